/*
 * Tests the data helper against the database that ships in the assets, under Robolectric, so each
 * test starts with no database file. The tests cover the question table's queries and delete, the
 * device's own-score rows, the live-score table and deleting infoofhealth rows by code. Expected
 * counts rest on the shipped rows, such as twelve live-exam questions and three English bank
 * questions.
 */
package com.lanlelia.bcs.bcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Most steps take a new helper, as the app does, so rows are seen to outlast a helper. */
@RunWith(RobolectricTestRunner.class)
public class SurveyDataHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SurveyDataHelper helper() {
        return new SurveyDataHelper(context);
    }

    private static AllDataLiveScore entry(String name, String mobileNo, double score, int position) {
        return new AllDataLiveScore(0, name, "Dhaka College", mobileNo, name + "@example.com", "2026-12-01",
                "", "", score, position);
    }

    @Test
    public void firstUseCopiesShippedDatabaseAndLaterUsesKeepRows() {
        // There is no file before the first helper call, so the query below forces the copy from
        // the assets.
        assertFalse(context.getDatabasePath(SurveyDataHelper.DB_NAME).exists());
        List<AllData> outsideRange = helper().getAllDataforJobSolution(5);
        assertEquals(1, outsideRange.size());
        assertEquals("Paris", outsideRange.get(0).getAns());

        helper().insertAllData(entry("Rahim", "01711111111", 0, 0));
        assertEquals(1, helper().getAllDataForMeritPosition("01711111111").size());
    }

    @Test
    public void questionBank() {
        // Each insert is expected to return a positive row id.
        assertTrue(helper().insertAllDataForBcs(new AllData(0, 12, "History", "Who?", "B", "A", "B", "C", "D")) > 0);
        assertTrue(helper().insertAllDataForBcs(new AllData(0, 12, "History", "When?", "C", "A", "B", "C", "D")) > 0);
        List<AllData> bySubjectAndExam = helper().getAllDataInfo("History", 12);
        assertEquals(2, bySubjectAndExam.size());
        assertEquals("When?", bySubjectAndExam.get(0).getQues());
        assertEquals(0, helper().getAllDataInfo("History", 13).size());
        assertEquals(3, helper().getAllDataInfoforBankDetails("English").size());
        // Exactly the two rows just inserted come back for exam 12, so the shipped file has none
        // for it.
        assertEquals(2, helper().getAllDataforJobSolution(12).size());
        assertEquals("History", helper().getAllDataforSubCategory(12).get(0).getSub());
        assertEquals(2, helper().getAllDataforSubCategory(10).size());

        // The exam numbers come back ascending, and 12 is among them only because of the rows just
        // inserted.
        List<AllData> examNumbers = helper().getAllDataforJobSolutionSubCategory(0);
        int[] expected = {10, 12, 20, 30, 40, 45, 50};
        assertEquals(expected.length, examNumbers.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], examNumbers.get(i).getNoofbcs());
        }

        // Forty questions alternate between exam 60 and exam 25, with subjects cycling through
        // fourteen names.
        for (int i = 0; i < 40; i++) {
            helper().insertAllDataForBcs(new AllData(0, i % 2 == 0 ? 60 : 25, "Subject " + (i % 14), "Q" + i, "A", "A", "B", "C", "D"));
        }
        helper().insertAllDataForBcs(new AllData(0, 25, "", "No subject", "A", "A", "B", "C", "D"));
        List<AllData> modelTest = helper().getAllDataforModelTest();
        List<AllData> liveExam = helper().getAllDataforLiveExam();
        assertEquals(20, modelTest.size());
        // The count is the shipped 12, the 2 History rows, the 20 exam-25 rows with subjects and
        // the 1 without. The exam-60 rows fall outside 10 to 50 and are left out.
        assertEquals(12 + 2 + 20 + 1, liveExam.size());
        for (AllData question : liveExam) {
            assertTrue(question.getNoofbcs() >= 10 && question.getNoofbcs() <= 50);
            assertEquals(-1, question.getSelectedAnswer());
        }
        // A set counts each repeated subject once, and the empty subject inserted above must not
        // appear.
        Set<String> subjects = new HashSet<String>();
        for (AllData subject : helper().getAllDataforDigestSubCategory(0)) {
            subjects.add(subject.getSub());
        }
        assertEquals(12, subjects.size());
        assertFalse(subjects.contains(""));

        // There are 56 rows: the shipped 13, which fits the 12 in range plus the one at exam 5,
        // the 2 History rows and the 41 added here.
        assertEquals(13 + 2 + 40 + 1, helper().deleteBcsTable());
        assertEquals(0, helper().getAllDataforLiveExam().size());
    }

    @Test
    public void ownScore() {
        // The clock is fixed so the send date stored on insert can be checked.
        SystemClock.setCurrentTimeMillis(Instant.parse("2026-12-16T12:00:00Z").toEpochMilli());
        helper().insertAllData(entry("Rahim", "01711111111", 9, 4));
        helper().insertAllData(entry("Karim", "01822222222", 9, 4));
        AllDataLiveScore fresh = helper().getAllDataForMeritPosition("01711111111").get(0);
        // The 9 and 4 passed in are not kept: a new own-score row starts at score 0 and position
        // 0, with the insert day as its send date.
        assertEquals(0.0, fresh.getScore(), 0);
        assertEquals(0, fresh.getPosition());
        assertEquals("2026-12-16", fresh.getSend_date());
        assertEquals("Rahim", fresh.getName());

        SurveyDataHelper surveyDataHelper = helper();
        // Only the row with the matching mobile number changes; the other stays at 0, and an
        // unknown number finds no row.
        surveyDataHelper.updateAllData(new AllDataLiveScore("01822222222", 7.5));
        assertEquals(7.5, surveyDataHelper.getAllDataForMeritPosition("01822222222").get(0).getScore(), 0);
        assertEquals(0.0, helper().getAllDataForMeritPosition("01711111111").get(0).getScore(), 0);
        assertEquals(0, helper().getAllDataForMeritPosition("01933333333").size());

        List<AllDataLiveScore> syncOut = helper().getAllDataForSyncOut();
        assertEquals(2, syncOut.size());
        // The row updated to 7.5 comes back ahead of the one still at 0.
        assertEquals("Karim", syncOut.get(0).getName());
    }

    @Test
    public void liveScores() {
        helper().insertAllDataForLiveScore(entry("Rahim", "01711111111", 3.5, 2));
        helper().insertAllDataForLiveScore(entry("Karim", "01822222222", 12, 1));
        List<AllDataLiveScore> table = helper().getAllDataForLiveScore();
        assertEquals("Karim", table.get(0).getName());
        assertEquals(12.0, table.get(0).getScore(), 0);
        assertEquals(1, table.get(0).getPosition());
        assertEquals("2026-12-01", table.get(0).getSend_date());
        assertEquals("Rahim", table.get(1).getName());

        assertEquals(2, helper().deleteLiveScoreTable());
        assertEquals(0, helper().getAllDataForLiveScore().size());
    }

    @Test
    public void deleteSurveyRemovesMatchingInfoRows() {
        // The infoofhealth rows are written straight through getWritableDatabase.
        SQLiteDatabase database = helper().getWritableDatabase();
        for (int scode : new int[]{3, 3, 4}) {
            ContentValues values = new ContentValues();
            values.put(SurveyDataHelper.SCODE, scode);
            values.put(SurveyDataHelper.SNAME, "Info " + scode);
            database.insert("infoofhealth", null, values);
        }
        SurveyDataHelper surveyDataHelper = helper();
        // Two rows carry code 3, so a second delete finds none, and code 4 removes its single row.
        assertEquals(2, surveyDataHelper.deleteSurvey(3));
        assertEquals(0, surveyDataHelper.deleteSurvey(3));
        assertEquals(1, surveyDataHelper.deleteSurvey(4));
    }
}
