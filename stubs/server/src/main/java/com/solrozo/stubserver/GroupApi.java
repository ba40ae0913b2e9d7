// Stand-in for the app's own REST server: groups (create, get, a user's groups, join requests, accept/reject,
// leave, delete, membership check), group feeds and their comments and replies. Feed likes go through
// Court/ManageRating (CourtApi).
package com.solrozo.stubserver;

import com.solrozo.stubserver.Db.Feed;
import com.solrozo.stubserver.Db.FeedComment;
import com.solrozo.stubserver.Db.Group;
import com.solrozo.stubserver.Db.JoinRequest;
import com.solrozo.stubserver.Db.User;
import com.solrozo.stubserver.StubServer.Refusal;
import com.solrozo.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.solrozo.stubserver.StubServer.ok;

class GroupApi {
    static final String PUBLIC = "2463857D-64C4-4EAA-80F9-E191FAA28EA9";
    static final String PRIVATE = "8CCFB2CD-C325-4BDC-B075-C803445C1F93";

    private final Db db;

    GroupApi(Db db) {
        this.db = db;
    }

    void routes(StubServer.Router r) {
        r.post("/api/groups/create", this::create);
        r.post("/api/groups/Get", this::get);
        r.post("/api/groups/UserGroups", this::userGroups);
        r.post("/api/groups/SendGroupJoinRequest", this::join);
        r.post("/api/groups/AcceptRejectJoinRequest", this::acceptReject);
        r.post("/api/groups/Leave", this::leave);
        r.post("/api/groups/Delete", this::delete);
        r.post("/api/groups/ValidateGroupMember", this::isMember);
        r.post("/api/feed/Create", this::createFeed);
        r.post("/api/feed/Get", this::feeds);
        r.post("/api/feed/Comment", this::comment);
    }

    // ---- JSON ----------------------------------------------------------------------------------------------------

