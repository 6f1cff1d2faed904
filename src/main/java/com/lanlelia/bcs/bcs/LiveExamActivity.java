/*
 * Runs a timed 30-minute live exam. Pressing the start button loads questions from
 * SurveyDataHelper into a LiveExamAdapter and starts a CountDownTimer. Pressing it again, or
 * letting the timer run out, tallies the adapter's selectedAnswers into a score. That score is
 * saved through updateAllData under the phone number stored in shared preferences as "mobileno",
 * then shown in a toast and a results dialog. The start button's text is the only exam state:
 * "START EXAM" means idle and anything else means running, so every path that ends an exam resets
 * that text. Separate buttons request score sync from SyncService and swap the list over to the
 * score table.
 */
package com.lanlelia.bcs.bcs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class LiveExamActivity extends AppCompatActivity {
    SurveyDataHelper surveyDataHelper;
    ListView listview;
    LiveExamAdapter liveExamAdapter;
    LiveScoreAdapter liveScoreAdapter;
    /**
     * Questions of the current exam, replaced on every start. The list's row positions index into
     * it.
     */
    List<AllData> showDataArrayList = new ArrayList<AllData>();
    List<AllDataLiveScore> showScoreArrayList = new ArrayList<AllDataLiveScore>();
    List<AllDataLiveScore> showScoreSyncArrayList = new ArrayList<AllDataLiveScore>();
    List<AllDataLiveScore> showOwnScoreOnlyArrayList = new ArrayList<AllDataLiveScore>();
    /**
     * Preference file read by startexam, coundownfinish and highscore, each looking up the
     * "mobileno" key.
     */
    public static final String MY_PREFS_NAME = "TechtunesBcs";
    /**
     * Set from the launching intent's "sp" extra in onCreate.
     */
    String tempstrString;
    Button examstartsButton;
    Button resultsButton;
    TextView textViewInstraction;
    /**
     * Null until the first countdown call, which replaces it. Callers that cancel it check for
     * null, apart from startexam's end branch.
     */
    CountDownTimer yourCountDownTimer;
    FloatingActionButton fab;
    TextView textViewCounter;
    /**
     * Created afresh in dialogad and in backad's OK handler. displayInterstitial expects one of
     * those to have run.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_exam);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab = findViewById(R.id.fab);
        textViewCounter = findViewById(R.id.textviewcounter);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Load a banner ad.
        final AdView adMob = findViewById(R.id.adMob);
        // Hashed ids given to addTestDevice make those devices receive test ads instead of live
        // ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();
        adMob.loadAd(adRequest);

        surveyDataHelper = new SurveyDataHelper(this);
        listview = findViewById(R.id.list);
        examstartsButton = findViewById(R.id.btnStartExam);
        resultsButton = findViewById(R.id.btnGetResults);
        textViewInstraction = findViewById(R.id.textViewInstraction);
        tempstrString = getIntent().getStringExtra("sp");

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v11, int position, long id) {
                if (v11.getId() == R.id.button2) {

                    String showans = showDataArrayList.get(position).getAns();
                }
            }
        });

    }

    /**
     * Starts a 1800 × 1000 ms (30-minute) timer that ticks once a second and scores the exam
     * itself when it runs out.
     */
    public void countdown() {
        yourCountDownTimer = new CountDownTimer(1800 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Converts the remaining milliseconds to minutes and seconds, e.g. 125400 ms gives
                // 125 s, so 2 m and 5 s. The counter shows this on two lines, the instruction text
                // on one.
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                textViewCounter.setText("" + minutes + "m" + "\n" + seconds + "s");
                textViewInstraction.setText("remaining time: " + minutes + "m" + seconds + "s");
            }

            // Scoring on expiry goes through coundownfinish, which also resets the start button.
            public void onFinish() {
                textViewCounter.setText("done ");
                coundownfinish();
            }
        }.start();
    }

    /**
     * Suppresses lint's restricted-API warning, which the floating button's setVisibility calls
     * raise here.
     */
    @SuppressLint("RestrictedApi")
    public void startexam(View view) {
        // The else branch relies on an earlier start having set liveExamAdapter and
        // yourCountDownTimer.
        if (examstartsButton.getText().equals("START EXAM")) {
            // Reloading the questions and building a fresh adapter each start throws away the
            // selectedAnswers of any earlier exam.
            showDataArrayList = surveyDataHelper.getAllDataforLiveExam();
            liveExamAdapter = new LiveExamAdapter(this, showDataArrayList);
            // Lets focusable views inside the rows, such as the answer controls, take focus and
            // clicks instead of the whole row.
            listview.setItemsCanFocus(true);
            listview.setAdapter(liveExamAdapter);
            // This text is what sends the next press into the else branch. The test is an exact
            // equals against "START EXAM", so both texts must be kept in step.
            examstartsButton.setText("END EXAM");
            examstartsButton.setTextColor(Color.parseColor("#FF0000"));
            textViewCounter.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            countdown();
        } else {
            textViewCounter.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            examstartsButton.setText("START EXAM");
            examstartsButton.setTextColor(Color.parseColor("#0000FF"));
            // Cancelled before scoring so the timer's onFinish cannot score the same exam a second
            // time.
            yourCountDownTimer.cancel();
            double totalmark = 0.0;
            double negmark = 0.0;
            int wrongans = 0;
            int notattempted = 0;
            int ans = 0;

            // Each "Correct" entry (case ignored) scores 1 and each "Wrong" costs 0.5; anything
            // else counts as not attempted. For example, 10 correct, 4 wrong and 6 other give
            // negmark 4 × 0.5 = 2.0 and a total of 8.0. An empty list scores 0.0.
            for (int i = 0; i < liveExamAdapter.selectedAnswers.size(); i++) {
                if (liveExamAdapter.selectedAnswers.get(i).equalsIgnoreCase("Correct")) {
                    ans++;
                } else if (liveExamAdapter.selectedAnswers.get(i).equalsIgnoreCase("Wrong")) {
                    wrongans++;
                    // Recomputed from the running wrong count each time, so it ends as wrongans ×
                    // 0.5, and stays 0.0 when nothing is wrong.
                    negmark = wrongans * 0.50;
                } else {
                    notattempted++;
                }
            }
            totalmark = (1.00 * ans) - negmark;
            // This local helper, built on the base context, shadows the field for the save below.
            SurveyDataHelper surveyDataHelper = new SurveyDataHelper(this.getBaseContext());
            SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
            // phoneNo is null if no number was ever stored, and it is passed on unchanged.
            String phoneNo = prefs.getString("mobileno", null);

            AllDataLiveScore allDataLiveScore = new AllDataLiveScore(phoneNo, totalmark);

            surveyDataHelper.updateAllData(allDataLiveScore);

            Toast.makeText(getApplicationContext(), "Scrore is: \nCorrect ans:" + ans + "\n Wrong ans:" + wrongans + "\n Not Attempted:" + notattempted + "\n Negetive mark:" + negmark + "\n Final Score: :" + totalmark, Toast.LENGTH_LONG).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(LiveExamActivity.this, R.style.myDialog);
            builder.setTitle("Exam Results !!!");
            builder.setMessage("Scrore is: " + totalmark + "\n" + " Correct ans:" + ans + "\n Wrong ans:" + wrongans + "\n Not Attempted:" + notattempted + "\n Negative mark:" + negmark);
            builder.setIcon(R.drawable.ic_menu_apps);
            // OK starts a new instance of this screen and finishes this one, so the user lands
            // back on the idle start state.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent1 = new Intent(getBaseContext(), LiveExamActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    dialog.dismiss();
                    finish();
                }
            });
            // Cancel hands off to dialogad, which requests an interstitial and opens the splash
            // screen before this screen finishes.
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    dialogad();
                    finish();
                }
            });
            // Opens a web page through ACTION_VIEW, then closes this screen.
            builder.setNeutralButton("More Apps", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    dialog.dismiss();
                    finish();
                }

            });
            AlertDialog alert11 = builder.create();
            alert11.show();
            // The platform's title and divider views are found by resource name, and only after
            // show(), once the dialog's views exist. A missing id makes findViewById return null
            // and the next call throw. The catch lets the dialog keep its default colours, and the
            // title is still recoloured if only the divider is absent.
            try {
                Resources resources = alert11.getContext().getResources();
                int alertTitleId = resources.getIdentifier("alertTitle", "id", "android");
                TextView alertTitle = alert11.getWindow().getDecorView().findViewById(alertTitleId);
                alertTitle.setTextColor(Color.RED); // change title text color
                int titleDividerId = resources.getIdentifier("titleDivider", "id", "android");
                View titleDivider = alert11.getWindow().getDecorView().findViewById(titleDividerId);
                titleDivider.setBackgroundColor(Color.RED); // change divider color
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Timer-expiry twin of startexam's end branch, with the same tally and save. It relies on
     * liveExamAdapter being set, which holds because countdown is only started from startexam
     * after the adapter is built. No cancel is needed, since the timer has already finished.
     */
    @SuppressLint("RestrictedApi")
    public void coundownfinish() {
        double totalmark = 0.0;
        double negmark = 0.0;
        int wrongans = 0;
        int notattempted = 0;
        int ans = 0;

        for (int i = 0; i < liveExamAdapter.selectedAnswers.size(); i++) {
            if (liveExamAdapter.selectedAnswers.get(i).equalsIgnoreCase("Correct")) {
                ans++;
            } else if (liveExamAdapter.selectedAnswers.get(i).equalsIgnoreCase("Wrong")) {
                wrongans++;
                negmark = wrongans * 0.50;
            } else {
                notattempted++;
            }
        }
        totalmark = (1.00 * ans) - negmark;
        SurveyDataHelper surveyDataHelper = new SurveyDataHelper(this.getBaseContext());
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String phoneNo = prefs.getString("mobileno", null);
        AllDataLiveScore allDataLiveScore = new AllDataLiveScore(phoneNo, totalmark);

        surveyDataHelper.updateAllData(allDataLiveScore);

        Toast.makeText(getApplicationContext(), "Scrore is: \nCorrect ans:" + ans + "\n Wrong ans:" + wrongans + "\n Not Attempted:" + notattempted + "\n Negetive mark:" + negmark + "\n Final Score: :" + totalmark, Toast.LENGTH_LONG).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(LiveExamActivity.this, R.style.myDialog);
        builder.setTitle("Exam Results !!!");
        builder.setMessage("Scrore is: " + totalmark + "\n" + " Correct ans:" + ans + "\n Wrong ans:" + wrongans + "\n Not Attempted:" + notattempted + "\n Negative mark:" + negmark);
        builder.setIcon(R.drawable.ic_menu_apps);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent1 = new Intent(getBaseContext(), LiveExamActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialogad();
                finish();
            }
        });
        builder.setNeutralButton("More Apps", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }

        });
        AlertDialog alert11 = builder.create();
        alert11.show();
        try {
            Resources resources = alert11.getContext().getResources();
            int alertTitleId = resources.getIdentifier("alertTitle", "id", "android");
            TextView alertTitle = alert11.getWindow().getDecorView().findViewById(alertTitleId);
            alertTitle.setTextColor(Color.RED); // change title text color
            int titleDividerId = resources.getIdentifier("titleDivider", "id", "android");
            View titleDivider = alert11.getWindow().getDecorView().findViewById(titleDividerId);
            titleDivider.setBackgroundColor(Color.RED); // change divider color
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These resets return the screen to the idle state, so the next press of the start button
        // begins a fresh exam.
        textViewCounter.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        examstartsButton.setText("START EXAM");
        examstartsButton.setTextColor(Color.parseColor("#0000FF"));

    }

    /**
     * With an active, connected network, sends two start requests to SyncService:
     * "livescoreupdate" here, then "syncout" through syncoutdata. Without a network, an alert is
     * shown whose OK closes this screen.
     */
    public void syncinsyncout(View view) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            Intent myIntent = new Intent(LiveExamActivity.this, SyncService.class);
            myIntent.putExtra("SYNC_TYPE", "livescoreupdate");
            myIntent.putExtra("imgs", "Sync Service synchronization");
            startService(myIntent);

            syncoutdata();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(LiveExamActivity.this);
            builder.setTitle("Alert!");
            builder.setMessage("Please check your internet connection");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Also called on its own path by syncinsyncout once connectivity has been checked. This method
     * does no network check itself.
     */
    public void syncoutdata() {
        Intent myIntent = new Intent(LiveExamActivity.this, SyncService.class);
        myIntent.putExtra("SYNC_TYPE", "syncout");
        myIntent.putExtra("imgs", "Sync Service synchronization");
        startService(myIntent);
    }


    /**
     * Shows the user's own high score and then replaces the exam list with the full score table.
     */
    public void highscore(View view) {
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String phoneNo = prefs.getString("mobileno", null);
        // Only the first returned record's score is shown. An empty result leaves the instruction
        // text unchanged.
        showOwnScoreOnlyArrayList = surveyDataHelper.getAllDataForMeritPosition(phoneNo);
        if (showOwnScoreOnlyArrayList.size() > 0) {
            textViewInstraction .setVisibility(View.VISIBLE );
            textViewInstraction .setText("Your Current High Score is: " + showOwnScoreOnlyArrayList.get(0).getScore() );
        }
        // Resetting the text makes the next startexam press begin a new exam, so the running
        // exam's timer is cancelled and cannot score it later.
        if (yourCountDownTimer != null) {
            yourCountDownTimer.cancel();
        }
        examstartsButton.setText("START EXAM");
        examstartsButton.setTextColor(Color.parseColor("#0000FF"));
        showScoreArrayList = surveyDataHelper.getAllDataForLiveScore();
        // An empty score table leaves the current list adapter in place and asks the user to
        // update scores first.
        if (showScoreArrayList.size() > 0) {
            liveScoreAdapter = new LiveScoreAdapter(this, showScoreArrayList);

            listview.setItemsCanFocus(true);
            listview.setAdapter(liveScoreAdapter);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(LiveExamActivity.this);
            builder.setTitle("Alert!");
            builder.setMessage("Please click Update Score button first");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.create().show();
        }


    }


    /**
     * Shows the ad only if it has finished loading. It is reached from onAdLoaded, where that
     * check passes, and it needs interstitial to be non-null.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish, so backad's dialog decides whether to
        // leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backad();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirmation dialog for leaving the screen, styled like the results dialog. It always
     * returns true.
     */
    public boolean backad() {

        AlertDialog.Builder builder = new AlertDialog.Builder(LiveExamActivity.this, R.style.myDialog);
        builder.setTitle("Alert!!!");
        builder.setMessage("Want to Back Main Menu?");
        builder.setIcon(R.drawable.ic_menu_apps);
        // OK closes the dialog and finishes the screen, then requests an interstitial that is
        // shown from onAdLoaded if it loads.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                // Create the interstitial.
                interstitial = new InterstitialAd(LiveExamActivity.this);
                interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                // Create ad request.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("")
                        .build();
                // Begin loading your interstitial.
                interstitial.loadAd(adRequest);


                // The listener shows the ad only once loading completes, so displayInterstitial's
                // isLoaded check passes on this path.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                        finish();
                    }
                });

            }
        });
        // Cancel only dismisses the dialog, so a running exam and its timer carry on.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
        // Same by-name recolouring as in the results dialog, with the same fallback to default
        // colours if a view is missing.
        try {
            Resources resources = alert11.getContext().getResources();
            int alertTitleId = resources.getIdentifier("alertTitle", "id", "android");
            TextView alertTitle = alert11.getWindow().getDecorView().findViewById(alertTitleId);
            alertTitle.setTextColor(Color.RED); // change title text color
            int titleDividerId = resources.getIdentifier("titleDivider", "id", "android");
            View titleDivider = alert11.getWindow().getDecorView().findViewById(titleDividerId);
            titleDivider.setBackgroundColor(Color.RED); // change divider color
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;

    }


    @Override
    protected void onDestroy() {
        // A timer left running would score and show its results on a closed screen.
        if (yourCountDownTimer != null) {
            yourCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Requests an interstitial and opens the splash screen straight away, without waiting for the
     * ad.
     */
    public void dialogad() {

        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("")
                .build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);


        // Shows the ad and finishes this screen once the ad has loaded; if it never loads, neither
        // step happens here.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
                finish();
            }
        });
        // The splash screen starts at once with NEW_TASK, whether or not the ad has loaded.
        Intent intent1 = new Intent(getBaseContext(), SplaceScreenActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);


    }

}
