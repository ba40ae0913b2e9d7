// Stand-in for the app's own REST server: master data (field values, subscription plans), saved cards, the billing
// stand-in (Payment/Pay always declines unless test code sets StubServer.billingApproves) and
// advertisements (created with an image and a logo once paid for, listed while valid).
package com.solrozo.stubserver;

import com.solrozo.stubserver.Db.Ad;
import com.solrozo.stubserver.Db.Card;
import com.solrozo.stubserver.Db.Payment;
import com.solrozo.stubserver.Db.Plan;
import com.solrozo.stubserver.Db.User;
import com.solrozo.stubserver.StubServer.Refusal;
import com.solrozo.stubserver.StubServer.Req;
import com.solrozo.stubserver.StubServer.Upload;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.solrozo.stubserver.StubServer.ok;

class BillingApi {
    private static final DateTimeFormatter AD_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    private final Db db;

    BillingApi(Db db) {
        this.db = db;
    }

    void routes(StubServer.Router r) {
        r.post("/api/MasterData/GetFieldValues", this::fieldValues);
        r.post("/api/MasterData/SubscriptionPlans", req -> plans(req.str("SubscriptionType")));
        r.get("/api/Payment/Getall", req -> plans("Premium"));
        r.post("/api/Payment/GetSavedCards", this::savedCards);
        r.post("/api/Payment/DeleteSavedCard", this::deleteCard);
        r.post("/api/Payment/Pay", this::pay);
        r.post("/api/Advertisement/Manage", this::createAd);
        r.get("/api/Advertisement/GetAll", this::ads);
    }

