/*
 * Checks a full sync against a local score server: the test seeds local rows, pushes them with
 * "syncout" (twice, between a score change), then pulls with "livescoreupdate". It asserts the
 * live-score table ends up holding exactly the server's ranking.
 */
package com.lanlelia.bcs.bcs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ScoreServer server;

    @Before
    public void startServer() throws Exception {
        // The server takes its port from the score_server_url resource, so it listens where the
        // service sends requests.
        server = new ScoreServer(Uri.parse(context.getString(R.string.score_server_url)).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        // Stopping frees the port so the next test's server can bind it.
        server.stop();
    }

    private void sync(String syncType) {
        // Calling onHandleIntent directly runs the sync on the test thread before the next line.
        Robolectric.setupService(SyncService.class).onHandleIntent(new Intent().putExtra("SYNC_TYPE", syncType));
    }

    @Test
    public void syncOutThenLiveScoreUpdateReplacesTableWithServerRanking() {
        new SurveyDataHelper(context).insertAllData(new AllDataLiveScore(0, "Rahim", "Dhaka College", "01711111111",
                "rahim@example.com", "", "", "", 0, 0));
        new SurveyDataHelper(context).insertAllData(new AllDataLiveScore(0, "Karim & Sons", "Rajshahi College",
                "01822222222", "karim@example.com", "", "", "", 0, 0));
        new SurveyDataHelper(context).updateAllData(new AllDataLiveScore("01711111111", 3.5));
        new SurveyDataHelper(context).updateAllData(new AllDataLiveScore("01822222222", 12));
        // This stale row (score 40) exists only in the live-score table, so the size check proves
        // it was dropped.
        new SurveyDataHelper(context).insertAllDataForLiveScore(new AllDataLiveScore(0, "Old", "", "01900000000",
                "", "2020-01-01", "", "", 40, 1));

        sync("syncout");
        new SurveyDataHelper(context).updateAllData(new AllDataLiveScore("01711111111", 20));
        // The server keeps the latest post for each mobile number, so Rahim's 20 replaces 3.5.
        sync("syncout");
        sync("livescoreupdate");

        List<AllDataLiveScore> table = new SurveyDataHelper(context).getAllDataForLiveScore();
        assertEquals(2, table.size());
        // Rahim's 20 beats Karim's 12, giving positions 1 and 2.
        assertEquals("Rahim", table.get(0).getName());
        assertEquals(20.0, table.get(0).getScore(), 0);
        assertEquals(1, table.get(0).getPosition());
        // The ampersand checks that form encoding round-trips.
        assertEquals("Karim & Sons", table.get(1).getName());
        assertEquals("Rajshahi College", table.get(1).getInstitute());
        assertEquals(12.0, table.get(1).getScore(), 0);
        assertEquals(2, table.get(1).getPosition());
    }
}
