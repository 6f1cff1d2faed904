package com.lanlelia.bcs.bcs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the exam database that ships in the assets. The first use copies it to the app's
 * database path; later uses keep that copy and its rows. The schema comes with the file, so
 * onCreate and onUpgrade create nothing.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    private SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        super(context, SurveyDataHelper.DB_NAME, null, 1);
        this.context = context;
    }

    public void createDataBase() throws IOException {
        File dbFile = context.getDatabasePath(SurveyDataHelper.DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(SurveyDataHelper.DB_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    /** Opens a connection of its own, apart from the one that getWritableDatabase shares. */
    public SQLiteDatabase openDataBase() {
        myDataBase = SQLiteDatabase.openDatabase(context.getDatabasePath(SurveyDataHelper.DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        return myDataBase;
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
