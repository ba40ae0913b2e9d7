// Stand-in for CometChat's REST API (/api/v2/...): chat users, logins by UID, friends, and groups with members,
// as the app's APIInterface calls (updateUser, addFriends, deleteFriends, getGroupList) and the CometChat SDK
// stand-in needs (createUser, login, getUser, createGroup, joinGroup). Parameters may come as form fields,
// multipart parts or JSON. Replies: {"success":{"status":"2000","message":...,"data":...}}; refusals answer a 4xx
// with {"failed":{"status":...,"message":...},"message":...}.
package com.solrozo.stubserver;

import com.solrozo.stubserver.Db.CometGroup;
import com.solrozo.stubserver.Db.CometUser;
import com.solrozo.stubserver.StubServer.Refusal;
import com.solrozo.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the chat side of the stub server from the shared Db. routes binds each POST path to a
 * handler. Every handler reads its parameters through param, looks records up through user or
 * group, and changes the Db's cometUsers and cometGroups maps in place. It then wraps userJson or
 * groupJson in success. A failed lookup or check throws the Refusal that failed builds, so the
 * handler stops at its first failing check. Later changes are then not made: createUser, for
 * example, stores nothing when the name is missing. Users and groups made here are the ones that
 * login, friends and joinGroup find later.
 */
class CometApi {
    /**
     * Holds the chat users and groups; each handler reads and writes its maps directly.
     */
    private final Db db;

    CometApi(Db db) {
        this.db = db;
    }

    /**
     * Every route is a POST. addFriends and deleteFriends share one handler and differ only in the
     * add flag.
     */
    void routes(StubServer.Router r) {
        r.post("/api/v2/createUser", this::createUser);
        r.post("/api/v2/login", this::login);
        r.post("/api/v2/getUser", this::getUser);
        r.post("/api/v2/updateUser", this::updateUser);
        r.post("/api/v2/addFriends", req -> friends(req, true));
        r.post("/api/v2/deleteFriends", req -> friends(req, false));
        r.post("/api/v2/createGroup", this::createGroup);
        r.post("/api/v2/joinGroup", this::joinGroup);
        r.post("/api/v2/getGroupList", this::groupList);
    }

