// Stand-in for the CometChat SDK's cometchat.inscripts.com.cometchatcore.coresdk.CometChat: users, logins, groups and
// members are kept by the CometChat REST host (the stub server's /api/v2 part, base WebUtils.WEB_HOST_COMET); calls
// run on a background thread and answer on the main thread. The logged-in UID is kept in PreferenceHelper ("UID") and
// SessionData. launchCometChat opens no chat window: it answers the LaunchCallbacks with the logged-in user
// (successCallback, userInfoCallback) and each group the user belongs to (chatroomInfoCallback).
package cometchat.inscripts.com.cometchatcore.coresdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inscripts.enums.GroupType;
import com.inscripts.helpers.PreferenceHelper;
import com.inscripts.interfaces.Callbacks;
import com.inscripts.interfaces.LaunchCallbacks;
import com.inscripts.utils.SessionData;
import com.solrozo.Web.WebUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class CometChat {
    private static final String UID_KEY = "UID";
    private static CometChat instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "CometChat");
            thread.setDaemon(true);
            return thread;
        }
    });
    private String apiKey = "";

    private CometChat() {
        SessionData.getInstance().setId(PreferenceHelper.get(UID_KEY));
    }

    public static synchronized CometChat getInstance(Context context) {
        PreferenceHelper.initialize(context);
        if (instance == null) {
            instance = new CometChat();
        }
        return instance;
    }

    /** Keeps the API key (sent with every call); the host needs no set-up, so this always succeeds. */
    public void initializeCometChat(String siteUrl, String licenseKey, String apiKey, boolean isCometOnDemand,
                                    final Callbacks callbacks) {
        // Only the API key is kept. siteUrl, licenseKey and isCometOnDemand are ignored, and
        // success is posted without contacting any host, so a wrong key or license only shows up
        // in later calls. The SDK, by contrast, checks the license when it initializes.
        this.apiKey = apiKey;
        main.post(new Runnable() {
            @Override
            public void run() {
                callbacks.successCallback(envelope("success", "2000", "CometChat initialized."));
            }
        });
    }

    /**
     * Makes the chat user. The success callback gets the host's whole reply, also when the UID already exists (its
     * "failed" part says so); other refusals go to the fail callback.
     */
    public void createUser(Context context, String uid, String name, String avatarUrl, String password, String link,
                           final Callbacks callbacks) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("UID", uid);
        params.put("name", name);
        params.put("avatarURL", avatarUrl);
        params.put("password", password);
        call("/api/v2/createUser", params, new Reply() {
            @Override
            public void answer(int code, JSONObject reply) {
                if (code / 100 == 2 || code == 409) {
                    callbacks.successCallback(reply);
                } else {
                    callbacks.failCallback(reply);
                }
            }
        });
    }

    public void loginWithUID(Context context, String uid, Callbacks callbacks) {
        login(uid, null, callbacks);
    }

    /** Logs in as the user with this UID (the password is checked when the user has one). */
    public void login(final String uid, String password, final Callbacks callbacks) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("UID", uid);
        if (password != null) {
            params.put("password", password);
        }
        call("/api/v2/login", params, new Reply() {
            @Override
            public void answer(int code, JSONObject reply) {
                if (code / 100 != 2) {
                    callbacks.failCallback(reply);
                    return;
                }
                PreferenceHelper.save(UID_KEY, uid);
                SessionData.getInstance().setId(uid);
                callbacks.successCallback(data(reply));
            }
        });
    }

    /** Makes a group with the logged-in user as its first member; the success callback gets the group. */
    public void createGroup(String name, String password, GroupType type, Callbacks callbacks) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", name);
        params.put("type", String.valueOf(type.ordinal()));
        params.put("password", password);
        params.put("UID", SessionData.getInstance().getId());
        call("/api/v2/createGroup", params, dataReply(callbacks));
    }

    /** Adds the logged-in user to the group; the success callback gets the group. */
    public void joinGroup(String groupId, String groupName, String password, Callbacks callbacks) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("group_id", groupId);
        params.put("UID", SessionData.getInstance().getId());
        params.put("password", password);
        call("/api/v2/joinGroup", params, dataReply(callbacks));
    }

    /** Forgets the logged-in user. */
    public void logout(final Callbacks callbacks) {
        PreferenceHelper.clear();
        SessionData.getInstance().setId(null);
        main.post(new Runnable() {
            @Override
            public void run() {
                callbacks.successCallback(envelope("success", "2000", "Logged out."));
            }
        });
    }

    public void launchCometChat(Activity activity, boolean isFullScreen, final LaunchCallbacks callbacks) {
        final String uid = SessionData.getInstance().getId();
        if (uid == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject error = envelope("failed", "1004", "No user is logged in to CometChat.");
                    callbacks.failCallback(error);
                    callbacks.error(error);
                }
            });
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("UID", uid);
        call("/api/v2/getUser", params, new Reply() {
            @Override
            public void answer(int code, JSONObject reply) {
                if (code / 100 != 2) {
                    callbacks.failCallback(reply);
                    callbacks.error(reply);
                    return;
                }
                callbacks.successCallback(data(reply));
                callbacks.userInfoCallback(data(reply));
                call("/api/v2/getGroupList", new LinkedHashMap<String, String>(), new Reply() {
                    @Override
                    public void answer(int code, JSONObject reply) {
                        if (code / 100 != 2) {
                            callbacks.error(reply);
                            return;
                        }
                        JSONArray groups = reply.optJSONObject("success").optJSONArray("data");
                        for (int i = 0; groups != null && i < groups.length(); i++) {
                            JSONObject group = groups.optJSONObject(i);
                            JSONArray members = group.optJSONArray("members");
                            for (int m = 0; members != null && m < members.length(); m++) {
                                if (uid.equals(members.optString(m))) {
                                    callbacks.chatroomInfoCallback(group);
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    // ---- talking to the CometChat host ---------------------------------------------------------------------------

    private interface Reply {
        /** On the main thread: the HTTP status (0 when the host could not be reached) and the JSON reply. */
        void answer(int code, JSONObject reply);
    }

    private static Reply dataReply(final Callbacks callbacks) {
        return new Reply() {
            @Override
            public void answer(int code, JSONObject reply) {
                if (code / 100 == 2) {
                    callbacks.successCallback(data(reply));
                } else {
                    callbacks.failCallback(reply);
                }
            }
        };
    }

    private static JSONObject data(JSONObject reply) {
        JSONObject success = reply.optJSONObject("success");
        JSONObject data = success != null ? success.optJSONObject("data") : null;
        return data != null ? data : reply;
    }

    private static JSONObject envelope(String kind, String status, String message) {
        try {
            return new JSONObject().put(kind, new JSONObject().put("status", status).put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void call(final String path, final Map<String, String> params, final Reply reply) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                JSONObject body;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        if (param.getValue() == null) {
                            continue;
                        }
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(WebUtils.WEB_HOST_COMET + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("api-key", apiKey);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = new JSONObject(read(in));
                    connection.disconnect();
                } catch (IOException | JSONException e) {
                    code = 0;
                    body = envelope("failed", "0", String.valueOf(e.getMessage()));
                }
                final int answerCode = code;
                final JSONObject answerBody = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        reply.answer(answerCode, answerBody);
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "{}";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
