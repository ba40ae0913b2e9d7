package com.solrozo.stubserver;

/** Test-only access to the stub server's state: accounts made ready for a test, and the billing switch. */
public final class ServerAccess {
    private ServerAccess() {
    }

    /** Makes Payment/Pay approve (true) or decline (false, the server's own behaviour). */
    public static void approveBilling(boolean approves) {
        StubServer.billingApproves = approves;
    }

    /** Marks the account with this user name as verified (what ValidateOTP does after the SMS code). */
    public static void activate(StubServer server, String userName) {
        for (Db.User u : server.db.users.values()) {
            if (u.userName.equalsIgnoreCase(userName)) {
                u.active = true;
            }
        }
    }
}