    Map<String, Object> groupJson(Group g) {
        User admin = db.users.get(g.createdBy);
        List<Object> members = new ArrayList<>();
        for (String id : g.members) members.add(db.userJson(db.user(id)));
        List<Object> requests = new ArrayList<>();
        for (JoinRequest jr : g.requests) {
            if (!jr.status.equals("pending")) continue;
            Map<String, Object> u = db.userJson(db.user(jr.userId));
            u.put("GroupJoinRequestId", jr.id);
            requests.add(u);
        }
        Map<String, Object> adminJson = new LinkedHashMap<>();
        if (admin != null) {
            adminJson.put("UserId", admin.id);
            adminJson.put("GroupId", g.id);
            adminJson.put("FirstName", admin.firstName);
            adminJson.put("LastName", admin.lastName);
            adminJson.put("ProfilePic", admin.profilePic);
            adminJson.put("Email", admin.email);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("GroupId", g.id);
        m.put("GroupTypeId", g.typeId);
        m.put("GroupType", g.type);
        m.put("GroupName", g.name);
        m.put("GroupDescription", g.description);
        m.put("CreatedBy", g.createdBy);
        m.put("IsPremiumGroup", g.premium);
        m.put("IsActive", true);
        m.put("CreatedAt", g.createdAt.format(Db.FEED_TIME));
        m.put("GroupImage", g.image);
        m.put("GroupMapImage", "");
        m.put("Latitude", g.lat);
        m.put("Longitude", g.lng);
        m.put("TotalMembers", g.members.size());
        m.put("GroupMembers", members);
        m.put("GroupRequests", requests);
        m.put("GroupAdmin", adminJson);
        return m;
    }

    static Map<String, Object> feedJson(Db db, Feed f) {
        Group g = db.groups.get(f.groupId);
        User u = db.users.get(f.userId);
        List<Object> media = new ArrayList<>();
        if (f.imageUrl != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("GroupFeedMediaId", f.id + "-1");
            m.put("GroupFeedId", f.id);
            m.put("GroupId", f.groupId);
            m.put("GroupName", g == null ? "" : g.name);
            m.put("GroupFeedMediaUrl", f.imageUrl);
            m.put("GroupFeedMediaType", "image");
            m.put("DeleteFalg", false);
            media.add(m);
        }
        int comments = 0;
        for (FeedComment c : f.comments) comments += 1 + c.replies.size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("GroupFeedId", f.id);
        m.put("GroupId", f.groupId);
        m.put("GroupName", g == null ? "" : g.name);
        m.put("GroupDescription", g == null ? "" : g.description);
        m.put("UserId", f.userId);
        m.put("UserName", u == null ? "" : u.userName);
        m.put("FirstName", u == null ? "" : u.firstName);
        m.put("LastName", u == null ? "" : u.lastName);
        m.put("ProfilePic", u == null ? "" : u.profilePic);
        m.put("Email", u == null ? "" : u.email);
        m.put("FeedText", f.text);
        m.put("CreatedAt", f.at.format(Db.FEED_TIME));
        m.put("GroupFeedMedia", media);
        m.put("GroupFeedLikes", new ArrayList<>(f.likes));
        m.put("GroupFeedLikeCount", f.likes.size());
        m.put("GroupFeedCommentCount", comments);
        return m;
    }

    private Map<String, Object> commentJson(FeedComment c) {
        User u = db.users.get(c.userId);
        List<Object> replies = new ArrayList<>();
        for (FeedComment r : c.replies) replies.add(commentJson(r));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("GroupFeedCommentId", c.id);
        m.put("GroupFeedId", c.feedId);
        m.put("ParentCommentId", c.parentId);
        m.put("UserId", c.userId);
        m.put("UserName", u == null ? "" : u.firstName + " " + u.lastName);
        m.put("UserImage", u == null ? "" : u.profilePic);
        m.put("Comment", c.text);
        m.put("CommentDate", c.at.format(Db.FEED_TIME));
        m.put("CreatedAt", c.at.format(Db.FEED_TIME));
        m.put("DeleteFlag", false);
        m.put("Replies", replies);
        return m;
    }

    // ---- groups --------------------------------------------------------------------------------------------------

    /** JSON body or multipart (with a "ProfilePic" image); the creator is the first member. */
    private Object create(Req req) {
        User u = db.user(req.need("CreatedBy"));
        String name = req.need("GroupName");
        String typeId = req.str("GroupTypeId");
        if (!typeId.equalsIgnoreCase(PUBLIC) && !typeId.equalsIgnoreCase(PRIVATE)) {
            throw new Refusal(400, "Please choose a public or private group.");
        }
        Group g = new Group();
        g.id = Db.newId();
        g.name = name;
        g.typeId = typeId.toUpperCase();
        g.type = typeId.equalsIgnoreCase(PUBLIC) ? "Public" : "Private";
        g.description = req.str("GroupDescription");
        g.createdBy = u.id;
        g.premium = req.bool("IsPremiumGroup");
        g.lat = req.num("Latitude");
        g.lng = req.num("Longitude");
        if (req.file() != null) g.image = db.server.store(req.file());
        g.members.add(u.id);
        db.groups.put(g.id, g);
        return ok("Group created.", groupJson(g));
    }

    /** With GroupId: that group (a list of one); without: every group. */
    private Object get(Req req) {
        List<Object> list = new ArrayList<>();
        if (!req.str("GroupId").isEmpty()) {
            list.add(groupJson(db.group(req.str("GroupId"))));
        } else {
            for (Group g : db.groups.values()) list.add(groupJson(g));
        }
        return ok("Groups.", list);
    }

    /** The groups the user belongs to, nearest first when the group and the request have a position. */
    private Object userGroups(Req req) {
        User u = db.user(req.need("UserId"));
        Double lat = req.num("Latitude");
        Double lng = req.num("Longitude");
        List<Group> list = new ArrayList<>();
        for (Group g : db.groups.values()) if (g.members.contains(u.id)) list.add(g);
        if (lat != null && lng != null) {
            list.sort(Comparator.comparingDouble(g -> g.lat == null || g.lng == null ? Double.MAX_VALUE : Db.miles(lat, lng, g.lat, g.lng)));
        }
        List<Object> out = new ArrayList<>();
        for (Group g : list) out.add(groupJson(g));
        return ok(out.isEmpty() ? "You have no group." : "Your groups.", out);
    }

    /** A public group is joined at once; a private one gets a join request for its creator to decide. */
    private Object join(Req req) {
        Group g = db.group(req.need("GroupId"));
        User u = db.user(req.need("UserId"));
        if (g.members.contains(u.id)) throw new Refusal(409, "You are already a member of this group.");
        if (g.type.equals("Public")) {
            g.members.add(u.id);
            return ok("You joined the group.", null);
        }
        for (JoinRequest jr : g.requests) {
            if (jr.userId.equals(u.id) && jr.status.equals("pending")) throw new Refusal(409, "Your join request is pending.");
        }
        JoinRequest jr = new JoinRequest();
        jr.id = Db.newId();
        jr.groupId = g.id;
        jr.userId = u.id;
        g.requests.add(jr);
        return ok("Join request sent to the group's admin.", null);
    }

    /** Decides a pending join request, named by the request's id. */
    private Object acceptReject(Req req) {
        String id = req.need("GroupJoinRequestId");
        if (!req.has("IsAccepted")) throw new Refusal(400, "IsAccepted is required.");
        JoinRequest found = null;
        Group group = null;
        for (Group g : db.groups.values()) {
            for (JoinRequest jr : g.requests) {
                if (!jr.status.equals("pending")) continue;
                if (jr.id.equals(id)) {
                    found = jr;
                    group = g;
                }
            }
        }
        if (found == null) throw new Refusal(404, "Join request not found.");
        if (req.bool("IsAccepted")) {
            found.status = "accepted";
            group.members.add(found.userId);
            return ok("Member added to the group.", null);
        }
        found.status = "rejected";
        return ok("Join request rejected.", null);
    }

    private Object leave(Req req) {
        Group g = db.group(req.need("GroupId"));
        User u = db.user(req.need("UserId"));
        if (g.createdBy.equals(u.id)) throw new Refusal(403, "The group's admin cannot leave it; delete the group instead.");
        if (!g.members.remove(u.id)) throw new Refusal(409, "You are not a member of this group.");
        return ok("You left the group.", null);
    }

    private Object delete(Req req) {
        Group g = db.group(req.need("GroupId"));
        User u = db.user(req.need("UserId"));
        if (!g.createdBy.equals(u.id)) throw new Refusal(403, "Only the group's admin can delete it.");
        db.groups.remove(g.id);
        db.feeds.values().removeIf(f -> f.groupId.equals(g.id));
        return ok("Group deleted.", null);
    }

    private Object isMember(Req req) {
        Group g = db.group(req.need("GroupId"));
        User u = db.user(req.need("UserId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("IsMember", g.members.contains(u.id));
        return ok("Membership.", List.of(m));
    }

    // ---- feeds ---------------------------------------------------------------------------------------------------

    /** Multipart: FeedText, UserId, GroupId and an optional image; members only. */
    private Object createFeed(Req req) {
        Group g = db.group(req.need("GroupId"));
        User u = db.user(req.need("UserId"));
        if (!g.members.contains(u.id)) throw new Refusal(403, "Only the group's members can post.");
        String text = req.str("FeedText");
        if (text.isEmpty() && req.file() == null) throw new Refusal(400, "Please write something or add a picture.");
        Feed f = new Feed();
        f.id = Db.newId();
        f.groupId = g.id;
        f.userId = u.id;
        f.text = text;
        if (req.file() != null) f.imageUrl = db.server.store(req.file());
        db.feeds.put(f.id, f);
        return ok("Discussion posted.", feedJson(db, f));
    }

    private Object feeds(Req req) {
        Group g = db.group(req.need("GroupId"));
        List<Feed> list = new ArrayList<>();
        for (Feed f : db.feeds.values()) if (f.groupId.equals(g.id)) list.add(f);
        list.sort(Comparator.comparing((Feed f) -> f.at).reversed());
        List<Object> out = new ArrayList<>();
        for (Feed f : list) out.add(feedJson(db, f));
        return ok(out.isEmpty() ? "No discussion yet." : "Feeds.", out);
    }

    /**
     * With "Comment": posts a comment, or a reply when ParentCommentId is given, or, when GroupFeedCommentId is given,
     * the author's new text for that comment. Without: the post's comments.
     */
    private Object comment(Req req) {
        Feed f = db.feeds.get(req.need("GroupFeedId"));
        if (f == null) throw new Refusal(404, "Post not found.");
        if (!req.has("Comment")) {
            List<Object> list = new ArrayList<>();
            for (FeedComment c : f.comments) list.add(commentJson(c));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("GroupFeedComments", list);
            return ok("Comments.", List.of(data));
        }
        User u = db.user(req.need("UserId"));
        String text = req.need("Comment");
        String editedId = req.str("GroupFeedCommentId");
        if (!editedId.isEmpty()) {
            List<FeedComment> all = new ArrayList<>();
            for (FeedComment top : f.comments) {
                all.add(top);
                all.addAll(top.replies);
            }
            for (FeedComment c : all) {
                if (!c.id.equals(editedId)) continue;
                if (!c.userId.equals(u.id)) throw new Refusal(403, "Only its author can edit a comment.");
                c.text = text;
                return ok("Comment updated.", null);
            }
            throw new Refusal(404, "The comment to edit was not found.");
        }
        FeedComment c = new FeedComment();
        c.id = Db.newId();
        c.feedId = f.id;
        c.userId = u.id;
        c.text = text;
        String parentId = req.str("ParentCommentId");
        if (parentId.isEmpty()) {
            f.comments.add(c);
            return ok("Comment posted.", null);
        }
        for (FeedComment top : f.comments) {
            boolean underTop = top.id.equals(parentId) || top.replies.stream().anyMatch(r -> r.id.equals(parentId));
            if (underTop) {
                c.parentId = top.id;
                top.replies.add(c);
                return ok("Reply posted.", null);
            }
        }
        throw new Refusal(404, "The comment to reply to was not found.");
    }
}
