// Stand-in for the app's own REST server: the in-memory state (users, courts, signals, groups, media, billing,
// CometChat users and groups), the seed data read from seed.json, and helpers shared by the handler classes.
package com.solrozo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.solrozo.stubserver.StubServer.Refusal;

class Db {

    // ---- entities ------------------------------------------------------------------------------------------------

    static class User {
        String id, userName, email, password, firstName, lastName, city, gender, birthday, playingLevel;
        String profilePic = "", loggedInAccount = "Email", osType, deviceToken, phone, otp;
        boolean active, superUser;
        boolean showNotification = true, msaGroupNotification = true, personalNotification = true, availability = true;
        float defaultRadius = 25f;
        LocalDate premiumUntil;
        final Set<String> friends = new LinkedHashSet<>();

        boolean premium() {
            return premiumUntil != null && !premiumUntil.isBefore(LocalDate.now());
        }
    }

    static class FriendRequest {
        String id, from, to;
        String status = "pending"; // pending, accepted, rejected
        LocalDateTime decidedAt;
    }

    static class Court {
        String id, name, type = "", typeId = "", description = "", address1 = "", address2 = "", state = "",
                county = "", city = "", zip = "", opening = "", closing = "", geoFenceObject, mapImage, placeId = "",
                createdBy = "";
        boolean active = true;
        double lat, lng;
        final List<CourtMedia> media = new ArrayList<>();
        final List<Tip> tips = new ArrayList<>();
        final Map<String, Integer> ratings = new LinkedHashMap<>();
        final Set<String> likes = new LinkedHashSet<>();
        final List<FencePoint> fence = new ArrayList<>();
        final Map<String, LocalDateTime> checkins = new LinkedHashMap<>();
    }

    static class CourtMedia {
        String id, courtId, type, url, thumb, createdBy = "";
        LocalDateTime createdAt = LocalDateTime.now();
    }

    static class Tip {
        String id, courtId, userId, text;
        LocalDateTime at = LocalDateTime.now();
    }

    static class FencePoint {
        String id, courtId, createdBy;
        double lat, lng;
        LocalDateTime at = LocalDateTime.now();
    }

    static class Signal {
        String id, courtId, userId, description = "";
        LocalDateTime in, out;
    }

    static class Group {
        String id, typeId, type, name, description = "", createdBy, image = "";
        boolean premium;
        Double lat, lng;
        LocalDateTime createdAt = LocalDateTime.now();
        final Set<String> members = new LinkedHashSet<>();
        final List<JoinRequest> requests = new ArrayList<>();
    }

    static class JoinRequest {
        String id, groupId, userId;
        String status = "pending";
    }

    static class Feed {
        String id, groupId, userId, text, imageUrl;
        LocalDateTime at = LocalDateTime.now();
        final Set<String> likes = new LinkedHashSet<>();
        final List<FeedComment> comments = new ArrayList<>();
    }

    static class FeedComment {
        String id, feedId, userId, text, parentId = "";
        LocalDateTime at = LocalDateTime.now();
        final List<FeedComment> replies = new ArrayList<>();
    }

    static class Media {
        String id, userId, url, thumb, title = "", tags = "", courtId = "";
        Double lat, lng;
        LocalDateTime at = LocalDateTime.now();
        final Set<String> likes = new LinkedHashSet<>();
        final List<MediaComment> comments = new ArrayList<>();
    }

    static class MediaComment {
        String id, mediaId, userId, text, replyTo = "";
        LocalDateTime at = LocalDateTime.now();
        final List<MediaComment> replies = new ArrayList<>();
    }

    static class Plan {
        String id, name, type, amount;
        int days;
    }

    static class Card {
        String id, userId, last4, month, year, name;
    }

    static class Payment {
        String id, userId, planId, transactionId;
        double amount;
        LocalDate date, expiry;
        boolean usedByAd;
    }

    static class Ad {
        String id, planId, userId, company, description, email, courtId, imageUrl, logoUrl, videoUrl = "";
        LocalDate from, till;
        int displayed;
    }

    static class CometUser {
        String uid, name, avatar = "", password = "";
        final Set<String> friends = new LinkedHashSet<>();
    }

    static class CometGroup {
        String id, name, type = "0", password = "", createdBy = "";
        final Set<String> members = new LinkedHashSet<>();
    }

    // ---- state ---------------------------------------------------------------------------------------------------

    final StubServer server;
    final Map<String, User> users = new LinkedHashMap<>();
    final List<FriendRequest> friendRequests = new ArrayList<>();
    final Map<String, Court> courts = new LinkedHashMap<>();
    final List<Signal> signals = new ArrayList<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Feed> feeds = new LinkedHashMap<>();
    final Map<String, Media> media = new LinkedHashMap<>();
    final Map<String, List<String[]>> fieldValues = new LinkedHashMap<>(); // field name -> [FieldValueId, FieldId, value]
    final Map<String, Plan> plans = new LinkedHashMap<>();
    final List<Card> cards = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    final Map<String, Ad> ads = new LinkedHashMap<>();
    final Map<String, CometUser> cometUsers = new LinkedHashMap<>();
    final Map<String, CometGroup> cometGroups = new LinkedHashMap<>();
    String exploreMessage = "";
    private int cometGroupCounter = 0;

    Db(StubServer server) {
        this.server = server;
        seed();
    }

    static String newId() {
        return UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
    }

    String nextCometGroupId() {
        return String.valueOf(++cometGroupCounter);
    }

    // ---- lookups (refused with 404 when missing) -----------------------------------------------------------------

