/*
 * Shows the splash layout, waits SPLASH_TIME_OUT milliseconds, then starts the exam activity and
 * finishes itself, so back from the exam does not land here.
 */
package com.lanlelia.bcs.bcs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: shows the splash for two seconds, then opens the live exam screen.
 */
public class SplaceScreenActivity extends AppCompatActivity {
    private static final int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splace_screen);

        // Posted on the main looper, so run happens on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplaceScreenActivity.this, LiveExamActivity.class));
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
