// Stand-in for the app's own REST server: the explore feed of photos and videos (upload, paging, search, detail,
// likes, comments and replies) and its banner message.
package com.solrozo.stubserver;

import com.solrozo.stubserver.Db.Media;
import com.solrozo.stubserver.Db.MediaComment;
import com.solrozo.stubserver.Db.User;
import com.solrozo.stubserver.StubServer.Refusal;
import com.solrozo.stubserver.StubServer.Req;
import com.solrozo.stubserver.StubServer.Upload;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.solrozo.stubserver.StubServer.ok;

class ExploreApi {
    private static final DateTimeFormatter COMMENT_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm:ss a", Locale.US);

    private final Db db;

    ExploreApi(Db db) {
        this.db = db;
    }

    void routes(StubServer.Router r) {
        r.post("/api/ExploreMedia/InsertMedia", this::insert);
        r.post("/api/ExploreMedia/MediaByPaging", this::page);
        r.post("/api/ExploreMedia/MediaBySearch", this::search);
        r.post("/api/ExploreMedia/MediaDetail", this::detail);
        r.post("/api/ExploreMedia/InsertLike", this::like);
        r.post("/api/ExploreMedia/InsertComment", this::insertComment);
        r.post("/api/ExploreMedia/CommentsDetail", this::comments);
        r.get("/api/exploremedia/message", req -> ok("Message.", Map.of("CustomMessage", db.exploreMessage)));
    }

    private Map<String, Object> mediaJson(Media md, String viewerId) {
        User u = db.users.get(md.userId);
        Db.Court c = db.courts.get(md.courtId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("MediaId", md.id);
        m.put("UserId", md.userId);
        m.put("MediaUrl", md.url);
        m.put("MediaThumbnail", md.thumb);
        m.put("Title", md.title);
        m.put("Tags", md.tags);
        m.put("CourId", md.courtId);
        m.put("CourtName", c == null ? "" : c.name);
        m.put("Latitude", c != null ? c.lat : md.lat != null ? md.lat : 0);
        m.put("Longitude", c != null ? c.lng : md.lng != null ? md.lng : 0);
        m.put("UserName", u == null ? "" : u.userName);
        m.put("FirstName", u == null ? "" : u.firstName);
        m.put("LastName", u == null ? "" : u.lastName);
        m.put("ProfilePic", u == null ? "" : u.profilePic);
        m.put("CreateDate", md.at.format(COMMENT_TIME));
        m.put("TotalLikes", md.likes.size());
        m.put("IsLiked", md.likes.contains(viewerId));
        return m;
    }

    private Map<String, Object> commentJson(MediaComment mc) {
        User u = db.users.get(mc.userId);
        List<Object> replies = new ArrayList<>();
        for (MediaComment r : mc.replies) replies.add(commentJson(r));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("MediaCommentId", mc.id);
        m.put("MediaId", mc.mediaId);
        m.put("UserId", mc.userId);
        m.put("UserName", u == null ? "" : u.userName);
        m.put("FirstName", u == null ? "" : u.firstName);
        m.put("LastName", u == null ? "" : u.lastName);
        m.put("ProfilePic", u == null ? "" : u.profilePic);
        m.put("ReplyToCommentId", mc.replyTo);
        m.put("CommentText", mc.text);
        m.put("CreateDate", mc.at.format(COMMENT_TIME));
        m.put("DateDifference", Db.ago(mc.at));
        m.put("Replies", replies);
        return m;
    }

    private Media media(Req req) {
        Media md = db.media.get(req.need("MediaId"));
        if (md == null) throw new Refusal(404, "Post not found.");
        return md;
    }

    /** Newest first, one page (PageNumber from 1, PageSize). */
    private Object pageOf(List<Media> list, Req req) {
        list.sort(Comparator.comparing((Media m) -> m.at).reversed());
        int size = Math.max(1, req.integer("PageSize", 100));
        int page = Math.max(1, req.integer("PageNumber", 1));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) out.add(mediaJson(list.get(i), req.str("UserId")));
        return ok(out.isEmpty() ? "No media found." : "Media.", out);
    }

