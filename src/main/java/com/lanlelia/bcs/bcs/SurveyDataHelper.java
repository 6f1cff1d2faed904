/*
 * Wraps a bundled SQLite file of exam questions and score records behind typed insert, update,
 * delete and query methods. Question rows live in bcs and come back as AllData lists filtered by
 * subject, by exam number or by random sampling. Score rows live in ownscore and livescore and
 * come back as AllDataLiveScore lists ordered by score. The constructor prepares the database
 * through the parent helper and keeps one writable handle in a field that every query method and
 * deleteSurvey share. The insert, update and whole-table delete methods instead each take their
 * own handle from openDataBase and close it before returning.
 */
package com.lanlelia.bcs.bcs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.format.Time;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on DatabaseHelper for createDataBase, openDataBase, close and getWritableDatabase. Table
 * and column names are fixed strings here, so they must match the schema inside the database file.
 */
public class SurveyDataHelper extends DatabaseHelper {

    public static final String DB_NAME = "allexam.db";

    protected static final String TAG = "com.lanlelia.bcs.bcs.SurveyDataHelper";

    /**
     * Column names published for other classes; within this class only SCODE is read, as the key
     * deleteSurvey matches on.
     */
    public static final String DESCRIPTION = "description";
    public static final String SNAME = "sname";
    public static final String SCODE = "scode";
    public static final String SONG = "song";
    public static final String SCAT = "scat";


    /**
     * Table names used below: infoofhealth by deleteSurvey, bcs for question rows, ownscore for
     * rows written by insertAllData and updated by updateAllData, and livescore for rows written
     * by insertAllDataForLiveScore and cleared by deleteLiveScoreTable.
     */
    private static final String TABLE_PRESCRIPTION = "infoofhealth";
    private static final String TABLE_ALL = "bcs";
    private static final String TABLE_OWN_SCORE = "ownscore";
    private static final String TABLE_LIVE_SCORE = "livescore";


    /**
     * Shared handle set once in the constructor; all get methods and deleteSurvey use it and never
     * close it, while the write methods shadow it with a local handle.
     */
    private SQLiteDatabase database;

