/*
 * Handles each start intent on the IntentService worker thread and chooses by the SYNC_TYPE extra
 * between pulling the server table and pushing local rows; any other or missing type does nothing.
 * Pulling reads the whole response into a list, one decoded line per entry, and only then clears
 * and refills livescore through SurveyDataHelper. Pushing reads the ownscore rows and posts each
 * one on its own connection, stopping at the first failure. Both paths throw IOException, which is
 * logged and dropped.
 */
package com.lanlelia.bcs.bcs;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Syncs scores with the score server named by R.string.score_server_url. SYNC_TYPE
 * "livescoreupdate" replaces the livescore table with the server's table; "syncout" sends each
 * ownscore row. An entry travels as application/x-www-form-urlencoded fields: one a POST when
 * sending, one a line in the table.
 */
public class SyncService extends IntentService {
    protected static final String TAG = "com.lanlelia.bcs.bcs.SyncService";

    public SyncService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String syncType = intent.getStringExtra("SYNC_TYPE");
        String url = getString(R.string.score_server_url);
        try {
            if ("livescoreupdate".equals(syncType)) {
                liveScoreUpdate(url);
            } else if ("syncout".equals(syncType)) {
                syncOut(url);
            }
        } catch (IOException e) {
            // Only IOException lands here; after a failed post, the entries behind it wait for the
            // next syncout run.
            Log.e(TAG, "Sync " + syncType + " failed: " + e);
        }
    }

    /** The table is read whole before livescore is emptied, so a failed fetch keeps the old rows. */
    private void liveScoreUpdate(String url) throws IOException {
        List<AllDataLiveScore> table = new ArrayList<AllDataLiveScore>();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped, because decode needs at least a score and a position
                // field.
                if (!line.isEmpty()) {
                    table.add(decode(line));
                }
            }
        } finally {
            connection.disconnect();
        }
        SurveyDataHelper surveyDataHelper = new SurveyDataHelper(this);
        surveyDataHelper.deleteLiveScoreTable();
        for (AllDataLiveScore entry : table) {
            surveyDataHelper.insertAllDataForLiveScore(entry);
        }
    }

    private void syncOut(String url) throws IOException {
        for (AllDataLiveScore entry : new SurveyDataHelper(this).getAllDataForSyncOut()) {
            // Each entry gets a new connection, and setDoOutput turns it into a POST.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(encode(entry).getBytes("UTF-8"));
                }
                // Reading the response code completes the request; any status other than 200
                // throws and ends the loop.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
            } finally {
                connection.disconnect();
            }
        }
    }

    /** Fields without a value are left out. */
    private static String encode(AllDataLiveScore entry) throws IOException {
        // Example: name A, score 7.5, position 1 and every other string null gives
        // name=A&score=7.5&position=1. Score and position are never null, so the form is never
        // empty, and URLEncoder turns spaces into plus signs.
        String[][] fields = {{"name", entry.getName()}, {"institute", entry.getInstitute()},
                {"mobile_no", entry.getMobile_no()}, {"email", entry.getEmail()},
                {"send_date", entry.getSend_date()}, {"img_data", entry.getImg_data()},
                {"img_path", entry.getImg_path()}, {"score", String.valueOf(entry.getScore())},
                {"position", String.valueOf(entry.getPosition())}};
        StringBuilder form = new StringBuilder();
        for (String[] field : fields) {
            if (field[1] != null) {
                // The ampersand goes before every written field except the first, which need not
                // be name when name is null.
                form.append(form.length() > 0 ? "&" : "").append(field[0]).append('=')
                        .append(URLEncoder.encode(field[1], "UTF-8"));
            }
        }
        return form.toString();
    }

    /**
     * Each pair is split at its first '=' and only the value is URL-decoded; a repeated key keeps
     * its last value and transnumber is always 0. A pair without '=' makes substring throw, and a
     * missing score or position makes the parse throw; neither of these is an IOException.
     */
    private static AllDataLiveScore decode(String form) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return new AllDataLiveScore(0, fields.get("name"), fields.get("institute"), fields.get("mobile_no"),
                fields.get("email"), fields.get("send_date"), fields.get("img_data"), fields.get("img_path"),
                Double.parseDouble(fields.get("score")), Integer.parseInt(fields.get("position")));
    }
}
