// Stand-in for the app's own REST server: courts (by distance, search, pick, add/update, detail, favourites),
// court media and tips, likes and ratings (ManageRating also carries group-feed likes), geofence areas and
// check-ins, and signals (now, with the distance rule, or scheduled; past and scheduled lists).
package com.solrozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrozo.stubserver.Db.Court;
import com.solrozo.stubserver.Db.CourtMedia;
import com.solrozo.stubserver.Db.FencePoint;
import com.solrozo.stubserver.Db.Signal;
import com.solrozo.stubserver.Db.Tip;
import com.solrozo.stubserver.Db.User;
import com.solrozo.stubserver.StubServer.Refusal;
import com.solrozo.stubserver.StubServer.Req;
import com.solrozo.stubserver.StubServer.Upload;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.solrozo.stubserver.StubServer.ok;

/**
 * Serves the court, rating, geofence, check-in and signal endpoints of the stub server from the
 * shared Db. routes binds each POST path to a handler. Handlers read input through Req and need,
 * throw a Refusal to refuse, change Db records in place and reply through ok. courtJson is the one
 * place a court becomes JSON. It works out every time-dependent field (active and past signals,
 * status line, open-now flag, rounded rating) from the clock at call time instead of storing it.
 * Signals live in one list, db.signals, and each lasts SIGNAL_LENGTH from its start.
 */
class CourtApi {
    /** A signal sent "now" must come from within this many miles of the court. */
    static final double SIGNAL_MILES = 1.0;
    /** How long a signal lasts. */
    static final Duration SIGNAL_LENGTH = Duration.ofHours(2);

    /**
     * The shared store of users, courts, feeds and signals; handlers change its records directly.
     */
    private final Db db;

    CourtApi(Db db) {
        this.db = db;
    }

    /**
     * Paths are registered exactly as written, with their mixed /api/court and /api/Court casing;
     * all are POST.
     */
    void routes(StubServer.Router r) {
        r.post("/api/court/GetByLocation", this::byLocation);
        r.post("/api/court/CourtFenceNotificationCourts", this::nearest20);
        r.post("/api/court/Search", this::search);
        r.post("/api/court/GetCourtsByUserLike", this::liked);
        r.post("/api/Court/PickCourt", this::pick);
        r.post("/api/Court/AddUpdateCourt", this::addUpdate);
        r.post("/api/court/Detail", this::detail);
        r.post("/api/court/UploadCourtMedia", this::uploadMedia);
        r.post("/api/tips/add", this::addTip);
        r.post("/api/Court/ManageRating", this::manageRating);
        r.post("/api/court/ManageGeoFence", this::manageFence);
        r.post("/api/court/GetGeoFence", this::getFence);
        r.post("/api/User/GeofenceCheckin", this::checkin);
        r.post("/api/Signals/AddUpdateSignal", this::addUpdateSignal);
        r.post("/api/Signals/GetScheduledSignals", this::scheduled);
        r.post("/api/Signals/GetSignals", this::past);
    }

    // ---- court JSON ----------------------------------------------------------------------------------------------

    static boolean signalActive(Signal s) {
        // Active from the start, inclusive, to the end, exclusive: a signal from 18:00 to 20:00 is
        // active at 18:00 and no longer at 20:00.
        LocalDateTime now = LocalDateTime.now();
        return !s.in.isAfter(now) && s.out.isAfter(now);
    }

    /** Open by its hours (HH:mm:ss); a court without hours counts as open. */
    static boolean openNow(Court c) {
        if (c.opening == null || c.opening.isEmpty() || c.closing == null || c.closing.isEmpty()) return true;
        try {
            LocalTime open = LocalTime.parse(c.opening);
            LocalTime close = LocalTime.parse(c.closing);
            LocalTime now = LocalTime.now();
            // The second branch handles hours that wrap past midnight. Opening 22:00:00 and
            // closing 02:00:00 count as open at 23:00 and at 01:00, and closed at 03:00. Equal
            // opening and closing times take the wrapping branch, so they always count as open.
            return open.isBefore(close) ? !now.isBefore(open) && now.isBefore(close) : !now.isBefore(open) || now.isBefore(close);
        } catch (DateTimeParseException e) {
            // Hours that do not parse as a time also count as open, so the court reply still
            // builds.
            return true;
        }
    }