    public SurveyDataHelper(Context context) {
        super(context);
        try {
            // createDataBase runs first so the file exists before any open; an IOException is only
            // printed, so construction carries on and later calls find whatever file is present.
            this.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        this.openDataBase();
        close();
        // The handle from openDataBase above is discarded and close() runs first; this
        // getWritableDatabase result is the one kept for the query methods.
        database = this.getWritableDatabase();
    }

    /**
     * Adds one ownscore row from the profile fields of allData, stamping send_date with today's
     * local date and starting score and position at the text "0". Any date, score or position
     * already on allData is ignored. Returns insert's result: the new row id, or -1 if SQLite
     * rejected the row.
     */
    public long insertAllData(AllDataLiveScore allData) {

        long rowid = 0;
        // A fresh local handle, closed at the end of this method; the shared field stays open and
        // untouched.
        SQLiteDatabase database = this.openDataBase();
        ContentValues values = new ContentValues();

        // Uses the device's current time zone; the pattern gives a four-digit year, two-digit
        // month and two-digit day joined by dashes, so these strings sort in date order.
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        String todayTime = today.format("%Y-%m-%d");

        values.put("name", allData.getName());
        values.put("email", allData.getEmail());
        values.put("mobile_no", allData.getMobile_no());
        values.put("institute", allData.getInstitute());
        values.put("img_data", allData.getImg_data());
        values.put("img_path", allData.getImg_path());
        values.put("send_date", todayTime);
        // Stored as text; the ownscore readers parse them back, so a fresh row reads as score 0.0
        // and position 0.
        values.put("score", "0");
        values.put("position", "0");

        rowid = database.insert(TABLE_OWN_SCORE, null, values);

        Log.i("all values", values.toString());

        database.close();
        return rowid;
    }

    /**
     * Copies one question, its subject, exam number, answer and four options into bcs. id is not
     * put, so its value comes from the table definition. Returns the new row id, or -1 on failure.
     */
    public long insertAllDataForBcs(AllData allData) {

        long rowid = 0;
        SQLiteDatabase database = this.openDataBase();
        ContentValues values = new ContentValues();

        values.put("noofbcs", allData.getNoofbcs());
        values.put("sub", allData.getSub());
        values.put("ques", allData.getQues());
        values.put("ans", allData.getAns());
        values.put("opt_one", allData.getOpt_one());
        values.put("opt_two", allData.getOpt_two());
        values.put("opt_three", allData.getOpt_three());
        values.put("opt_four", allData.getOpt_four());

        rowid = database.insert(TABLE_ALL, null, values);

        Log.i("all values", values.toString());

        database.close();
        return rowid;
    }

    /**
     * Unlike insertAllData, takes send_date, score and position from the object as given. Paired
     * with deleteLiveScoreTable, a caller can replace the whole livescore list by clearing it and
     * then inserting each entry.
     */
    public long insertAllDataForLiveScore(AllDataLiveScore ads) {

        long rowid = 0;
        SQLiteDatabase database = this.openDataBase();
        ContentValues values = new ContentValues();

        values.put("name", ads.getName());
        values.put("institute", ads.getInstitute());
        values.put("mobile_no", ads.getMobile_no());
        values.put("email", ads.getEmail());
        values.put("send_date", ads.getSend_date());
        values.put("img_data", ads.getImg_data());
        values.put("img_path", ads.getImg_path());
        values.put("score", ads.getScore());
        values.put("position", ads.getPosition());

        rowid = database.insert(TABLE_LIVE_SCORE, null, values);

        Log.i("all values", values.toString());

        database.close();
        return rowid;
    }

    /**
     * A null where clause removes every livescore row; the value returned is what delete reports,
     * widened to long.
     */
    public long deleteLiveScoreTable(){

        SQLiteDatabase database = this.openDataBase();
        long rowid = 0;

        rowid = database.delete(TABLE_LIVE_SCORE, null, null);

        database.close();

        return rowid;
    }

    /**
     * Removes every question row from bcs, so each question query returns an empty list until
     * insertAllDataForBcs adds rows again.
     */
    public long deleteBcsTable(){

        SQLiteDatabase database = this.openDataBase();
        long rowid = 0;

        rowid = database.delete(TABLE_ALL, null, null);

        database.close();

        return rowid;
    }

    /**
     * Sets score on every ownscore row whose mobile_no matches. Duplicate numbers all get the same
     * score, and a number with no row changes nothing. No count of changed rows reaches the
     * caller. Both values are bound as text through String.valueOf.
     */
    public void updateAllData(AllDataLiveScore allData) {

        SQLiteDatabase database = this.openDataBase();
        ContentValues values = new ContentValues();

        String execstring = "UPDATE ownscore set score=? WHERE mobile_no=?;";
        database.execSQL(execstring, new Object[]{String.valueOf(allData.getScore()),
                String.valueOf(allData.getMobile_no())});

        Log.i("all values", values.toString());

        database.close();
    }


    /**
     * Reads every livescore row, highest score first, and rebuilds each as an AllDataLiveScore.
     * This includes the transnumber column, which none of the insert methods here set. An empty
     * table gives an empty list.
     */
    public List<AllDataLiveScore> getAllDataForLiveScore() {
        List<AllDataLiveScore> alds = new ArrayList<AllDataLiveScore>();

        int transnumber = 0;
        String name, institute, mobile_no, email, send_date, img_data, img_path;
        double score;
        int position;
        Cursor cursor = null;
        // The read runs in a transaction on the shared handle. endTransaction in finally ends it
        // even after a caught SQLiteException. setTransactionSuccessful is never called, so
        // nothing is committed, which costs nothing here because only reads happen.
        database.beginTransaction();

        String selectQuery = "SELECT * " +
                " FROM " + TABLE_LIVE_SCORE +
                "  ORDER BY " + "score" + " desc;";

        cursor = database.rawQuery(selectQuery, null);


        try {
            // The count check skips moveToFirst on an empty result; otherwise exactly getCount
            // passes with moveToNext visit each row once.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    // Every numeric column is read as text and parsed. A NULL transnumber or
                    // position makes parseInt throw NumberFormatException, and a NULL score makes
                    // parseDouble throw NullPointerException. Neither is a SQLiteException, so the
                    // exception leaves the method uncaught and no list is returned, though finally
                    // still ends the transaction.
                    transnumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex("transnumber")));
                    name = cursor.getString(cursor.getColumnIndex("name"));
                    institute = cursor.getString(cursor.getColumnIndex("institute"));
                    mobile_no = cursor.getString(cursor.getColumnIndex("mobile_no"));
                    email = cursor.getString(cursor.getColumnIndex("email"));
                    send_date = cursor.getString(cursor.getColumnIndex("send_date"));
                    img_data = cursor.getString(cursor.getColumnIndex("img_data"));
                    img_path = cursor.getString(cursor.getColumnIndex("img_path"));
                    // The text "0" written by insertAllData parses to 0.0; a stored 87.5 comes
                    // back as 87.5.
                    score = Double.parseDouble(cursor.getString(cursor.getColumnIndex("score")));
                    position = Integer.parseInt(cursor.getString(cursor.getColumnIndex("position")));

                    alds.add(new AllDataLiveScore(transnumber, name, institute, mobile_no, email, send_date, img_data, img_path, score, position));

                    cursor.moveToNext();

                }
            }

        } catch (SQLiteException e) {
            Log.e("SQLiteException", "Error: " + e.toString());
        } finally {
            database.endTransaction();
        }
        cursor.close();
        return alds;
    }

    /**
     * Same row mapping as getAllDataForLiveScore but over ownscore. It returns every stored
     * result, highest score first, including rows still at the "0" score written by insertAllData.
     */
    public List<AllDataLiveScore> getAllDataForSyncOut() {
        List<AllDataLiveScore> alds = new ArrayList<AllDataLiveScore>();

        int transnumber = 0;
        String name, institute, mobile_no, email, send_date, img_data, img_path;
        double score;
        int position;
        Cursor cursor = null;
        database.beginTransaction();

        String selectQuery = "SELECT * " +
                " FROM " + TABLE_OWN_SCORE +
                "  ORDER BY " + "score" + " desc;";

        cursor = database.rawQuery(selectQuery, null);


        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    transnumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex("transnumber")));
                    name = cursor.getString(cursor.getColumnIndex("name"));
                    institute = cursor.getString(cursor.getColumnIndex("institute"));
                    mobile_no = cursor.getString(cursor.getColumnIndex("mobile_no"));
                    email = cursor.getString(cursor.getColumnIndex("email"));
                    send_date = cursor.getString(cursor.getColumnIndex("send_date"));
                    img_data = cursor.getString(cursor.getColumnIndex("img_data"));
                    img_path = cursor.getString(cursor.getColumnIndex("img_path"));
                    score = Double.parseDouble(cursor.getString(cursor.getColumnIndex("score")));
                    position = Integer.parseInt(cursor.getString(cursor.getColumnIndex("position")));

                    alds.add(new AllDataLiveScore(transnumber, name, institute, mobile_no, email, send_date, img_data, img_path, score, position));

                    cursor.moveToNext();

                }
            }

        } catch (SQLiteException e) {
            Log.e("SQLiteException", "Error: " + e.toString());
        } finally {
            database.endTransaction();
        }
        cursor.close();
        return alds;
    }

    /**
     * Narrows ownscore to one mobile number, bound as a parameter. Several results for that number
     * come back highest first, and an unknown number yields an empty list.
     */
    public List<AllDataLiveScore> getAllDataForMeritPosition(String mobile_no) {
        List<AllDataLiveScore> alds = new ArrayList<AllDataLiveScore>();

        int transnumber = 0;
        String name, institute, mobile_number, email, send_date, img_data, img_path;
        double score;
        int position;
        Cursor cursor = null;
        database.beginTransaction();

        String selectQuery = "SELECT * " +
                " FROM " + TABLE_OWN_SCORE +
                " Where mobile_no = ? ORDER BY " + "score" + " desc;";

        // String.valueOf on a null String yields the text "null", so a null argument matches rows
        // holding that text rather than SQL NULL.
        cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(mobile_no)});


        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    transnumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex("transnumber")));
                    name = cursor.getString(cursor.getColumnIndex("name"));
                    institute = cursor.getString(cursor.getColumnIndex("institute"));
                    mobile_number = cursor.getString(cursor.getColumnIndex("mobile_no"));
                    email = cursor.getString(cursor.getColumnIndex("email"));
                    send_date = cursor.getString(cursor.getColumnIndex("send_date"));
                    img_data = cursor.getString(cursor.getColumnIndex("img_data"));
                    img_path = cursor.getString(cursor.getColumnIndex("img_path"));
                    score = Double.parseDouble(cursor.getString(cursor.getColumnIndex("score")));
                    position = Integer.parseInt(cursor.getString(cursor.getColumnIndex("position")));

                    alds.add(new AllDataLiveScore(transnumber, name, institute, mobile_number, email, send_date, img_data, img_path, score, position));

                    cursor.moveToNext();

                }
            }

        } catch (SQLiteException e) {
            Log.e("SQLiteException", "Error: " + e.toString());
        } finally {
            database.endTransaction();
        }
        cursor.close();
        return alds;
    }

    /**
     * Returns the questions for one subject and one exam number, highest id first. The subject is
     * bound as a parameter, while the int is joined into the SQL text, so 38 produces
     * "noofbcs=38".
     */
    public List<AllData> getAllDataInfo(String subname, int noOfBcs) {
        List<AllData> alds = new ArrayList<AllData>();

        int id = 0, numberofbcs;
        String sub, ques, ans, opt_one, opt_two, opt_three, opt_four;

        Cursor cursor = null;
        database.beginTransaction();

        String selectQuery = "SELECT * " +
                " FROM " + TABLE_ALL +
                " Where sub = ? and noofbcs=" + noOfBcs + " ORDER BY " + "id" + " desc;";

        cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(subname)});


        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    // id and noofbcs are parsed from text; a NULL in either throws
                    // NumberFormatException, which the SQLiteException handler does not catch.
                    id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                    numberofbcs = Integer.parseInt(cursor.getString(cursor.getColumnIndex("noofbcs")));
                    sub = cursor.getString(cursor.getColumnIndex("sub"));
                    ques = cursor.getString(cursor.getColumnIndex("ques"));
                    ans = cursor.getString(cursor.getColumnIndex("ans"));
                    opt_one = cursor.getString(cursor.getColumnIndex("opt_one"));
                    opt_two = cursor.getString(cursor.getColumnIndex("opt_two"));
                    opt_three = cursor.getString(cursor.getColumnIndex("opt_three"));
                    opt_four = cursor.getString(cursor.getColumnIndex("opt_four"));

                    alds.add(new AllData(id, numberofbcs, sub, ques, ans, opt_one, opt_two, opt_three, opt_four));

                    cursor.moveToNext();

                }
            }

        } catch (SQLiteException e) {
            Log.e("SQLiteException", "Error: " + e.toString());
        } finally {
            database.endTransaction();
        }
        cursor.close();
        return alds;
    }

    /**
     * Like getAllDataInfo without the exam-number filter: every question of one subject across all
     * exams, highest id first.
     */
    public List<AllData> getAllDataInfoforBankDetails(String subname) {
        List<AllData> alds = new ArrayList<AllData>();

        int id = 0, numberofbcs;
        String sub, ques, ans, opt_one, opt_two, opt_three, opt_four;

        Cursor cursor = null;
        database.beginTransaction();

        String selectQuery = "SELECT * " +
                " FROM " + TABLE_ALL +
                " Where sub = ? ORDER BY " + "id" + " desc;";

        cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(subname)});


        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                    numberofbcs = Integer.parseInt(cursor.getString(cursor.getColumnIndex("noofbcs")));
                    sub = cursor.getString(cursor.getColumnIndex("sub"));
                    ques = cursor.getString(cursor.getColumnIndex("ques"));
                    ans = cursor.getString(cursor.getColumnIndex("ans"));
                    opt_one = cursor.getString(cursor.getColumnIndex("opt_one"));
                    opt_two = cursor.getString(cursor.getColumnIndex("opt_two"));
                    opt_three = cursor.getString(cursor.getColumnIndex("opt_three"));
                    opt_four = cursor.getString(cursor.getColumnIndex("opt_four"));

                    alds.add(new AllData(id, numberofbcs, sub, ques, ans, opt_one, opt_two, opt_three, opt_four));

                    cursor.moveToNext();

                }
            }

        } catch (SQLiteException e) {
            Log.e("SQLiteException", "Error: " + e.toString());
        } finally {
            database.endTransaction();
        }
        cursor.close();
        return alds;
    }

    /**
     * Draws a random sample of at most 20 questions whose noofbcs lies between the two bounds;
     * BETWEEN includes both ends. With fewer matches, all of them come back in random order, and
     * repeated calls can differ in both set and order.
     */
    public List<AllData> getAllDataforModelTest() {
        List<AllData> alds = new ArrayList<AllData>();

        int id = 0, numberofbcs;
        String sub, ques, ans, opt_one, opt_two, opt_three, opt_four;

        Cursor cursor = null;
        database.beginTransaction();

        String selectQuery = "SELECT * " +
                " FROM " + TABLE_ALL +
                " Where noofbcs BETWEEN '10' AND '50' ORDER BY RANDOM() LIMIT 20;";

        cursor = database.rawQuery(selectQuery, null);


        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                    numberofbcs = Integer.parseInt(cursor.getString(cursor.getColumnIndex("noofbcs")));
                    sub = cursor.getString(cursor.getColumnIndex("sub"));
                    ques = cursor.getString(cursor.getColumnIndex("ques"));
                    ans = cursor.getString(cursor.getColumnIndex("ans"));
                    opt_one = cursor.getString(cursor.getColumnIndex("opt_one"));
                    opt_two = cursor.getString(cursor.getColumnIndex("opt_two"));
                    opt_three = cursor.getString(cursor.getColumnIndex("opt_three"));
                    opt_four = cursor.getString(cursor.getColumnIndex("opt_four"));

                    // Built with an extra trailing -1 argument, unlike the subject and exam-number
                    // queries, which use the nine-argument constructor.
                    alds.add(new AllData(id, numberofbcs, sub, ques, ans, opt_one, opt_two, opt_three, opt_four, -1));

                    cursor.moveToNext();

                }
            }

        } catch (SQLiteException e) {
            Log.e("SQLiteException", "Error: " + e.toString());
        } finally {
            database.endTransaction();
        }
        cursor.close();
        return alds;
    }

    /**
     * Same sampling as getAllDataforModelTest with a cap of 50 rows, so one call returns up to 50
     * questions in random order.
     */
    public List<AllData> getAllDataforLiveExam() {
        List<AllData> alds = new ArrayList<AllData>();

        int id = 0, numberofbcs;
        String sub, ques, ans, opt_one, opt_two, opt_three, opt_four;

        Cursor cursor = null;
        database.beginTransaction();

        String selectQuery = "SELECT * " +
                " FROM " + TABLE_ALL +
                " Where noofbcs BETWEEN '10' AND '50' ORDER BY RANDOM() LIMIT 50;";

        cursor = database.rawQuery(selectQuery, null);


        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                    numberofbcs = Integer.parseInt(cursor.getString(cursor.getColumnIndex("noofbcs")));
                    sub = cursor.getString(cursor.getColumnIndex("sub"));
                    ques = cursor.getString(cursor.getColumnIndex("ques"));
                    ans = cursor.getString(cursor.getColumnIndex("ans"));
                    opt_one = cursor.getString(cursor.getColumnIndex("opt_one"));
                    opt_two = cursor.getString(cursor.getColumnIndex("opt_two"));
                    opt_three = cursor.getString(cursor.getColumnIndex("opt_three"));
                    opt_four = cursor.getString(cursor.getColumnIndex("opt_four"));

                    alds.add(new AllData(id, numberofbcs, sub, ques, ans, opt_one, opt_two, opt_three, opt_four, -1));

                    cursor.moveToNext();

                }
            }

        } catch (SQLiteException e) {
            Log.e("SQLiteException", "Error: " + e.toString());
        } finally {
            database.endTransaction();
        }
        cursor.close();
        return alds;
    }

    /**
     * Returns every question of one exam number. The int is quoted into the SQL, so 38 becomes
     * noofbcs = '38', and the match follows how the column stores numbers. All matching rows share
     * that value, so their relative order is left to SQLite.
     */
    public List<AllData> getAllDataforJobSolution(int noOfBcs) {
        List<AllData> alds = new ArrayList<AllData>();

        int id = 0, numberofbcs;
        String sub, ques, ans, opt_one, opt_two, opt_three, opt_four;

        Cursor cursor = null;
        database.beginTransaction();

        String selectQuery = "SELECT * " +
                " FROM " + TABLE_ALL +
                " Where noofbcs = '" + noOfBcs + "' ORDER BY " + "noofbcs" + " desc;";

        cursor = database.rawQuery(selectQuery, null);


        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                    numberofbcs = Integer.parseInt(cursor.getString(cursor.getColumnIndex("noofbcs")));
                    sub = cursor.getString(cursor.getColumnIndex("sub"));
                    ques = cursor.getString(cursor.getColumnIndex("ques"));
                    ans = cursor.getString(cursor.getColumnIndex("ans"));
                    opt_one = cursor.getString(cursor.getColumnIndex("opt_one"));
                    opt_two = cursor.getString(cursor.getColumnIndex("opt_two"));
                    opt_three = cursor.getString(cursor.getColumnIndex("opt_three"));
                    opt_four = cursor.getString(cursor.getColumnIndex("opt_four"));

                    alds.add(new AllData(id, numberofbcs, sub, ques, ans, opt_one, opt_two, opt_three, opt_four));

                    cursor.moveToNext();

                }
            }

        } catch (SQLiteException e) {
            Log.e("SQLiteException", "Error: " + e.toString());
        } finally {
            database.endTransaction();
        }
        cursor.close();
        return alds;
    }

    /**
     * Lists each subject present for one exam number once, wrapped in the single-string AllData
     * constructor. For 38 the filter reads "noofbcs=38"; an exam number with no questions yields
     * an empty list.
     */
    public List<AllData> getAllDataforSubCategory(int noOfBcs) {
        List<AllData> alds = new ArrayList<AllData>();

        String sub;

        Cursor cursor = null;
        database.beginTransaction();

        String selectQuery = "SELECT DISTINCT sub " +
                " FROM " + TABLE_ALL +
                " Where noofbcs=" + noOfBcs + " ORDER BY " + "id" + " desc;";

        cursor = database.rawQuery(selectQuery, null);


        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    sub = cursor.getString(cursor.getColumnIndex("sub"));
                    alds.add(new AllData(sub));

                    cursor.moveToNext();

                }
            }

        } catch (SQLiteException e) {
            Log.e("SQLiteException", "Error: " + e.toString());
        } finally {
            database.endTransaction();
        }
        cursor.close();
        return alds;
    }

    /**
     * Lists each distinct exam number in the BETWEEN range once, smallest first, each wrapped in
     * the AllData constructor that takes only the number.
     */
    public List<AllData> getAllDataforJobSolutionSubCategory(int noOfBcs) {
        List<AllData> alds = new ArrayList<AllData>();

        int numberofbcs;

        Cursor cursor = null;
        database.beginTransaction();

        String selectQuery = "SELECT DISTINCT noofbcs " +
                " FROM " + TABLE_ALL +
                " Where noofbcs BETWEEN '10' AND '50' ORDER BY " + "noofbcs" + " ASC;";

        cursor = database.rawQuery(selectQuery, null);


        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    numberofbcs = Integer.parseInt(cursor.getString(cursor.getColumnIndex("noofbcs")));
                    alds.add(new AllData(numberofbcs));

                    cursor.moveToNext();

                }
            }

        } catch (SQLiteException e) {
            Log.e("SQLiteException", "Error: " + e.toString());
        } finally {
            database.endTransaction();
        }
        cursor.close();
        return alds;
    }

    /**
     * Returns at most 12 distinct subjects. sub!='' drops empty subjects, and rows with a NULL sub
     * also drop out because comparing NULL yields no true result.
     */
    public List<AllData> getAllDataforDigestSubCategory(int noOfBcs) {
        List<AllData> alds = new ArrayList<AllData>();

        String sub;

        Cursor cursor = null;
        database.beginTransaction();

        String selectQuery = "SELECT DISTINCT sub " +
                " FROM " + TABLE_ALL +
                "  WHERE sub!='' " +
                " ORDER BY " + "noofbcs" + " ASC LIMIT 12;";



        cursor = database.rawQuery(selectQuery, null);


        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    sub = cursor.getString(cursor.getColumnIndex("sub"));
                    alds.add(new AllData(sub));

                    cursor.moveToNext();

                }
            }

        } catch (SQLiteException e) {
            Log.e("SQLiteException", "Error: " + e.toString());
        } finally {
            database.endTransaction();
        }
        cursor.close();
        return alds;
    }

    /**
     * Deletes infoofhealth rows whose scode equals the argument, bound as text, so 7 becomes "7".
     * Returns the number of rows removed, 0 when none match. Unlike the other delete methods, it
     * uses the shared handle and leaves it open.
     */
    public int deleteSurvey(int scode){

        String whereClause = SCODE+"=?";
        String[] whereArgs = {String.valueOf(scode)};

        return database.delete(TABLE_PRESCRIPTION, whereClause, whereArgs);
    }

}