    /**
     * Builds the success envelope. status is always the string "2000", and data is left out when
     * null, so success("Joined.", null) gives {"success":{"status":"2000","message":"Joined."}}.
     */
    static Map<String, Object> success(String message, Object data) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("status", "2000");
        inner.put("message", message);
        if (data != null) inner.put("data", data);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", inner);
        return m;
    }

    /**
     * Returns a Refusal rather than throwing it; callers throw it. The message sits both inside
     * failed and at the top level, so a client reading either key finds it.
     */
    static Refusal failed(int http, String status, String message) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("status", status);
        inner.put("message", message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("failed", inner);
        m.put("message", message);
        return new Refusal(http, message, m);
    }

    /**
     * Tries the keys in order and returns the first non-empty value, so with only uid set,
     * param(req, "UID", "uid") gives uid's value. When all are empty it throws 400 with status
     * 1001, and the message names only the first key.
     */
    private static String param(Req req, String... keys) {
        for (String k : keys) if (!req.str(k).isEmpty()) return req.str(k);
        throw failed(400, "1001", keys[0] + " is required.");
    }

    /**
     * Looks a chat user up by exact UID; an unknown UID throws 404 with status 1004.
     */
    private CometUser user(String uid) {
        CometUser u = db.cometUsers.get(uid);
        if (u == null) throw failed(404, "1004", "No chat user with UID " + uid + ".");
        return u;
    }

    /**
     * Looks a group up by its id; an unknown id throws 404 with status 1006.
     */
    private CometGroup group(String id) {
        CometGroup g = db.cometGroups.get(id);
        if (g == null) throw failed(404, "1006", "No chat group " + id + ".");
        return g;
    }

    /**
     * The push channels are derived from the UID, not stored: UID u7 gives C_u7 and AN_u7. The
     * friends go out as a new list built from the user's collection.
     */
    private Map<String, Object> userJson(CometUser u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("name", u.name);
        m.put("avatar", u.avatar);
        m.put("push_channel", "C_" + u.uid);
        m.put("push_an_channel", "AN_" + u.uid);
        m.put("friends", new ArrayList<>(u.friends));
        return m;
    }

    /**
     * The id and the name each go out under two key spellings, so a reader of either form finds
     * them. The push channel is G_ plus the id.
     */
    private Map<String, Object> groupJson(CometGroup g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("group_id", g.id);
        m.put("groupid", g.id);
        m.put("groupname", g.name);
        m.put("group_name", g.name);
        m.put("type", g.type);
        m.put("createdby", g.createdBy);
        m.put("push_channel", "G_" + g.id);
        m.put("members", new ArrayList<>(g.members));
        return m;
    }

    /**
     * A UID that is already taken is refused with 409 and status 1005 before anything is built.
     * The name is required. The avatar takes avatarURL and falls back to avatar, and the password
     * is read with raw rather than str.
     */
    private Object createUser(Req req) {
        String uid = param(req, "UID", "uid");
        if (db.cometUsers.containsKey(uid)) throw failed(409, "1005", "UID " + uid + " already exists.");
        CometUser u = new CometUser();
        u.uid = uid;
        u.name = param(req, "name");
        u.avatar = req.str("avatarURL").isEmpty() ? req.str("avatar") : req.str("avatarURL");
        u.password = req.raw("password");
        db.cometUsers.put(uid, u);
        return success("User created.", userJson(u));
    }

    /** Login by UID; a password is checked only when both the user and the request have one. */
    private Object login(Req req) {
        CometUser u = user(param(req, "UID", "uid"));
        String password = req.raw("password");
        // A mismatch answers 401 with status 1002.
        if (!password.isEmpty() && !u.password.isEmpty() && !u.password.equals(password)) {
            throw failed(401, "1002", "Wrong password.");
        }
        return success("Logged in.", userJson(u));
    }

    private Object getUser(Req req) {
        return success("User.", userJson(user(param(req, "UID", "uid"))));
    }

    private Object updateUser(Req req) {
        CometUser u = user(param(req, "UID", "uid"));
        // Only non-empty values change the user, so this call cannot clear a name. The avatar is
        // read only from avatarURL here, not also from avatar as in createUser.
        if (!req.str("name").isEmpty()) u.name = req.str("name");
        if (!req.str("avatarURL").isEmpty()) u.avatar = req.str("avatarURL");
        return success("User updated.", userJson(u));
    }

    /** friendsUID: comma separated UIDs; friendship goes both ways. Unknown UIDs are listed as not found. */
    private Object friends(Req req, boolean add) {
        CometUser u = user(param(req, "UID", "uid"));
        List<String> done = new ArrayList<>();
        List<String> unknown = new ArrayList<>();
        // Each comma-separated entry is trimmed. Blank entries are skipped silently, while unknown
        // UIDs and the caller's own UID go to not_found. Example: user a sends "b, ,zz,a", where b
        // exists and zz does not; b is added both ways and not_found is [zz, a].
        for (String id : param(req, "friendsUID").split(",")) {
            id = id.trim();
            CometUser f = db.cometUsers.get(id);
            if (id.isEmpty() || f == null || f == u) {
                if (!id.isEmpty()) unknown.add(id);
                continue;
            }
            // Both users change together, so the friendship stays symmetric. A UID that was not a
            // friend is still listed under deleted.
            if (add) {
                u.friends.add(id);
                f.friends.add(u.uid);
            } else {
                u.friends.remove(id);
                f.friends.remove(u.uid);
            }
            done.add(id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(add ? "added" : "deleted", done);
        data.put("not_found", unknown);
        return success(add ? "Friends added." : "Friends deleted.", data);
    }

    /** The creator (UID) becomes the first member. */
    private Object createGroup(Req req) {
        // The name may come as name, groupname or GUID, tried in that order. A given creator UID
        // must exist, or the request fails with 404 before the group is made.
        String name = param(req, "name", "groupname", "GUID");
        String creator = req.str("UID");
        if (!creator.isEmpty()) user(creator);
        CometGroup g = new CometGroup();
        // The id always comes from db.nextCometGroupId, so a GUID sent by the client can become
        // the name but never the id.
        g.id = db.nextCometGroupId();
        g.name = name;
        // The type is overwritten only when one is sent; otherwise the CometGroup's own value
        // stays.
        if (!req.str("type").isEmpty()) g.type = req.str("type");
        g.password = req.raw("password");
        g.createdBy = creator;
        if (!creator.isEmpty()) g.members.add(creator);
        db.cometGroups.put(g.id, g);
        return success("Group created.", groupJson(g));
    }

    private Object joinGroup(Req req) {
        // The group id may come as group_id, groupid or GUID. The user must exist even when the
        // group has no password.
        CometGroup g = group(param(req, "group_id", "groupid", "GUID"));
        CometUser u = user(param(req, "UID", "uid"));
        // A group with an empty password admits anyone. Otherwise the raw password must match
        // exactly, or the request fails with 401 and status 1007.
        if (!g.password.isEmpty() && !g.password.equals(req.raw("password"))) throw failed(401, "1007", "Wrong group password.");
        g.members.add(u.uid);
        return success("Joined the group.", groupJson(g));
    }

    /**
     * Lists every group in the Db, whatever the caller belongs to; no request parameter is read.
     */
    private Object groupList(Req req) {
        List<Object> list = new ArrayList<>();
        for (CometGroup g : db.cometGroups.values()) list.add(groupJson(g));
        return success("Groups.", list);
    }
}
