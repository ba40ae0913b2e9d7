// Stand-in for the app's own REST server: accounts (sign-up, login, external login, profile, passwords, logout,
// device tokens), phone verification by OTP (the code goes to this server's log in place of an SMS), profiles,
// super users and friends.
package com.solrozo.stubserver;

import com.solrozo.stubserver.Db.FriendRequest;
import com.solrozo.stubserver.Db.User;
import com.solrozo.stubserver.StubServer.Refusal;
import com.solrozo.stubserver.StubServer.Req;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.solrozo.stubserver.StubServer.ok;

class UserApi {
    private final Db db;
    private final SecureRandom random = new SecureRandom();

    UserApi(Db db) {
        this.db = db;
    }

    void routes(StubServer.Router r) {
        r.post("/api/User/Login", this::login);
        r.post("/api/user/Signup", this::signup);
        r.post("/api/user/ExternalLogin", this::externalLogin);
        r.post("/api/user/Update", this::update);
        r.post("/api/user/GetByEmail", this::getByEmail);
        r.post("/api/User/forgotpassword", this::forgotPassword);
        r.post("/api/user/ChangePassword", this::changePassword);
        r.post("/api/User/Logout", this::logout);
        r.post("/api/user/UpdateDeviceToken", this::updateDeviceToken);
        r.post("/api/OTP/SendOTP", this::sendOtp);
        r.post("/api/OTP/ValidateOTP", this::validateOtp);
        r.post("/api/user/GetUserProfile", this::profile);
        r.post("/api/User/FriendsCount", this::friendsCount);
        r.get("/api/user/GetSuperusers", this::superUsers);
        r.post("/api/Friends/SendFriendRequest", this::sendRequest);
        r.post("/api/Friends/GetUserFriendRequests", this::requests);
        r.post("/api/Friends/AcceptRejectFriendRequest", this::acceptReject);
        r.post("/api/Friends/CancelFriendRequest", this::cancelRequest);
        r.post("/api/Friends/MyFriendList", this::friends);
        r.post("/api/friends/suggestedfriends", this::suggested);
        r.post("/api/Friends/RemoveFriend", this::removeFriend);
        r.post("/api/Friends/SearchFriends", this::search);
        r.post("/api/User/GetByUsername", this::search);
    }

    // ---- accounts ------------------------------------------------------------------------------------------------

    private static boolean isEmailAccount(User u) {
        return "Email".equalsIgnoreCase(u.loggedInAccount);
    }

    private void checkUserNameFree(String userName, User self) {
        for (User u : db.users.values()) {
            if (u != self && u.userName.equalsIgnoreCase(userName)) throw new Refusal(409, "This user name is already taken.");
        }
    }