    static Map<String, Object> signalJson(Db db, Signal s) {
        // A signaller no longer in the Db gives an empty name and image instead of an error.
        User u = db.users.get(s.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("SignalId", s.id);
        m.put("CourtId", s.courtId);
        m.put("UserId", s.userId);
        m.put("UserName", u == null ? "" : u.firstName + " " + u.lastName);
        m.put("UserImage", u == null ? "" : u.profilePic);
        m.put("SignalIn", s.in.format(Db.YMD_HMS));
        m.put("SignalOut", s.out.format(Db.YMD_HMS));
        m.put("IsActive", signalActive(s));
        // SignalDuration comes from the SIGNAL_LENGTH constant, not from this signal's own times.
        m.put("SignalDuration", Db.plural(SIGNAL_LENGTH.toHours(), "hour"));
        m.put("SignalDescription", s.description);
        return m;
    }

    static Map<String, Object> mediaJson(CourtMedia cm) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CourtMediaId", cm.id);
        m.put("CourtId", cm.courtId);
        m.put("MediaType", cm.type);
        m.put("MediaUrl", cm.url);
        m.put("MediaThumbnail", cm.thumb);
        m.put("CreatedBy", cm.createdBy);
        // Timestamps in these replies use the Db's YMD_HMS format.
        m.put("CreatedAt", cm.createdAt.format(Db.YMD_HMS));
        return m;
    }