    private Object fieldValues(Req req) {
        String field = req.need("FieldValue");
        List<String[]> values = db.fieldValues.get(field.toLowerCase(Locale.ROOT));
        if (values == null) throw new Refusal(404, "Unknown field: " + field);
        List<Object> list = new ArrayList<>();
        for (String[] v : values) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("FieldValueId", v[0]);
            m.put("FieldId", v[1]);
            m.put("Field", field);
            m.put("FieldValue", v[2]);
            list.add(m);
        }
        return ok("Field values.", list);
    }

    /** The plans of one type ("Premium" or "Advertisement"; all when empty). */
    private Object plans(String type) {
        List<Object> list = new ArrayList<>();
        for (Plan p : db.plans.values()) {
            if (!type.isEmpty() && !p.type.equalsIgnoreCase(type)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("SubscriptionId", p.id);
            m.put("SubscriptionName", p.name);
            m.put("SubscriptionType", p.type);
            m.put("SubscriptionAmount", p.amount);
            m.put("DurationDays", p.days);
            list.add(m);
        }
        return ok("Subscription plans.", list);
    }

    // ---- cards ---------------------------------------------------------------------------------------------------

    private static String masked(Card c) {
        return "XXXXXXXXXXXX" + c.last4;
    }

    private Object savedCards(Req req) {
        User u = db.user(req.need("UserId"));
        List<Object> list = new ArrayList<>();
        for (Card c : db.cards) {
            if (!c.userId.equals(u.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("CardId", c.id);
            m.put("CardNumber", masked(c));
            m.put("ExpirationMonth", c.month);
            m.put("ExpirationYear", c.year);
            list.add(m);
        }
        return ok("Saved cards.", list);
    }

    private Object deleteCard(Req req) {
        User u = db.user(req.need("UserId"));
        String id = req.need("CardId");
        if (!db.cards.removeIf(c -> c.id.equals(id) && c.userId.equals(u.id))) throw new Refusal(404, "Card not found.");
        return ok("Card deleted.", null);
    }

    // ---- billing -------------------------------------------------------------------------------------------------

    /**
     * Checks the plan, the user and the card (a masked number must be one of the user's saved cards), then asks the
     * billing stand-in: declined (402) unless test code switched it to approve. An approved payment is recorded, a
     * premium plan makes the user premium until its end, and SaveCard=1 keeps the card (last four digits only).
     */
    private Object pay(Req req) {
        Plan plan = db.plans.get(req.need("SubscriptionId"));
        if (plan == null) throw new Refusal(404, "Subscription plan not found.");
        User u = db.user(req.need("UserId"));
        String number = req.need("CardNumber").replaceAll("[\\s-]", "");
        String month = req.str("ExpirationMonth");
        String year = req.str("ExpirationYear");
        Card saved = null;
        if (number.matches(".*[Xx*].*")) {
            for (Card c : db.cards) if (c.userId.equals(u.id) && masked(c).equalsIgnoreCase(number)) saved = c;
            if (saved == null) throw new Refusal(404, "Saved card not found.");
            month = saved.month;
            year = saved.year;
        } else if (!number.matches("\\d{12,19}")) {
            throw new Refusal(400, "The card number is not valid.");
        }
        if (month.matches("\\d{1,2}") && year.matches("\\d{4}")) {
            LocalDate now = LocalDate.now();
            int y = Integer.parseInt(year);
            int m = Integer.parseInt(month);
            if (y < now.getYear() || (y == now.getYear() && m < now.getMonthValue())) throw new Refusal(400, "The card has expired.");
        }
        if (!StubServer.billingApproves()) {
            StubServer.log("billing: declined " + plan.id + " for user " + u.userName);
            throw new Refusal(402, "Your card was declined. The payment was not made.");
        }
        Payment p = new Payment();
        p.id = Db.newId();
        p.userId = u.id;
        p.planId = plan.id;
        p.transactionId = "txn-" + Db.newId().substring(0, 8);
        p.amount = req.num("PaymentAmount") != null ? req.num("PaymentAmount") : Double.parseDouble(plan.amount);
        p.date = LocalDate.now();
        p.expiry = p.date.plusDays(plan.days);
        db.payments.add(p);
        if (plan.type.equalsIgnoreCase("Premium")) {
            LocalDate from = u.premium() ? u.premiumUntil : LocalDate.now();
            u.premiumUntil = from.plusDays(plan.days);
            p.expiry = u.premiumUntil;
        }
        if (saved == null && req.bool("SaveCard")) {
            Card c = new Card();
            c.id = Db.newId();
            c.userId = u.id;
            c.last4 = number.substring(number.length() - 4);
            c.month = month;
            c.year = year;
            c.name = req.str("NameOnCard");
            boolean known = db.cards.stream().anyMatch(k -> k.userId.equals(u.id) && k.last4.equals(c.last4)
                    && k.month.equals(c.month) && k.year.equals(c.year));
            if (!known) db.cards.add(c);
        }
        StubServer.log("billing: approved " + plan.id + " for user " + u.userName + " (" + p.transactionId + ")");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("UserSubscriptionId", p.id);
        m.put("UserId", u.id);
        // This value is made up from the user ID, and no Stripe customer exists behind it. It also
        // lacks the cus_ prefix that Stripe gives its customer IDs.
        m.put("StripeCustomerId", "customer-" + u.id);
        m.put("SubscriptionId", plan.id);
        m.put("SubscriptionName", plan.name);
        m.put("TransactionId", p.transactionId);
        m.put("SubscriptionAmount", p.amount);
        m.put("PurchaseDate", p.date.format(Db.YMD));
        m.put("SubscriptionExpiry", p.expiry.format(Db.YMD));
        return ok("Payment successful.", m);
    }

    // ---- advertisements ------------------------------------------------------------------------------------------

    private static LocalDate adDate(Req req, String key) {
        String text = req.need(key);
        for (DateTimeFormatter f : new DateTimeFormatter[]{AD_DATE, Db.YMD}) {
            try {
                return LocalDate.parse(text, f);
            } catch (DateTimeParseException ignored) {
                // next form
            }
        }
        throw new Refusal(400, key + " is not a date (MM/dd/yyyy): " + text);
    }

    private Map<String, Object> adJson(Ad a) {
        Db.Court c = db.courts.get(a.courtId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("AdvertisementId", a.id);
        m.put("SubscriptionId", a.planId);
        m.put("FirstName", a.company);
        m.put("LastName", a.description);
        m.put("Email", a.email);
        m.put("Phone", "");
        m.put("Court", c == null ? null : CourtApi.courtJson(db, c, ""));
        m.put("latitude", c == null ? 0 : c.lat);
        m.put("longitude", c == null ? 0 : c.lng);
        m.put("ImageUrl", a.imageUrl);
        m.put("LogoUrl", a.logoUrl);
        m.put("VideoUrl", a.videoUrl);
        m.put("ValidFrom", a.from.format(AD_DATE));
        m.put("ValidTill", a.till.format(AD_DATE));
        m.put("Active", String.valueOf(!LocalDate.now().isBefore(a.from) && !LocalDate.now().isAfter(a.till)));
        m.put("DisplayCount", (int) (a.till.toEpochDay() - a.from.toEpochDay() + 1));
        m.put("DisplayedCount", a.displayed);
        return m;
    }

    /**
     * Multipart: "image" and "logo" files (and an optional "video", which the app does not send) and the fields; needs
     * an approved, unused advertisement payment.
     */
    private Object createAd(Req req) {
        User u = db.user(req.need("UserId"));
        Db.Court c = db.court(req.need("CourtId"));
        Plan plan = db.plans.get(req.need("SubscriptionId"));
        if (plan == null || !plan.type.equalsIgnoreCase("Advertisement")) throw new Refusal(404, "Advertisement plan not found.");
        Upload image = req.files.get("image");
        if (image == null || image.bytes.length == 0) throw new Refusal(400, "Please select the advertisement's image.");
        LocalDate from = adDate(req, "ValidFrom");
        LocalDate till = adDate(req, "ValidTill");
        if (till.isBefore(from)) throw new Refusal(400, "The end date is before the start date.");
        Payment paid = null;
        for (Payment p : db.payments) if (p.userId.equals(u.id) && p.planId.equals(plan.id) && !p.usedByAd) paid = p;
        if (paid == null) throw new Refusal(402, "Please pay for the advertisement first.");
        paid.usedByAd = true;
        Ad a = new Ad();
        a.id = Db.newId();
        a.planId = plan.id;
        a.userId = u.id;
        a.email = req.str("Email").isEmpty() ? u.email : req.str("Email");
        a.company = req.str("FirstName");
        a.description = req.str("LastName");
        a.courtId = c.id;
        a.from = from;
        a.till = till;
        a.imageUrl = db.server.store(image);
        Upload logo = req.files.get("logo");
        a.logoUrl = logo == null ? "" : db.server.store(logo);
        Upload video = req.files.get("video"); // the app's own upload sends none; another client may
        if (video != null && video.bytes.length > 0) a.videoUrl = db.server.store(video);
        db.ads.put(a.id, a);
        return ok("Advertisement created.", adJson(a));
    }

    /** The advertisements valid today; each listing counts as a display. */
    private Object ads(Req req) {
        LocalDate today = LocalDate.now();
        List<Object> list = new ArrayList<>();
        for (Ad a : db.ads.values()) {
            if (today.isBefore(a.from) || today.isAfter(a.till)) continue;
            a.displayed++;
            list.add(adJson(a));
        }
        return ok(list.isEmpty() ? "No advertisement." : "Advertisements.", list);
    }
}
