/*
 * Queues event records in memory under a "database.table" key, adds whichever device, app, locale
 * and session columns are switched on, and posts the whole queue as one JSON object to the
 * endpoint set by initializeApiEndpoint. The endpoint, session id and session timing are static
 * and shared by every instance, while each instance has its own queue. initializeSharedInstance
 * must run before sharedInstance. uploadEvents takes the queue out under the lock and posts it on
 * a new thread; if that fails, restore puts the batch back ahead of events queued in the meantime.
 */
package com.quavavio.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Event logging client of the bundled CDP SDK, with the members TDManager calls: events are
 * collected per database.table with the chosen automatic columns and sent as one JSON batch to the
 * API endpoint when uploadEvents runs. Events the endpoint did not take stay for the next upload.
 */
public class QuavaVio {

    private static final String TAG = "QuavaVio";
    private static final String PREFS = "quavavio";

    private static String apiEndpoint = "";
    /**
     * Milliseconds after endSession within which startSession keeps the old session id; 10 seconds
     * unless changed.
     */
    private static long sessionTimeoutMilli = 10 * 1000;
    private static String encryptionKey;
    private static boolean loggingEnabled = true;
    private static QuavaVio sharedInstance;
    private static String sessionId;
    /**
     * Long.MAX_VALUE while a session is open, so a repeated startSession never sees the timeout as
     * passed.
     */
    private static long sessionEndedAt;

    private final Context context;
    private final String apiKey;
    private final String uuid;
    /**
     * Guarded by this; insertion order decides the order of keys in the uploaded batch.
     */
    private final Map<String, List<JSONObject>> pending = new LinkedHashMap<>();
    private String defaultDatabase;
    private String defaultTable;
    private boolean appendModel;
    private boolean appendApp;
    private boolean appendLocale;
    private String serverSideUploadTimestampColumn;