    // ---- handlers ------------------------------------------------------------------------------------------------

    /** Multipart: one photo or video file and UserId, Title, Tags (comma separated), CourtId, Latitude, Longitude, MediaType. */
    private Object insert(Req req) {
        User u = db.user(req.need("UserId"));
        Upload file = req.file();
        if (file == null || file.bytes.length == 0) throw new Refusal(400, "Please select a photo or video.");
        String courtId = req.str("CourtId").isEmpty() ? req.str("CourId") : req.str("CourtId");
        if (!courtId.isEmpty()) db.court(courtId);
        Media md = new Media();
        md.id = Db.newId();
        md.userId = u.id;
        md.url = db.server.store(file);
        md.thumb = StubServer.isVideo(file, req.str("MediaType")) ? db.videoThumbnail() : md.url;
        md.title = req.str("Title");
        md.tags = req.str("Tags");
        md.courtId = courtId;
        md.lat = req.num("Latitude");
        md.lng = req.num("Longitude");
        db.media.put(md.id, md);
        return ok("Media uploaded.", mediaJson(md, u.id));
    }

    private Object page(Req req) {
        return pageOf(new ArrayList<>(db.media.values()), req);
    }

    /** Posts whose title, tags, court or author contains the text. */
    private Object search(Req req) {
        String text = req.str("SearchText");
        List<Media> list = new ArrayList<>();
        for (Media md : db.media.values()) {
            User u = db.users.get(md.userId);
            Db.Court c = db.courts.get(md.courtId);
            if (Db.contains(md.title, text) || Db.contains(md.tags, text) || (c != null && Db.contains(c.name, text))
                    || (u != null && (Db.contains(u.userName, text) || Db.contains(u.firstName, text)))) {
                list.add(md);
            }
        }
        return pageOf(list, req);
    }

    private Object detail(Req req) {
        Media md = media(req);
        List<Object> comments = new ArrayList<>();
        for (MediaComment mc : md.comments) comments.add(commentJson(mc));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Detail", mediaJson(md, req.str("UserId")));
        data.put("Comments", comments);
        return ok("Media detail.", data);
    }

    private Object like(Req req) {
        Media md = media(req);
        User u = db.user(req.need("UserId"));
        if (!req.has("IsLike")) throw new Refusal(400, "IsLike is required.");
        if (req.bool("IsLike")) md.likes.add(u.id);
        else md.likes.remove(u.id);
        return ok(req.bool("IsLike") ? "Liked." : "Like removed.", Map.of("TotalLikes", md.likes.size()));
    }

    /** A comment, or a reply when ReplyToCommentId is given (a reply to a reply joins the same thread). */
    private Object insertComment(Req req) {
        Media md = media(req);
        User u = db.user(req.need("UserId"));
        String text = req.need("CommentText");
        MediaComment mc = new MediaComment();
        mc.id = Db.newId();
        mc.mediaId = md.id;
        mc.userId = u.id;
        mc.text = text;
        String replyTo = req.str("ReplyToCommentId");
        if (replyTo.isEmpty()) {
            md.comments.add(mc);
            return ok("Comment posted.", commentJson(mc));
        }
        for (MediaComment top : md.comments) {
            if (top.id.equals(replyTo) || top.replies.stream().anyMatch(r -> r.id.equals(replyTo))) {
                mc.replyTo = top.id;
                top.replies.add(mc);
                return ok("Reply posted.", commentJson(mc));
            }
        }
        throw new Refusal(404, "The comment to reply to was not found.");
    }

    private Object comments(Req req) {
        Media md = media(req);
        List<Object> list = new ArrayList<>();
        for (MediaComment mc : md.comments) list.add(commentJson(mc));
        return ok(list.isEmpty() ? "No comments yet." : "Comments.", list);
    }
}
