/*
 * Drives the live exam screen under Robolectric, with a stored mobile number and an own-score row
 * for it set up before each test. Helpers click options by comparing their text to the row's
 * answer. The two scoring tests share one answer sequence and one check, so ending by button and
 * ending by timer must give the same 1.5. Other tests cover the countdown, the three result-dialog
 * buttons, the back-key confirmation, starting both syncs, the no-connection alert and the score
 * table.
 */
package com.lanlelia.bcs.bcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveExamActivityTest {
    private static final String MOBILE_NO = "01711111111";
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<LiveExamActivity> controller;
    private LiveExamActivity activity;

    @Before
    public void setUp() {
        // The tests expect the final score to land on the own-score row that has this number.
        context.getSharedPreferences(LiveExamActivity.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("mobileno", MOBILE_NO).commit();
        // It is inserted with score 0, so the 1.5 read back later can only come from the exam.
        new SurveyDataHelper(context).insertAllData(new AllDataLiveScore(0, "Rahim", "Dhaka College", MOBILE_NO,
                "rahim@example.com", "", "", "", 0, 0));
        controller = Robolectric.buildActivity(LiveExamActivity.class).setup();
        activity = controller.get();
    }

    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The dialog delivers button clicks through a handler message, so the looper is idled
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.list);
    }

    private Button startButton() {
        return activity.findViewById(R.id.btnStartExam);
    }

    /** Clicks the option of row `position` whose text is (or, with right false, is not) the answer. */
    private void pick(int position, boolean right) {
        ListView list = list();
        // A ListView only creates row views after a layout pass, so it is measured and laid out
        // 4000 px tall to give the first rows views that getChildAt can return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Child indices count from the first visible row, hence the offset.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        String ans = ((AllData) list.getAdapter().getItem(position)).getAns();
        for (int id : new int[]{R.id.optiona, R.id.optionb, R.id.optionc, R.id.optiond}) {
            RadioButton option = row.findViewById(id);
            // Comparing equals(ans) with right picks the first option whose text is the answer
            // when right is true, and the first other option when it is false; if no option
            // matches, nothing is clicked.
            if (option.getText().toString().equals(ans) == right) {
                option.performClick();
                return;
            }
        }
    }

    /** Two right answers and one wrong, after row 0 was right, wrong and right again, and row 1 wrong first. */
    private void answerTwoRightOneWrong() {
        // Row 0 goes right, wrong, right. A wrong pick must set its selectedtest entry to 0, and a
        // later right pick must restore Correct, so only the last pick of a row counts.
        pick(0, true);
        pick(0, false);
        assertEquals("Wrong", LiveExamAdapter.selectedAnswers.get(0));
        assertEquals(0, (int) LiveExamAdapter.selectedtest.get(0));
        pick(0, true);
        assertEquals("Correct", LiveExamAdapter.selectedAnswers.get(0));
        pick(1, false);
        assertEquals("Wrong", LiveExamAdapter.selectedAnswers.get(1));
        pick(1, true);
        assertEquals("Correct", LiveExamAdapter.selectedAnswers.get(1));
        pick(2, false);
        // The final state has rows 0 and 1 right and row 2 wrong, giving 1, 1, 0. After six picks
        // the adapter's results holds 2, one per row that ends right.
        assertEquals(Arrays.asList(1, 1, 0), LiveExamAdapter.selectedtest.subList(0, 3));
        assertEquals(1, ((AllData) list().getAdapter().getItem(0)).getResults());
        assertEquals(2, ((LiveExamAdapter) list().getAdapter()).results);
    }

    private void assertScoredOnePointFive() {
        // The same 1.5 must show in three places: the own-score row, the toast and the result
        // dialog, which also gives the right and wrong counts.
        assertEquals(1.5, new SurveyDataHelper(context).getAllDataForMeritPosition(MOBILE_NO).get(0).getScore(), 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Final Score: :1.5"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Scrore is: 1.5\n Correct ans:2\n Wrong ans:1"));
        assertEquals(View.GONE, activity.findViewById(R.id.textviewcounter).getVisibility());
    }

    @Test
    public void startExamFillsListAndCountsDown() {
        startButton().performClick();
        // The shipped database gives twelve live-exam questions.
        assertEquals(12, list().getAdapter().getCount());
        assertEquals("END EXAM", startButton().getText().toString());
        assertEquals(Color.RED, startButton().getCurrentTextColor());
        TextView counter = activity.findViewById(R.id.textviewcounter);
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        // After 61 seconds the counter's minutes read 28, and the instruction line leads with the
        // same remaining time.
        idle(Duration.ofSeconds(61));
        assertTrue(counter.getText().toString().startsWith("28m\n"));
        assertTrue(((TextView) activity.findViewById(R.id.textViewInstraction)).getText().toString()
                .startsWith("remaining time: 28m"));
    }

    @Test
    public void endExamScoresStoresAndShowsResults() {
        startButton().performClick();
        answerTwoRightOneWrong();
        startButton().performClick();
        assertScoredOnePointFive();
    }

    @Test
    public void timerEndScoresTheSameWay() {
        startButton().performClick();
        answerTwoRightOneWrong();
        // Idling 31 minutes runs the countdown out, and the scoring must match ending by the
        // button.
        idle(Duration.ofMinutes(31));
        assertScoredOnePointFive();
    }

    @Test
    public void resultsDialogButtons() {
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        // In order, the three buttons restart the exam screen, go back to the splash and open an
        // ACTION_VIEW link; each one must also finish the activity.
        String[] opened = {LiveExamActivity.class.getName(), SplaceScreenActivity.class.getName(), null};
        for (int i = 0; i < buttons.length; i++) {
            // Each button gets a fresh activity, because every press finishes the one before.
            activity = Robolectric.buildActivity(LiveExamActivity.class).setup().get();
            startButton().performClick();
            // Starting and at once ending, with nothing answered, is enough to raise the result
            // dialog.
            startButton().performClick();
            press(buttons[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (opened[i] != null) {
                assertEquals(opened[i], intent.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps", intent.getDataString());
            }
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backKeyAsksBeforeClosing() {
        startButton().performClick();
        // onKeyDown returns true, so the back key is consumed and a dialog asks before anything
        // closes.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Want to Back Main Menu?", shadowOf(dialog).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // After destroy, 31 idle minutes must show no toast, so the closed exam's countdown must
        // not go on to score.
        controller.destroy();
        idle(Duration.ofMinutes(31));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void updateScoreStartsSyncInThenOut() {
        // One click is expected to start two services in order: livescoreupdate first, then
        // syncout to SyncService.
        activity.findViewById(R.id.button2).performClick();
        assertEquals("livescoreupdate", shadowOf(activity).getNextStartedService().getStringExtra("SYNC_TYPE"));
        Intent syncOut = shadowOf(activity).getNextStartedService();
        assertEquals(SyncService.class.getName(), syncOut.getComponent().getClassName());
        assertEquals("syncout", syncOut.getStringExtra("SYNC_TYPE"));
    }

    @Test
    public void updateScoreWithoutConnectionAlertsAndCloses() {
        // A null active network stands for no connection: no service may start, and OK on the
        // alert must close the screen.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.button2).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedService());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please check your internet connection", shadowOf(dialog).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scoreTableShowsLiveScoresHighestFirst() {
        // The own-score row gets 7.5, and the header must then show it as the current high score.
        new SurveyDataHelper(context).updateAllData(new AllDataLiveScore(MOBILE_NO, 7.5));
        SurveyDataHelper surveyDataHelper = new SurveyDataHelper(context);
        // The lower entry, at position 2, is inserted first, yet the list must show position 1
        // first.
        surveyDataHelper.insertAllDataForLiveScore(new AllDataLiveScore(0, "Karim", "Rajshahi College", "01822222222",
                "", "2026-12-01", "", "", 4, 2));
        surveyDataHelper.insertAllDataForLiveScore(new AllDataLiveScore(0, "Rahim", "Dhaka College", MOBILE_NO,
                "", "2026-12-01", "", "", 7.5, 1));
        activity.findViewById(R.id.btnGetResults).performClick();
        assertEquals("Your Current High Score is: 7.5",
                ((TextView) activity.findViewById(R.id.textViewInstraction)).getText().toString());
        ListView list = list();
        assertTrue(list.getAdapter() instanceof LiveScoreAdapter);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds a row directly, so no layout pass is needed here.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", ((TextView) first.findViewById(R.id.position)).getText().toString());
        assertEquals("Rahim", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("Dhaka College", ((TextView) first.findViewById(R.id.institute)).getText().toString());
        assertEquals("7.5", ((TextView) first.findViewById(R.id.score)).getText().toString());
        assertEquals("Karim", ((AllDataLiveScore) list.getAdapter().getItem(1)).getName());
    }

    @Test
    public void emptyScoreTableAsksForUpdateFirst() {
        startButton().performClick();
        // The score button is pressed ten minutes into a running exam while livescore is still
        // empty.
        idle(Duration.ofMinutes(10));
        activity.findViewById(R.id.btnGetResults).performClick();
        assertEquals("Please click Update Score button first",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // From here on, neither the next start-button click nor 25 more minutes, 35 in all, may
        // show a toast.
        startButton().performClick();
        idle(Duration.ofMinutes(25));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
