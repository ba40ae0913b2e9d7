package com.solrozo.stubserver;

/** Test-only access to the stub server's state: accounts made ready for a test, and the billing switch. */
public final class ServerAccess {
    private ServerAccess() {
    }

    /** Makes Payment/Pay approve (true) or decline (false, the server's own behaviour). */
    public static void approveBilling(boolean approves) {
        StubServer.billingApproves = approves;
    }

    /** The verification code SendOTP last sent to this account (what the user reads in the SMS), or null. */
    public static String sentCode(StubServer server, String userName) {
        for (Db.User u : server.db.users.values()) {
            if (u.userName.equalsIgnoreCase(userName)) {
                return u.otp;
            }
        }
        return null;
    }

    /** The amount of this user's last approved payment (the PaymentAmount the app sent), or null. */
    public static Double lastPaidAmount(StubServer server, String userId) {
        Double amount = null;
        for (Db.Payment p : server.db.payments) {
            if (p.userId.equals(userId)) {
                amount = p.amount;
            }
        }
        return amount;
    }

    /** Marks the account with this user name as verified (what ValidateOTP does after the SMS code). */
    public static void activate(StubServer server, String userName) {
        for (Db.User u : server.db.users.values()) {
            if (u.userName.equalsIgnoreCase(userName)) {
                u.active = true;
            }
        }
    }

    /**
     * An advertisement valid today on this court, as one paid through Advertisement/Manage; a court id the server
     * does not know gives an advertisement without a court (its court removed). Returns its id.
     */
    public static String addAdvertisement(StubServer server, String courtId, String company) {
        Db.Ad a = new Db.Ad();
        a.id = Db.newId();
        a.courtId = courtId;
        a.company = company;
        a.description = company + " on court";
        a.imageUrl = "";
        a.logoUrl = "";
        a.from = java.time.LocalDate.now();
        a.till = a.from;
        server.db.ads.put(a.id, a);
        return a.id;
    }

    /** Ends an advertisement that addAdvertisement made. */
    public static void removeAdvertisement(StubServer server, String id) {
        server.db.ads.remove(id);
    }

    /** A signal this user sent to this court that ended before now (started hoursAgo hours ago). */
    public static void addPastSignal(StubServer server, String courtId, String userId, int hoursAgo) {
        Db.Signal s = new Db.Signal();
        s.id = Db.newId();
        s.courtId = courtId;
        s.userId = userId;
        s.in = java.time.LocalDateTime.now().withNano(0).minusHours(hoursAgo);
        s.out = s.in.plus(CourtApi.SIGNAL_LENGTH);
        server.db.signals.add(s);
    }
}