    User user(String id) {
        User u = users.get(id);
        if (u == null) throw new Refusal(404, "User not found.");
        return u;
    }

    Court court(String id) {
        Court c = courts.get(id);
        if (c == null) throw new Refusal(404, "Court not found.");
        return c;
    }

    Group group(String id) {
        Group g = groups.get(id);
        if (g == null) throw new Refusal(404, "Group not found.");
        return g;
    }

    // ---- shared helpers ------------------------------------------------------------------------------------------

    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    static final DateTimeFormatter YMD_HMS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    static final DateTimeFormatter FEED_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);

    /** Distance in miles between two positions. */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double r = 3958.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** "just now", "5 minutes ago", "2 days ago". */
    static String ago(LocalDateTime t) {
        long s = java.time.Duration.between(t, LocalDateTime.now()).getSeconds();
        if (s < 60) return "just now";
        if (s < 3600) return plural(s / 60, "minute") + " ago";
        if (s < 86400) return plural(s / 3600, "hour") + " ago";
        return plural(s / 86400, "day") + " ago";
    }

    static String plural(long n, String word) {
        return n + " " + word + (n == 1 ? "" : "s");
    }

    static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** The user as the app's UserData reads it. */
    Map<String, Object> userJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("UserId", u.id);
        m.put("UserName", u.userName);
        m.put("FirstName", u.firstName);
        m.put("LastName", u.lastName);
        m.put("Email", u.email);
        m.put("City", u.city);
        m.put("Gender", u.gender);
        m.put("Birthday", u.birthday);
        m.put("PlayingLevel", u.playingLevel);
        m.put("ProfilePic", u.profilePic);
        m.put("LoggedInAccount", u.loggedInAccount);
        m.put("IsActive", u.active);
        m.put("IsPremiumUser", u.premium());
        m.put("FriendsCount", u.friends.size());
        m.put("DefaultRadius", u.defaultRadius);
        m.put("ShowNotificationFlag", u.showNotification);
        m.put("MsaGroupNotificationFlag", u.msaGroupNotification);
        m.put("PersonalNotificationFlag", u.personalNotification);
        m.put("AvailabilityFlag", u.availability);
        return m;
    }

    /** The placeholder thumbnail for a video (a dark frame with a play mark), made once. */
    private String videoThumb;

    String videoThumbnail() {
        if (videoThumb == null) {
            System.setProperty("java.awt.headless", "true");
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(40, 40, 40));
            g.fillRect(0, 0, 320, 240);
            g.setColor(java.awt.Color.WHITE);
            g.fillPolygon(new int[]{135, 135, 195}, new int[]{85, 155, 120}, 3);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(img, "png", out);
            } catch (java.io.IOException e) {
                throw new Refusal(500, "Could not make a thumbnail.");
            }
            videoThumb = server.store(out.toByteArray(), "thumb.png");
        }
        return videoThumb;
    }

    // ---- seed ----------------------------------------------------------------------------------------------------

    private void seed() {
        JsonObject s;
        try (Reader r = new InputStreamReader(Db.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            s = new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json missing or broken: " + e, e);
        }
        for (Map.Entry<String, JsonElement> field : s.getAsJsonObject("FieldValues").entrySet()) {
            String fieldId = newId();
            List<String[]> values = new ArrayList<>();
            for (JsonElement v : field.getValue().getAsJsonArray()) {
                values.add(new String[]{newId(), fieldId, v.getAsString()});
            }
            fieldValues.put(field.getKey().toLowerCase(Locale.ROOT), values);
        }
        for (JsonElement e : s.getAsJsonArray("SubscriptionPlans")) {
            JsonObject o = e.getAsJsonObject();
            Plan p = new Plan();
            p.id = o.get("SubscriptionId").getAsString();
            p.name = o.get("SubscriptionName").getAsString();
            p.type = o.get("SubscriptionType").getAsString();
            p.amount = o.get("SubscriptionAmount").getAsString();
            p.days = o.get("DurationDays").getAsInt();
            plans.put(p.id, p);
        }
        for (JsonElement e : s.getAsJsonArray("SuperUsers")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = newId();
            u.userName = o.get("UserName").getAsString();
            u.email = o.get("Email").getAsString();
            u.password = o.get("Password").getAsString();
            u.firstName = o.get("FirstName").getAsString();
            u.lastName = o.get("LastName").getAsString();
            u.city = o.get("City").getAsString();
            u.active = true;
            u.superUser = true;
            users.put(u.id, u);
            CometUser cu = new CometUser();
            cu.uid = u.id;
            cu.name = u.firstName + " " + u.lastName;
            cometUsers.put(cu.uid, cu);
        }
        for (JsonElement e : s.getAsJsonArray("Courts")) {
            JsonObject o = e.getAsJsonObject();
            Court c = new Court();
            c.id = newId();
            c.name = o.get("CourtName").getAsString();
            c.type = o.get("CourtType").getAsString();
            c.description = o.get("CourtDescription").getAsString();
            c.address1 = o.get("Address1").getAsString();
            c.city = o.get("City").getAsString();
            c.state = o.get("StateName").getAsString();
            c.county = o.get("CountyName").getAsString();
            c.zip = o.get("Zip").getAsString();
            c.opening = o.get("OpeningTime").getAsString();
            c.closing = o.get("ClosingTime").getAsString();
            c.lat = o.get("Latitude").getAsDouble();
            c.lng = o.get("Longitude").getAsDouble();
            courts.put(c.id, c);
        }
        exploreMessage = s.get("ExploreMessage").getAsString();
    }
}