    /** The court as the app's CourtData reads it; userId (may be empty) decides HasUserSignalled. */
    static Map<String, Object> courtJson(Db db, Court c, String userId) {
        List<Object> active = new ArrayList<>();
        List<Object> past = new ArrayList<>();
        LocalDateTime last = null;
        boolean userSignalled = false;
        String userDescription = "";
        // One pass over all signals splits this court's signals. Active ones keep list order.
        // Ended ones are each put at the front, so the last in list order comes first. Signals
        // that have not started yet go into neither list.
        for (Signal s : db.signals) {
            if (!s.courtId.equals(c.id)) continue;
            if (signalActive(s)) active.add(signalJson(db, s));
            else if (s.out.isBefore(LocalDateTime.now())) past.add(0, signalJson(db, s));
            // last keeps the latest start that is not in the future, whether the signal is still
            // active or has ended. It feeds the Last active text when nothing is active.
            if (!s.in.isAfter(LocalDateTime.now()) && (last == null || s.in.isAfter(last))) last = s.in;
            // Needs a signal by this user that has not ended and that starts today. An earlier
            // day's signal, or one that ended today, does not count. If several match, the last
            // one in list order supplies the description.
            if (s.userId.equals(userId) && s.out.isAfter(LocalDateTime.now()) && s.in.toLocalDate().equals(LocalDate.now())) {
                userSignalled = true;
                userDescription = s.description;
            }
        }
        // Unlike the lists above, this also counts scheduled signals that have not started yet.
        boolean signalledEver = db.signals.stream().anyMatch(s -> s.courtId.equals(c.id));
        String status;
        // The first case that applies wins: the number of active signals through Db.plural, else
        // Db.ago of the latest start, else a fixed text.
        if (!active.isEmpty()) status = "Active now: " + Db.plural(active.size(), "player");
        else if (last != null) status = "Last active " + Db.ago(last);
        else status = "No signals yet";
        List<Object> media = new ArrayList<>();
        for (CourtMedia cm : c.media) media.add(mediaJson(cm));
        List<Object> tips = new ArrayList<>();
        for (Tip t : c.tips) {
            User u = db.users.get(t.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("CourtTipId", t.id);
            m.put("CourtId", t.courtId);
            m.put("CreatedBy", t.userId);
            m.put("UserName", u == null ? "" : u.firstName + " " + u.lastName);
            m.put("ProfilePic", u == null ? "" : u.profilePic);
            m.put("CourtTip", t.text);
            m.put("UpdateDate", t.at.format(Db.YMD_HMS));
            tips.add(m);
        }
        // Averages all users' ratings and rounds the result: ratings 4 and 5 give 4.5, so Rating
        // is 5. With no ratings, Rating is 0.
        double rating = c.ratings.values().stream().mapToInt(Integer::intValue).average().orElse(0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CourtId", c.id);
        m.put("CourtName", c.name);
        m.put("CourtType", c.type);
        m.put("CourtTypeId", c.typeId);
        m.put("CourtDescription", c.description);
        m.put("Address1", c.address1);
        m.put("Address2", c.address2);
        m.put("City", c.city);
        m.put("StateName", c.state);
        m.put("CountyName", c.county);
        m.put("Zip", c.zip);
        m.put("OpeningTime", c.opening);
        m.put("ClosingTime", c.closing);
        m.put("IsActive", c.active);
        m.put("GeoFenceObject", c.geoFenceObject);
        m.put("Latitude", c.lat);
        m.put("Longitude", c.lng);
        m.put("CourtMapImage", c.mapImage);
        m.put("GooglePlaceId", c.placeId);
        m.put("CreatedBy", c.createdBy);
        m.put("CourtMedia", media);
        // Uses the thumbnail of the first uploaded media, which for a video is the placeholder set
        // in uploadMedia. With no media it is an empty string.
        m.put("CourtThumbnail", c.media.isEmpty() ? "" : c.media.get(0).thumb);
        m.put("CourtTips", tips);
        m.put("ActiveSignals", active);
        m.put("PastSignals", past);
        m.put("IsSignalledEver", signalledEver);
        m.put("HasUserSignalled", userSignalled);
        m.put("SignalDescription", userDescription);
        m.put("CourtActiveStatus", status);
        m.put("IsOpenNow", openNow(c));
        m.put("LikedBy", new ArrayList<>(c.likes));
        m.put("Rating", (int) Math.round(rating));
        return m;
    }

    private List<Object> json(List<Court> list, String userId) {
        List<Object> out = new ArrayList<>();
        for (Court c : list) out.add(courtJson(db, c, userId));
        return out;
    }

    /**
     * Keeps only active courts and sorts them nearest first by Db.miles from the point, so
     * inactive courts never reach the distance-based lists.
     */
    private List<Court> byDistance(double lat, double lng) {
        List<Court> list = new ArrayList<>();
        for (Court c : db.courts.values()) if (c.active) list.add(c);
        list.sort(Comparator.comparingDouble(c -> Db.miles(lat, lng, c.lat, c.lng)));
        return list;
    }

    /**
     * Reads a required number; when req.num gives null, the request fails with 400 naming the key.
     */
    private static double need(Req req, String key) {
        Double d = req.num(key);
        if (d == null) throw new Refusal(400, key + " is required.");
        return d;
    }

    // ---- courts --------------------------------------------------------------------------------------------------

    /** Courts within the user's default radius (miles) of the position, nearest first. */
    private Object byLocation(Req req) {
        double lat = need(req, "Latitude");
        double lng = need(req, "Longitude");
        User u = db.users.get(req.str("UserId"));
        // Falls back to 25 miles when the user is unknown or has no positive default radius; a
        // user whose defaultRadius is 10 sees courts up to 10 miles away. An empty result still
        // answers ok, with a different message.
        double radius = u != null && u.defaultRadius > 0 ? u.defaultRadius : 25;
        List<Court> list = new ArrayList<>();
        for (Court c : byDistance(lat, lng)) if (Db.miles(lat, lng, c.lat, c.lng) <= radius) list.add(c);
        return ok(list.isEmpty() ? "No court found near you." : "Courts.", json(list, req.str("UserId")));
    }

    private Object nearest20(Req req) {
        List<Court> list = byDistance(need(req, "Latitude"), need(req, "Longitude"));
        // Takes up to 20 active courts, nearest first, with no radius limit; fewer when fewer
        // exist.
        return ok("Nearest courts.", json(list.subList(0, Math.min(20, list.size())), req.str("UserId")));
    }

    /** By name (contains) and type; nearest first when a position is given, else by name. */
    private Object search(Req req) {
        String name = req.str("CourtName");
        String type = req.str("CourtType");
        // An empty type, or All or Any in any case, matches every type; any other type must match
        // ignoring case.
        boolean anyType = type.isEmpty() || type.equalsIgnoreCase("All") || type.equalsIgnoreCase("Any");
        List<Court> list = new ArrayList<>();
        for (Court c : db.courts.values()) {
            if (c.active && Db.contains(c.name, name) && (anyType || c.type.equalsIgnoreCase(type))) list.add(c);
        }
        Double lat = req.num("Latitude");
        Double lng = req.num("Longitude");
        // Sorting by distance needs both coordinates. With only one of them, the list falls back
        // to name order, compared in lower case.
        if (lat != null && lng != null) list.sort(Comparator.comparingDouble(c -> Db.miles(lat, lng, c.lat, c.lng)));
        else list.sort(Comparator.comparing(c -> c.name.toLowerCase(Locale.ROOT)));
        return ok(list.isEmpty() ? "No court found." : "Courts.", json(list, req.str("UserId")));
    }

    private Object liked(Req req) {
        User u = db.user(req.need("UserId"));
        List<Court> list = new ArrayList<>();
        // Unlike the distance lists, this includes inactive courts, as long as the user's id is in
        // the court's likes.
        for (Court c : db.courts.values()) if (c.likes.contains(u.id)) list.add(c);
        return ok("Favourite courts.", json(list, u.id));
    }

    /** The known court of this name (and zip, when given), or an empty list. */
    private Object pick(Req req) {
        String name = req.str("CourtName");
        String zip = req.str("Zip");
        String placeId = req.str("GooglePlaceId");
        List<Court> list = new ArrayList<>();
        for (Court c : db.courts.values()) {
            // A court matches by place id, or by name ignoring case. The zip narrows a name match
            // only when both the request and the court have one and the request's zip is not the
            // literal text null. So a request with a zip still matches a same-named court whose
            // stored zip is empty.
            boolean byPlace = !placeId.isEmpty() && placeId.equals(c.placeId);
            boolean byName = !name.isEmpty() && c.name.equalsIgnoreCase(name)
                    && (zip.isEmpty() || zip.equals("null") || c.zip.isEmpty() || zip.equals(c.zip));
            if (byPlace || byName) list.add(c);
        }
        return ok(list.isEmpty() ? "Court not found." : "Court found.", json(list, req.str("UserId")));
    }

    private Object addUpdate(Req req) {
        User u = db.user(req.need("UserId"));
        Court c;
        // An empty CourtId means create; any other CourtId means update the court that db.court
        // gives.
        boolean isNew = req.str("CourtId").isEmpty();
        if (isNew) {
            String placeId = req.str("GooglePlaceId");
            for (Court other : db.courts.values()) {
                // A new court whose GooglePlaceId is already on another court is refused with 409.
                // A new court with no place id is never checked for duplicates.
                if (!placeId.isEmpty() && placeId.equals(other.placeId)) throw new Refusal(409, "This court already exists.");
            }
            c = new Court();
            c.id = Db.newId();
            // A new court needs a name and both coordinates. An update keeps the old value of any
            // of these left out.
            c.name = req.need("CourtName");
            c.lat = need(req, "Latitude");
            c.lng = need(req, "Longitude");
            c.createdBy = u.id;
            c.placeId = placeId;
        } else {
            c = db.court(req.str("CourtId"));
            // Only the creator or a super user may edit; unlike manageFence, being premium does
            // not count here.
            if (!c.createdBy.equals(u.id) && !u.superUser) throw new Refusal(403, "Only the court's creator can change it.");
            if (!req.str("CourtName").isEmpty()) c.name = req.str("CourtName");
            if (req.num("Latitude") != null) c.lat = req.num("Latitude");
            if (req.num("Longitude") != null) c.lng = req.num("Longitude");
        }
        // There are two kinds of optional field. Fields tested with isEmpty (type, type id, city,
        // state, county) change only on a non-empty value. Fields tested with has (description,
        // addresses, zip, hours, IsActive) are overwritten even by an empty value, which clears
        // them.
        if (!req.str("CourtType").isEmpty()) c.type = req.str("CourtType");
        if (!req.str("CourtTypeId").isEmpty()) c.typeId = req.str("CourtTypeId");
        if (req.has("CourtDescription")) c.description = req.str("CourtDescription");
        if (req.has("Address1")) c.address1 = req.str("Address1");
        if (req.has("Address2")) c.address2 = req.str("Address2");
        if (!req.str("City").isEmpty()) c.city = req.str("City");
        if (!req.str("StateName").isEmpty()) c.state = req.str("StateName");
        if (!req.str("CountyName").isEmpty()) c.county = req.str("CountyName");
        if (req.has("Zip")) c.zip = req.str("Zip");
        if (req.has("OpeningTime")) c.opening = req.str("OpeningTime");
        if (req.has("ClosingTime")) c.closing = req.str("ClosingTime");
        if (req.has("IsActive")) c.active = req.bool("IsActive");
        // For an update this stores the same object again under its unchanged id.
        db.courts.put(c.id, c);
        return ok(isNew ? "Court added." : "Court updated.", courtJson(db, c, u.id));
    }

    private Object detail(Req req) {
        Court c = db.court(req.need("CourtId"));
        // UserId is optional; without it, HasUserSignalled is checked against an empty id.
        return ok("Court detail.", courtJson(db, c, req.str("UserId")));
    }

    /** Stores a photo or video of the court; a video gets a placeholder thumbnail. */
    private Object uploadMedia(Req req) {
        Court c = db.court(req.need("CourtId"));
        Upload file = req.file();
        // An upload with no file, or with zero bytes, is refused with 400 before anything is
        // stored.
        if (file == null || file.bytes.length == 0) throw new Refusal(400, "Please select a photo or video.");
        CourtMedia cm = new CourtMedia();
        cm.id = Db.newId();
        cm.courtId = c.id;
        // StubServer.isVideo decides from the file and the MediaType field. Anything else is
        // stored as an image, whose thumbnail is its own URL.
        cm.type = StubServer.isVideo(file, req.str("MediaType")) ? "video" : "image";
        cm.url = db.server.store(file);
        cm.thumb = cm.type.equals("video") ? db.videoThumbnail() : cm.url;
        cm.createdBy = req.str("UserId");
        c.media.add(cm);
        return ok("Media uploaded.", mediaJson(cm));
    }

    /** Tips are added by the court's creator. */
    private Object addTip(Req req) {
        Court c = db.court(req.need("CourtId"));
        User u = db.user(req.need("CreatedBy"));
        String text = req.need("CourtTip");
        // Anyone but the court's creator gets 403 and no tip is stored; a successful reply carries
        // no data.
        if (!c.createdBy.equals(u.id)) throw new Refusal(403, "Only the court's creator can add tips.");
        Tip t = new Tip();
        t.id = Db.newId();
        t.courtId = c.id;
        t.userId = u.id;
        t.text = text;
        c.tips.add(t);
        return ok("Tip added.", null);
    }

    /** GroupFeedId + IsLike: like or unlike a group post. CourtId: IsLike sets the like, Rating (1-5) the rating. */
    private Object manageRating(Req req) {
        User u = db.user(req.need("UserId"));
        // A non-empty GroupFeedId turns this call into a post like or unlike, and it returns
        // before any court is touched.
        if (!req.str("GroupFeedId").isEmpty()) {
            Db.Feed f = db.feeds.get(req.str("GroupFeedId"));
            if (f == null) throw new Refusal(404, "Post not found.");
            if (req.bool("IsLike")) f.likes.add(u.id);
            else f.likes.remove(u.id);
            return ok(req.bool("IsLike") ? "Post liked." : "Post unliked.", null);
        }
        Court c = db.court(req.need("CourtId"));
        Integer rating = null;
        // A rating outside 1 to 5 is refused before anything changes. A valid rating replaces the
        // user's earlier one, because ratings are keyed by user id.
        if (req.num("Rating") != null) {
            rating = req.num("Rating").intValue();
            if (rating < 1 || rating > 5) throw new Refusal(400, "Rating must be from 1 to 5.");
            c.ratings.put(u.id, rating);
        }
        // The like changes only when IsLike is sent, so a rating-only call keeps the current like.
        if (req.has("IsLike")) {
            if (req.bool("IsLike")) c.likes.add(u.id);
            else c.likes.remove(u.id);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        // CourtRatingId is built from the court and user ids rather than stored. A user who never
        // rated gets Rating 0.
        m.put("CourtRatingId", c.id + ":" + u.id);
        m.put("CourtId", c.id);
        m.put("UserId", u.id);
        m.put("Rating", c.ratings.getOrDefault(u.id, 0));
        m.put("IsLike", c.likes.contains(u.id));
        m.put("CreatedDate", LocalDateTime.now().format(Db.YMD_HMS));
        // The message thanks for a rating when one was sent; otherwise it reports the like state
        // after the change.
        String message = rating != null ? "Thanks for rating this court." : c.likes.contains(u.id) ? "Court liked." : "Court unliked.";
        return ok(message, m);
    }

    // ---- geofences -----------------------------------------------------------------------------------------------

    /**
     * Replaces the court's fence area (an empty list removes it); allowed to the court's creator, a premium user or a
     * super user.
     */
    private Object manageFence(Req req) {
        Court c = db.court(req.need("CourtId"));
        User u = db.user(req.need("UserId"));
        if (!c.createdBy.equals(u.id) && !u.premium() && !u.superUser) {
            throw new Refusal(403, "You should be super or admin or premium user to create and view fencing area!");
        }
        // GeoFencePoints must be a JSON array. One or two points are refused, and zero points
        // removes the fence. These checks run before the old fence is cleared, so a refused
        // request leaves that fence in place.
        JsonElement points = req.json("GeoFencePoints");
        if (points == null || !points.isJsonArray()) throw new Refusal(400, "GeoFencePoints is required.");
        int n = points.getAsJsonArray().size();
        if (n > 0 && n < 3) throw new Refusal(400, "A fencing area needs at least three points.");
        c.fence.clear();
        // Each point needs numeric Latitude and Longitude members. Each gets a new id and the
        // caller as creator.
        for (JsonElement e : (JsonArray) points) {
            JsonObject o = e.getAsJsonObject();
            FencePoint p = new FencePoint();
            p.id = Db.newId();
            p.courtId = c.id;
            p.createdBy = u.id;
            p.lat = o.get("Latitude").getAsDouble();
            p.lng = o.get("Longitude").getAsDouble();
            c.fence.add(p);
        }
        return ok(c.fence.isEmpty() ? "Geofence removed." : "Geofence saved.", null);
    }

    private Object getFence(Req req) {
        Court c = db.court(req.need("CourtId"));
        List<Object> list = new ArrayList<>();
        for (FencePoint p : c.fence) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("GeoFenceId", p.id);
            m.put("CourtId", p.courtId);
            // Coordinates go out as strings, and CreatedAt and UpdatedAt both come from the
            // point's single at time.
            m.put("Latitude", String.valueOf(p.lat));
            m.put("Longitude", String.valueOf(p.lng));
            m.put("CreatedBy", p.createdBy);
            m.put("CreatedAt", p.at.format(Db.YMD_HMS));
            m.put("UpdatedAt", p.at.format(Db.YMD_HMS));
            list.add(m);
        }
        return ok(list.isEmpty() ? "No geofence for this court." : "Geofence.", list);
    }

    /** Records the check-in and answers the users checked in at the court within the last signal length. */
    private Object checkin(Req req) {
        User u = db.user(req.need("UserId"));
        Court c = db.court(req.need("CourtId"));
        // Check-ins are keyed by user, so a repeat check-in only moves that user's time forward.
        c.checkins.put(u.id, LocalDateTime.now());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, LocalDateTime> e : c.checkins.entrySet()) {
            // Lists everyone whose latest check-in here falls within the last SIGNAL_LENGTH, which
            // always includes the caller just recorded.
            if (e.getValue().isAfter(LocalDateTime.now().minus(SIGNAL_LENGTH))) list.add(db.userJson(db.user(e.getKey())));
        }
        return ok("Checked in at " + c.name + ".", list);
    }

    // ---- signals -------------------------------------------------------------------------------------------------

    /** Signal dates come as "MMM dd,yyyy" (the app's form) or yyyy-MM-dd. */
    private static LocalDate signalDate(String text) {
        // An empty SignalIn means today.
        if (text.isEmpty()) return LocalDate.now();
        for (String p : new String[]{"MMM dd,yyyy", "MMM d,yyyy", "MMM dd, yyyy", "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"}) {
            try {
                // The forms are tried in order. A ten-character pattern is tried on only the first
                // ten characters of longer text, so a yyyy-MM-dd HH:mm:ss date-time parses as its
                // date through the yyyy-MM-dd form.
                return LocalDate.parse(text.length() > 10 && p.length() == 10 ? text.substring(0, 10) : text,
                        DateTimeFormatter.ofPattern(p, Locale.US));
            } catch (DateTimeParseException ignored) {
                // next form
            }
        }
        // Text that no form accepts is refused with 400, quoting it.
        throw new Refusal(400, "SignalIn is not a date: " + text);
    }

    /** SignalId: changes the description of one's own signal. Otherwise a new signal for SignalIn's day. */
    private Object addUpdateSignal(Req req) {
        User u = db.user(req.need("UserId"));
        // With a SignalId, only the owner may change the description; the day, court and location
        // are not read.
        if (!req.str("SignalId").isEmpty()) {
            for (Signal s : db.signals) {
                if (s.id.equals(req.str("SignalId"))) {
                    if (!s.userId.equals(u.id)) throw new Refusal(403, "This is not your signal.");
                    s.description = req.str("SignalDescription");
                    return ok("Description added to your signal.", sendSignalJson(s));
                }
            }
            throw new Refusal(404, "Signal not found.");
        }
        Court c = db.court(req.need("CourtId"));
        LocalDate day = signalDate(req.str("SignalIn"));
        LocalDate today = LocalDate.now();
        // Past days are refused; today and later days go on.
        if (day.isBefore(today)) throw new Refusal(400, "You cannot signal for a past date.");
        for (Signal s : db.signals) {
            // One signal per user, court and day until it ends. A second signal for the same day
            // is refused while the first has not ended, and allowed once it has.
            if (s.userId.equals(u.id) && s.courtId.equals(c.id) && s.in.toLocalDate().equals(day) && s.out.isAfter(LocalDateTime.now())) {
                throw new Refusal(409, "You have already signalled for this court on this day.");
            }
        }
        // Only a signal for today needs the location and the SIGNAL_MILES rule; a later day is
        // scheduled without them.
        if (day.equals(today)) {
            Double lat = req.num("Latitude");
            Double lng = req.num("Longitude");
            if (lat == null || lng == null) throw new Refusal(400, "Your location is required to send a signal.");
            double miles = Db.miles(lat, lng, c.lat, c.lng);
            // Example: at 2.26 miles the message ends "(you are 2.3 miles away).", and no signal
            // is stored.
            if (miles > SIGNAL_MILES) {
                // The app reads this refusal from a success reply whose message names "1 mile".
                return ok(String.format(Locale.US,
                        "You must be within 1 mile of the court to send a signal (you are %.1f miles away).", miles), null);
            }
        }
        Signal s = new Signal();
        s.id = Db.newId();
        s.courtId = c.id;
        s.userId = u.id;
        // A signal for today starts now, to the second. A later day's signal starts on that day at
        // the current time of day with seconds cut. Asked at 14:37:52, it starts at 14:37:00 on
        // that day and ends at 16:37.
        s.in = day.equals(today) ? LocalDateTime.now().withNano(0) : day.atTime(LocalTime.now().withSecond(0).withNano(0));
        s.out = s.in.plus(SIGNAL_LENGTH);
        s.description = req.str("SignalDescription");
        db.signals.add(s);
        // The message says sent for today, and otherwise scheduled, with the day in Db.YMD.
        return ok(day.equals(today) ? "Signal sent successfully." : "Signal scheduled for " + day.format(Db.YMD) + ".", sendSignalJson(s));
    }

    /**
     * The reply for a new or edited signal holds only its id and court id.
     */
    private static Map<String, Object> sendSignalJson(Signal s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("SignalId", s.id);
        m.put("CourtId", s.courtId);
        return m;
    }

    /** The user's signals that have not ended yet, soonest first. */
    private Object scheduled(Req req) {
        User u = db.user(req.need("UserId"));
        List<Signal> list = new ArrayList<>();
        // Not ended includes signals running now as well as later ones, sorted by start.
        for (Signal s : db.signals) if (s.userId.equals(u.id) && s.out.isAfter(LocalDateTime.now())) list.add(s);
        list.sort(Comparator.comparing(s -> s.in));
        List<Object> out = new ArrayList<>();
        for (Signal s : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("SignalDay", s.in.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
            m.put("SignalDate", String.valueOf(s.in.getDayOfMonth()));
            m.put("SignalMonth", s.in.getMonth().getDisplayName(TextStyle.FULL, Locale.US));
            m.put("SignalYear", String.valueOf(s.in.getYear()));
            // hh:mm a gives a 12-hour time such as 07:30 PM; the day and month names are spelled
            // out in US English.
            m.put("SignalTime", s.in.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)));
            m.put("CourtId", s.courtId);
            m.put("CourtName", db.court(s.courtId).name);
            out.add(m);
        }
        return ok("Scheduled signals.", out);
    }

    /** The user's signals that have started, newest first. */
    private Object past(Req req) {
        User u = db.user(req.need("UserId"));
        List<Signal> list = new ArrayList<>();
        // Started includes signals still running, so an active signal appears both here and in the
        // scheduled list.
        for (Signal s : db.signals) if (s.userId.equals(u.id) && !s.in.isAfter(LocalDateTime.now())) list.add(s);
        list.sort(Comparator.comparing((Signal s) -> s.in).reversed());
        List<Object> out = new ArrayList<>();
        for (Signal s : list) {
            Court c = db.court(s.courtId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("SignalIn", s.in.format(Db.YMD_HMS));
            m.put("CourtId", c.id);
            m.put("CourtName", c.name);
            // CourtImage follows courtJson's thumbnail rule: the first media's thumbnail, or
            // empty.
            m.put("CourtImage", c.media.isEmpty() ? "" : c.media.get(0).thumb);
            m.put("SignalDescription", s.description);
            out.add(m);
        }
        return ok("Past signals.", out);
    }
}