    private QuavaVio(Context context, String apiKey) {
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
        SharedPreferences prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", null);
        // Only on the first run is a random id made and stored, so later launches report the same
        // id until app data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", id).apply();
        }
        uuid = id;
    }

    public static void initializeApiEndpoint(String endpoint) {
        apiEndpoint = endpoint;
    }

    public static void setSessionTimeoutMilli(long timeout) {
        sessionTimeoutMilli = timeout;
    }

    public static synchronized void initializeSharedInstance(Context context, String apiKey) {
        sharedInstance = new QuavaVio(context, apiKey);
    }

    public static void initializeEncryptionKey(String key) {
        encryptionKey = key;
    }

    public static void disableLogging() {
        loggingEnabled = false;
    }

    public static synchronized QuavaVio sharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("initializeSharedInstance has not run");
        }
        return sharedInstance;
    }

    /** Starts a session, or continues the last one when it ended less than the timeout ago. */
    public static synchronized void startSession(Context context) {
        // Example with the 10 s default: if endSession ran at 1000 ms and startSession runs at
        // 8000 ms, the gap is 7000, not over 10000, so the id stays. At 12000 ms the gap is 11000,
        // which is over, so a new id is made.
        if (sessionId == null || System.currentTimeMillis() - sessionEndedAt > sessionTimeoutMilli) {
            sessionId = UUID.randomUUID().toString();
        }
        sessionEndedAt = Long.MAX_VALUE;
    }

    public static synchronized void endSession(Context context) {
        sessionEndedAt = System.currentTimeMillis();
    }

    public static synchronized String getSessionId() {
        return sessionId;
    }

    public void setDefaultDatabase(String database) {
        defaultDatabase = database;
    }

    public void setDefaultTable(String table) {
        defaultTable = table;
    }

    public void enableAutoAppendModelInformation() {
        appendModel = true;
    }

    public void enableAutoAppendAppInformation() {
        appendApp = true;
    }

    public void enableAutoAppendLocaleInformation() {
        appendLocale = true;
    }

    public void enableServerSideUploadTimestamp(String column) {
        serverSideUploadTimestampColumn = column;
    }

    public String getUUID() {
        return uuid;
    }

    public void addEvent(String table, Map<String, Object> record) {
        addEvent(defaultDatabase, table, record);
    }

    public synchronized void addEvent(String database, String table, Map<String, Object> record) {
        // Copied so the caller's map is not changed; automatic columns set below overwrite caller
        // keys of the same name.
        Map<String, Object> event = new HashMap<>(record);
        if (appendModel) {
            event.put("td_model", Build.MODEL);
            event.put("td_os_ver", Build.VERSION.RELEASE);
        }
        if (appendApp) {
            event.put("td_app_pkg", context.getPackageName());
        }
        if (appendLocale) {
            event.put("td_locale_lang", Locale.getDefault().getLanguage());
            event.put("td_locale_country", Locale.getDefault().getCountry());
        }
        // endSession leaves sessionId set, so events added between sessions still carry the last
        // id.
        if (sessionId != null) {
            event.put("td_session_id", sessionId);
        }
        // Null arguments fall back to the defaults, and a null default is joined as the text
        // "null"; for example, database "app" and table "clicks" give "app.clicks".
        String key = (database == null ? defaultDatabase : database) + "." + (table == null ? defaultTable : table);
        List<JSONObject> list = pending.get(key);
        if (list == null) {
            list = new ArrayList<>();
            pending.put(key, list);
        }
        list.add(new JSONObject(event));
    }

    /**
     * Events taken by an upload still in flight are not counted until restore brings them back.
     */
    public synchronized int getPendingEventCount() {
        int n = 0;
        for (List<JSONObject> list : pending.values()) {
            n += list.size();
        }
        return n;
    }

    /** Sends the collected events on a background thread. */
    public void uploadEvents() {
        final JSONObject batch = new JSONObject();
        final Map<String, List<JSONObject>> sent;
        synchronized (this) {
            // If nothing is queued or there is no endpoint, the queue is left as it is.
            if (pending.isEmpty() || apiEndpoint == null || apiEndpoint.isEmpty()) {
                return;
            }
            // Taken out and cleared under the lock, so events added during the network call land
            // in a fresh queue, not in this batch.
            sent = new LinkedHashMap<>(pending);
            pending.clear();
        }
        try {
            for (Map.Entry<String, List<JSONObject>> e : sent.entrySet()) {
                // Batch shape: each key maps to a JSON array of its events, e.g.
                // {"app.clicks":[{...},{...}]}.
                batch.put(e.getKey(), new JSONArray(e.getValue()));
            }
        } catch (Exception e) {
            // If the batch cannot be built, the events go back rather than being lost.
            restore(sent);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any non-2xx answer or failure puts the batch back for the next upload.
                if (!post(batch)) {
                    restore(sent);
                }
            }
        }, "QuavaVio-upload").start();
    }

    /**
     * Sent events go in front of events queued during the upload, so order is kept: sent
     * app.clicks [e1,e2] plus queued [e3] gives [e1,e2,e3]. A key with nothing queued gets a new
     * list.
     */
    private synchronized void restore(Map<String, List<JSONObject>> events) {
        for (Map.Entry<String, List<JSONObject>> e : events.entrySet()) {
            List<JSONObject> list = pending.get(e.getKey());
            if (list == null) {
                pending.put(e.getKey(), new ArrayList<>(e.getValue()));
            } else {
                list.addAll(0, e.getValue());
            }
        }
    }

    private boolean post(JSONObject batch) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(apiEndpoint).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Connect and read time-outs are 10 s each.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("X-TD-Write-Key", apiKey);
            // This header is sent only after enableServerSideUploadTimestamp has given a column
            // name.
            if (serverSideUploadTimestampColumn != null) {
                conn.setRequestProperty("X-TD-Upload-Time-Column", serverSideUploadTimestampColumn);
            }
            OutputStream out = conn.getOutputStream();
            out.write(batch.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            if (loggingEnabled) {
                Log.w(TAG, "upload failed: " + e);
            }
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