    private void checkEmailFree(String email, User self) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refusal(400, "Please enter a valid email.");
        for (User u : db.users.values()) {
            if (u != self && isEmailAccount(u) && email.equalsIgnoreCase(u.email)) {
                throw new Refusal(409, "An account with this email already exists.");
            }
        }
    }

    /** Birthdays come as "MMM dd,yyyy" (the app's display form) or yyyy-MM-dd; kept and returned as yyyy-MM-dd. */
    static String birthday(String text) {
        if (text.isEmpty()) return "";
        for (String p : new String[]{"MMM dd,yyyy", "MMM d,yyyy", "MMM dd, yyyy", "MMMM dd,yyyy", "yyyy-MM-dd", "dd/MM/yyyy"}) {
            try {
                return LocalDate.parse(text, DateTimeFormatter.ofPattern(p, Locale.US)).format(Db.YMD);
            } catch (DateTimeParseException ignored) {
                // next form
            }
        }
        try {
            return LocalDate.parse(text.length() >= 10 ? text.substring(0, 10) : text, Db.YMD).format(Db.YMD);
        } catch (DateTimeParseException e) {
            throw new Refusal(400, "Birthday is not a date: " + text);
        }
    }

    private Object login(Req req) {
        String name = req.need("UserName");
        String password = req.raw("Password");
        for (User u : db.users.values()) {
            if (isEmailAccount(u) && (u.userName.equalsIgnoreCase(name) || name.equalsIgnoreCase(u.email))) {
                if (u.password == null || !u.password.equals(password)) break;
                if (!req.str("DeviceToken").isEmpty()) u.deviceToken = req.str("DeviceToken");
                if (!req.str("OsType").isEmpty()) u.osType = req.str("OsType");
                return ok(u.active ? "Login successful." : "Please verify your phone number.", db.userJson(u));
            }
        }
        throw new Refusal(401, "Invalid user name or password.");
    }

    private Object signup(Req req) {
        String userName = req.need("UserName");
        String email = req.need("Email");
        String password = req.raw("Password");
        if (password.isEmpty()) throw new Refusal(400, "Password is required.");
        checkUserNameFree(userName, null);
        checkEmailFree(email, null);
        User u = new User();
        u.id = Db.newId();
        u.userName = userName;
        u.email = email;
        u.password = password;
        u.firstName = req.str("FirstName");
        u.lastName = req.str("LastName");
        u.city = req.str("City");
        u.gender = req.str("Gender");
        u.birthday = birthday(req.str("Birthday"));
        u.playingLevel = req.str("PlayingLevel");
        u.deviceToken = req.str("DeviceToken");
        u.loggedInAccount = "Email";
        u.active = false; // until the phone number is verified by OTP
        if (req.file() != null) u.profilePic = db.server.store(req.file());
        db.users.put(u.id, u);
        return ok("Registration successful. Please verify your phone number.", db.userJson(u));
    }

    /** Finds the account of this sign-in service by its user name (the service's id), or creates it. */
    private Object externalLogin(Req req) {
        String userName = req.need("UserName");
        String account = req.need("LoggedInAccount");
        for (User u : db.users.values()) {
            if (u.loggedInAccount.equalsIgnoreCase(account) && u.userName.equals(userName)) {
                if (!req.str("DeviceToken").isEmpty()) u.deviceToken = req.str("DeviceToken");
                if (!req.str("City").isEmpty()) u.city = req.str("City");
                return ok("Login successful.", db.userJson(u));
            }
        }
        checkUserNameFree(userName, null);
        User u = new User();
        u.id = Db.newId();
        u.userName = userName;
        u.loggedInAccount = account;
        u.email = req.str("Email");
        u.firstName = req.str("FirstName");
        u.lastName = req.str("LastName");
        u.city = req.str("City");
        u.osType = req.str("OsType");
        u.deviceToken = req.str("DeviceToken");
        u.active = false; // until the phone number is verified by OTP
        String pic = req.str("ProfilePic");
        if (pic.startsWith("http")) u.profilePic = pic;
        else if (req.file() != null) u.profilePic = db.server.store(req.file());
        db.users.put(u.id, u);
        return ok("Registration successful. Please verify your phone number.", db.userJson(u));
    }

    /** Updates the fields sent; an empty name, city, gender, playing level or birthday is taken as sent. */
    private Object update(Req req) {
        User u = db.user(req.need("UserId"));
        String userName = req.str("UserName");
        if (!userName.isEmpty() && !userName.equals(u.userName)) {
            checkUserNameFree(userName, u);
            u.userName = userName;
        }
        String email = req.str("Email");
        if (!email.isEmpty() && !email.equalsIgnoreCase(u.email)) {
            if (isEmailAccount(u)) checkEmailFree(email, u);
            u.email = email;
        }
        if (req.has("FirstName")) u.firstName = req.str("FirstName");
        if (req.has("LastName")) u.lastName = req.str("LastName");
        if (req.has("City")) u.city = req.str("City");
        if (req.has("Gender")) u.gender = req.str("Gender");
        if (req.has("PlayingLevel")) u.playingLevel = req.str("PlayingLevel");
        if (req.has("Birthday")) u.birthday = birthday(req.str("Birthday"));
        if (req.has("LoggedInAccount")) u.loggedInAccount = req.str("LoggedInAccount");
        if (req.has("IsActive")) u.active = req.bool("IsActive");
        if (req.has("ShowNotificationFlag")) u.showNotification = req.bool("ShowNotificationFlag");
        if (req.has("MsaGroupNotificationFlag")) u.msaGroupNotification = req.bool("MsaGroupNotificationFlag");
        if (req.has("PersonalNotificationFlag")) u.personalNotification = req.bool("PersonalNotificationFlag");
        if (req.has("AvailabilityFlag")) u.availability = req.bool("AvailabilityFlag");
        Double radius = req.num("DefaultRadius");
        if (radius != null && radius > 0) u.defaultRadius = radius.floatValue();
        if (req.file() != null) u.profilePic = db.server.store(req.file());
        return ok("Profile updated.", db.userJson(u));
    }

    private Object getByEmail(Req req) {
        String email = req.need("Email");
        List<Object> found = new ArrayList<>();
        for (User u : db.users.values()) {
            if (email.equalsIgnoreCase(u.email)) found.add(db.userJson(u));
        }
        return ok(found.isEmpty() ? "No account with this email." : "Accounts found.", found);
    }

    /** Sets a new temporary password and writes it to the log in place of the e-mail. */
    private Object forgotPassword(Req req) {
        String name = req.str("UserName");
        String email = req.str("Email");
        if (name.isEmpty() && email.isEmpty()) throw new Refusal(400, "Please enter your email or user name.");
        for (User u : db.users.values()) {
            if (!isEmailAccount(u)) continue;
            if ((!name.isEmpty() && u.userName.equalsIgnoreCase(name)) || (!email.isEmpty() && email.equalsIgnoreCase(u.email))) {
                u.password = "tmp" + (100000 + random.nextInt(900000));
                StubServer.log("E-MAIL to " + u.email + ": your temporary password is " + u.password + " (user " + u.userName + ")");
                return ok("A new password has been sent to your email.", null);
            }
        }
        throw new Refusal(404, "No account found with these details.");
    }

    private Object changePassword(Req req) {
        User u = db.user(req.need("UserId"));
        String password = req.raw("Password");
        if (password.isEmpty()) throw new Refusal(400, "Password is required.");
        u.password = password;
        return ok("Password changed.", null);
    }

    private Object logout(Req req) {
        User u = db.user(req.need("UserId"));
        u.deviceToken = null;
        return ok("Logged out.", null);
    }

    private Object updateDeviceToken(Req req) {
        String token = req.need("DeviceToken");
        String userId = req.str("UserId");
        if (!userId.isEmpty()) {
            User u = db.user(userId);
            u.deviceToken = token;
            if (!req.str("OsType").isEmpty()) u.osType = req.str("OsType");
        }
        return ok("Device token saved.", null);
    }

    // ---- OTP -----------------------------------------------------------------------------------------------------

    private static String phone(Req req) {
        for (String key : new String[]{"PhoneNumber", "MobileNumber", "Phone"}) {
            if (!req.str(key).isEmpty()) return req.str("CountryCode") + req.str(key);
        }
        throw new Refusal(400, "PhoneNumber is required.");
    }

    private Object sendOtp(Req req) {
        User u = db.user(req.need("UserId"));
        String phone = phone(req);
        u.phone = phone;
        u.otp = String.valueOf(100000 + random.nextInt(900000));
        StubServer.log("SMS to " + phone + ": your verification code is " + u.otp + " (user " + u.userName + ")");
        return ok("A verification code has been sent to " + phone + ".", null);
    }

    private Object validateOtp(Req req) {
        User u = db.user(req.need("UserId"));
        String code = "";
        for (String key : new String[]{"OTP", "Otp", "Code", "OtpCode"}) {
            if (!req.str(key).isEmpty()) code = req.str(key);
        }
        if (code.isEmpty()) throw new Refusal(400, "OTP is required.");
        if (u.otp == null) throw new Refusal(400, "No code was sent to this account; please ask for a new one.");
        if (!req.str("PhoneNumber").isEmpty() && !phone(req).equals(u.phone)) {
            throw new Refusal(400, "The code was sent to another number.");
        }
        if (!u.otp.equals(code)) throw new Refusal(400, "The verification code is not valid.");
        u.otp = null;
        u.active = true;
        return ok("Phone number verified.", db.userJson(u));
    }

    // ---- profile -------------------------------------------------------------------------------------------------

    private Object profile(Req req) {
        User u = db.user(req.need("UserId"));
        List<Object> friends = new ArrayList<>();
        for (String id : u.friends) friends.add(db.userJson(db.user(id)));
        List<Object> feeds = new ArrayList<>();
        List<Db.Feed> own = new ArrayList<>();
        for (Db.Feed f : db.feeds.values()) if (f.userId.equals(u.id)) own.add(f);
        own.sort(Comparator.comparing((Db.Feed f) -> f.at).reversed());
        for (Db.Feed f : own) feeds.add(GroupApi.feedJson(db, f));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("UserProfile", db.userJson(u));
        data.put("Friends", friends);
        data.put("GroupFeed", feeds);
        return ok("Profile.", data);
    }

    private Object friendsCount(Req req) {
        User u = db.user(req.need("UserId"));
        return ok("Friends count.", List.of(u.friends.size()));
    }

    private Object superUsers(Req req) {
        List<Object> list = new ArrayList<>();
        for (User u : db.users.values()) if (u.superUser) list.add(db.userJson(u));
        return ok("Super users.", list);
    }

    // ---- friends -------------------------------------------------------------------------------------------------

    private FriendRequest pending(String a, String b) {
        for (FriendRequest fr : db.friendRequests) {
            if (fr.status.equals("pending") && ((fr.from.equals(a) && fr.to.equals(b)) || (fr.from.equals(b) && fr.to.equals(a)))) {
                return fr;
            }
        }
        return null;
    }

    private Object sendRequest(Req req) {
        User me = db.user(req.need("UserId"));
        User other = db.user(req.need("FriendId"));
        if (me == other) throw new Refusal(400, "You cannot send a friend request to yourself.");
        if (me.friends.contains(other.id)) throw new Refusal(409, "You are already friends.");
        FriendRequest existing = pending(me.id, other.id);
        if (existing != null) {
            throw new Refusal(409, existing.from.equals(me.id) ? "Friend request already sent."
                    : other.firstName + " has already sent you a friend request.");
        }
        FriendRequest fr = new FriendRequest();
        fr.id = Db.newId();
        fr.from = me.id;
        fr.to = other.id;
        db.friendRequests.add(fr);
        return ok("Friend request sent.", null);
    }

    /** The pending requests sent or received by UserId; FriendId names the other user, UserId the request's sender. */
    private Object requests(Req req) {
        User me = db.user(req.need("UserId"));
        List<Object> list = new ArrayList<>();
        for (FriendRequest fr : db.friendRequests) {
            if (!fr.status.equals("pending") || !(fr.from.equals(me.id) || fr.to.equals(me.id))) continue;
            boolean received = fr.to.equals(me.id);
            User other = db.user(received ? fr.from : fr.to);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("FriendRequestId", fr.id);
            m.put("FriendId", other.id);
            m.put("UserId", fr.from);
            m.put("FriendEmail", other.email);
            m.put("FriendFirstName", other.firstName);
            m.put("FriendLastName", other.lastName);
            m.put("FriendUserName", other.userName);
            m.put("FriendProfilePic", other.profilePic);
            m.put("IsAccepted", false);
            m.put("RequestReceived", received);
            list.add(m);
        }
        return ok("Friend requests.", list);
    }

    private Object acceptReject(Req req) {
        String id = req.need("FriendRequestId");
        if (!req.has("IsAccepted")) throw new Refusal(400, "IsAccepted is required.");
        for (FriendRequest fr : db.friendRequests) {
            if (fr.id.equals(id) && fr.status.equals("pending")) {
                fr.decidedAt = LocalDateTime.now();
                if (req.bool("IsAccepted")) {
                    fr.status = "accepted";
                    db.user(fr.from).friends.add(fr.to);
                    db.user(fr.to).friends.add(fr.from);
                    return ok("Friend request accepted.", null);
                }
                fr.status = "rejected";
                return ok("Friend request rejected.", null);
            }
        }
        throw new Refusal(404, "Friend request not found.");
    }

    private Object cancelRequest(Req req) {
        User me = db.user(req.need("UserId"));
        String other = req.need("FriendId");
        for (FriendRequest fr : db.friendRequests) {
            if (fr.status.equals("pending") && fr.from.equals(me.id) && fr.to.equals(other)) {
                db.friendRequests.remove(fr);
                return ok("Friend request cancelled.", null);
            }
        }
        throw new Refusal(404, "No pending friend request to cancel.");
    }

    private Object friends(Req req) {
        User me = db.user(req.need("UserId"));
        List<Object> list = new ArrayList<>();
        for (String id : me.friends) list.add(db.userJson(db.user(id)));
        return ok("Friends.", list);
    }

    /** Active users who are not friends and have no pending request with the user, those of the same city first. */
    private Object suggested(Req req) {
        User me = db.user(req.need("UserId"));
        List<User> list = new ArrayList<>();
        for (User u : db.users.values()) {
            if (u != me && u.active && !me.friends.contains(u.id) && pending(me.id, u.id) == null) list.add(u);
        }
        list.sort(Comparator.comparing((User u) -> !(me.city != null && me.city.equalsIgnoreCase(u.city))));
        List<Object> out = new ArrayList<>();
        for (User u : list.subList(0, Math.min(20, list.size()))) out.add(db.userJson(u));
        return ok("Suggested friends.", out);
    }

    private Object removeFriend(Req req) {
        User me = db.user(req.need("UserId"));
        User other = db.user(req.need("FriendId"));
        if (!me.friends.remove(other.id)) throw new Refusal(404, "You are not friends.");
        other.friends.remove(me.id);
        return ok("Friend removed.", null);
    }

    /** Active users whose user name, first or last name contains the text. */
    private Object search(Req req) {
        String text = req.str("UserName");
        List<Object> list = new ArrayList<>();
        for (User u : db.users.values()) {
            if (u.active && (Db.contains(u.userName, text) || Db.contains(u.firstName, text) || Db.contains(u.lastName, text))) {
                list.add(db.userJson(u));
            }
        }
        return ok(list.isEmpty() ? "No user found." : "Users found.", list);
    }
}
