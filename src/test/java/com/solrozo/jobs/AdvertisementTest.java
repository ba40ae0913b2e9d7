/*
 * These Robolectric tests drive the advertisement screens end to end against TestHost's stub
 * server. One test builds an ad through the app's own screens and payment. The other two seed an
 * ad over HTTP and check how Home's map and video dialogs show it. The framework launches no
 * screens here: each step takes the intent a screen started (via started), builds the next
 * activity from it, and hands that activity's result back with receiveResult, as the system would.
 * Billing approval is a server-wide switch. It is turned on only around each pay call and turned
 * off again in a finally block.
 */
package com.solrozo.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.Web.Model.AddModel;
import com.solrozo.activities.AddAdvertiseActivity;
import com.solrozo.activities.AdvertismentDetailActivity;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.SelectCourtActivity;
import com.solrozo.dialog.AdvertisementDialog;
import com.solrozo.payment.PaymentActivity;
import com.solrozo.payment.PaymentCompleteActivity;
import com.solrozo.stubserver.ServerAccess;
import com.solrozo.ui_components.DateTimeWheel.DateWheel.LoopView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J56–J58: advertisements, made from Home's drawer item Advertise, shown on the map and played as a video. card.io's
 * classes (the card form's number field) carry no stack map frames; instrumenting them lets the JVM's verifier load them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.card")
public class AdvertisementTest {

    /**
     * J56: court, logo and image, company, description and a year's run are paid for with billing approved; the ad is
     * uploaded, the completion screen shows the price charged, and the map's reloaded ads show it on the court.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // ImageView.setImageURI decodes through ImageDecoder
    public void createAdvertisementPayAndUpload() throws Exception {
        // The returned user id is needed later to read back the amount the server charged this
        // user.
        String me = signIn("ad56");
        // The court and Home's opening point share 31.0, 31.0; the ad's marker is later looked up
        // at exactly that point.
        addCourt(me, "Ad56 Court", 31.0, 31.0);
        HomeActivity home = MapTest.openHome(31.0, 31.0);
        GoogleMap map = MapTest.map(home);
        // The test goes on only once the map shows the court's marker, so the drawer tap happens
        // on a loaded map.
        TestHost.waitFor("the court's marker", () -> MapTest.marker(map, "Ad56 Court") != null);
        home.findViewById(R.id.txt_advertise).performClick();
        // started discards other intents Home started, such as Explore on its timer. This intent
        // is kept so the ad screen's result can later be handed back to Home under it.
        Intent advertise = started(home, AddAdvertiseActivity.class);
        AddAdvertiseActivity add = Robolectric.buildActivity(AddAdvertiseActivity.class, advertise).setup().get();

        // Choose location starts SelectCourtActivity. Tapping its first row sets that screen's
        // result, which is then passed back by hand.
        add.findViewById(R.id.root_choose_location).performClick();
        Intent select = started(add, SelectCourtActivity.class);
        SelectCourtActivity courts = Robolectric.buildActivity(SelectCourtActivity.class, select).setup().get();
        RecyclerView list = courts.findViewById(R.id.rv_court_list);
        TestHost.waitFor("the courts", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_marker_detail).performClick();
        // receiveResult plays the part of onActivityResult, carrying the court screen's result
        // code and intent into the ad screen.
        shadowOf(add).receiveResult(select, shadowOf(courts).getResultCode(), shadowOf(courts).getResultIntent());
        // This is the Address1 that addCourt built: "1 " + name + " Street".
        assertEquals("1 Ad56 Court Street", text(add, R.id.txt_address));

        // The logo's picker dialog asks for a permission from its gallery button; grantLastAsked
        // answers before the chooser is read.
        add.findViewById(R.id.rl_add_logo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_image_gallery).performClick();
        grantLastAsked(add);
        pickAndCrop(add);
        add.findViewById(R.id.rl_add_image).performClick();
        // The permission granted for the logo is still held by the application, so this second
        // pick needs no grant step.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_image_gallery).performClick();
        pickAndCrop(add);
        ((EditText) add.findViewById(R.id.edt_company_name)).setText("Hoop Shoes");
        ((EditText) add.findViewById(R.id.edt_desp)).setText("Shoes for every court");
        // The start keeps the wheel's current year (0 added), and the end turns it on by one. The
        // run is today to the same day next year.
        pickDate(add, R.id.txt_date_range_start, 0);
        pickDate(add, R.id.txt_date_range_end, 1);
        add.findViewById(R.id.btn_buy_add).performClick();

        Intent pay = started(add, PaymentActivity.class);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // Both ends are counted. Today to the same date next year is 365 days (366 across a Feb
        // 29); plus one gives 366 or 367.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusYears(1)) + 1;
        // Float times long stays float, so 366 days gives 5.0f * 366 = 1830.0 and the string
        // "$1830.0".
        String price = "$" + (5.0f * days);
        // The payment screen fills its amount asynchronously, so the test polls until the text
        // equals the expected string.
        TestHost.waitFor("the price", () -> price.equals(text(payment, R.id.txt_payment_ammount)));
        ((EditText) payment.findViewById(R.id.tv_card_name)).setText("Pat Payer");
        ((EditText) payment.findViewById(R.id.tv_card_number)).setText("4111111111111111");
        ((EditText) payment.findViewById(R.id.ed_cvv)).setText("123");
        // The finally block turns approval off even when the wait below fails, so later calls are
        // not approved by accident.
        ServerAccess.approveBilling(true);
        try {
            payment.findViewById(R.id.btnBuy).performClick();
            // The payment screen finishing itself marks the upload's end.
            TestHost.waitFor("the upload", payment::isFinishing);
        } finally {
            ServerAccess.approveBilling(false);
        }
        // The server's record of this user's payment must match the day rate times the inclusive
        // day count, within 0.001.
        assertEquals(5.0 * days, ServerAccess.lastPaidAmount(TestHost.server(), me), 0.001);
        // Handing the payment result to the ad screen is what makes it start the completion screen
        // read next.
        shadowOf(add).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        Intent done = started(add, PaymentCompleteActivity.class);
        assertEquals(price, text(Robolectric.buildActivity(PaymentCompleteActivity.class, done).setup().get(), R.id.txt_price));

        // adOf looks the ad up on the server by FirstName, the company. The description is stored
        // under LastName.
        JSONObject ad = adOf("Hoop Shoes");
        try {
            assertEquals("Shoes for every court", ad.getString("LastName"));
            assertTrue(ad.getString("ImageUrl").length() > 0 && ad.getString("LogoUrl").length() > 0);
            // Home gets the ad screen's result code with no data. The map's ad list is then polled
            // until the new company appears in home.listAdds.
            shadowOf(home).receiveResult(advertise, shadowOf(add).getResultCode(), null);
            TestHost.waitFor("the map's ads reloaded", () -> company(home.listAdds, "Hoop Shoes"));
            // The ad's marker sits at the court's coordinates, so it is found by position rather
            // than by title.
            TestHost.waitFor("the ad's marker", () -> MapTest.markerAt(map, new LatLng(31.0, 31.0)) != null);
            map.clickMarker(MapTest.markerAt(map, new LatLng(31.0, 31.0)));
            assertEquals("Hoop Shoes", text(home, R.id.txt_court_name_add));
        } finally {
            // The ad is removed even if an assertion above fails, so later tests do not find it
            // listed.
            ServerAccess.removeAdvertisement(TestHost.server(), ad.getString("AdvertisementId"));
        }
    }

    /** J57: an advertisement's marker on the map shows its panel; the panel opens the advertisement's page. */
    @Test
    public void openAdvertisementFromMap() throws Exception {
        String me = signIn("ad57");
        String court = addCourt(me, "Ad57 Court", 41.0, 41.0);
        // This ad is created straight over HTTP without a video; its LastName becomes "Court
        // Drinks on court".
        String ad = createAd(me, court, "Court Drinks", false);
        try {
            HomeActivity home = MapTest.openHome(41.0, 41.0);
            GoogleMap map = MapTest.map(home);
            LatLng at = new LatLng(41.0, 41.0);
            // Both the ad list and its marker must be present before the click; the marker alone
            // could be the court's.
            TestHost.waitFor("the ad's marker", () -> company(home.listAdds, "Court Drinks") && MapTest.markerAt(map, at) != null);
            map.clickMarker(MapTest.markerAt(map, at));
            View panel = home.findViewById(R.id.root_add_marker_detail);
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertEquals("Court Drinks", text(home, R.id.txt_court_name_add));
            panel.performClick();
            Intent intent = started(home, AdvertismentDetailActivity.class);
            Activity detail = Robolectric.buildActivity(AdvertismentDetailActivity.class, intent).setup().get();
            // The detail screen shows the ad's LastName as createAd built it: company + " on
            // court".
            assertEquals("Court Drinks on court", text(detail, R.id.text));
            // The image extra carries the server's stored path, which contains "Uploads/".
            assertTrue(intent.getStringExtra("KEY_ADVERTISMENT_IMAGE").contains("Uploads/"));
        } finally {
            ServerAccess.removeAdvertisement(TestHost.server(), ad);
        }
    }

    /** J58: an advertisement with a video plays it when Home opens and again when a court's detail opens. */
    @Test
    public void advertisementVideoOnHomeAndCourtDetail() throws Exception {
        String me = signIn("ad58");
        addCourt(me, "Ad58 Court", 51.0, 51.0);
        // The ad is placed on a second court away from where Home opens. Its video still has to
        // show on Home.
        String shop = addCourt(me, "Ad58 Shop", 51.5, 51.5);
        String ad = createAd(me, shop, "Hoop Video", true);
        try {
            HomeActivity home = MapTest.openHome(51.0, 51.0);
            // adVideos counts only AdvertisementDialogs still showing, so exactly one means one
            // video dialog on screen.
            TestHost.waitFor("the video on Home", () -> adVideos().size() == 1);
            AdvertisementDialog onHome = adVideos().get(0);
            String video = shadowOf((VideoView) onHome.findViewById(R.id.mv_advertisement)).getVideoURIString();
            // The video URI must point at the stub server and its Uploads path. The URI is also
            // the assertion's message when this check fails.
            assertTrue(video, video.startsWith(TestHost.server().url()) && video.contains("Uploads/"));
            // Closing the Home dialog means the next wait can only be met by a dialog opened for
            // the court detail.
            onHome.findViewById(R.id.iv_close).performClick();

            GoogleMap map = MapTest.map(home);
            TestHost.waitFor("the court's marker", () -> MapTest.marker(map, "Ad58 Court") != null);
            map.clickMarker(MapTest.marker(map, "Ad58 Court"));
            home.findViewById(R.id.root_marker_detail).performClick();
            // Comparing by identity with onHome requires a new dialog instance, not the first one
            // still showing.
            TestHost.waitFor("the video on court detail", () -> adVideos().size() == 1 && adVideos().get(0) != onHome);
            assertFalse(onHome.isShowing());
        } finally {
            ServerAccess.removeAdvertisement(TestHost.server(), ad);
        }
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    private static final Application APP = RuntimeEnvironment.getApplication();

    private static String signIn(String userName) {
        // TestHost.server() is called before sign-in, and its return value is dropped.
        TestHost.server();
        return TestHost.signIn(APP, userName).getLoginData().getUserID();
    }

    /** The next screen this activity started of that class (Home also opens Explore on a timer). */
    private static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity removes each intent it returns. Intents of other classes skipped
        // here are gone and cannot be found by a later call.
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // When no started screen of that class is queued, the test fails with the screen's simple
        // name.
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** A court as CreateCourtFragment adds it (Court/AddUpdateCourt), with its street address; returns its id. */
    private static String addCourt(String userId, String name, double lat, double lng) throws Exception {
        // The address is derived from the name, e.g. "Ad56 Court" gives "1 Ad56 Court Street".
        JSONObject reply = new JSONObject(TestHost.post("/api/Court/AddUpdateCourt", new JSONObject().put("UserId", userId)
                .put("CourtName", name).put("CourtType", "Outdoor").put("Address1", "1 " + name + " Street")
                .put("Latitude", lat).put("Longitude", lng)));
        // The id is read from data.CourtId of the server's reply.
        return reply.getJSONObject("data").getString("CourtId");
    }

    /** Host's part: the user allows what the screen asked for last. */
    private static void grantLastAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded on the application first, so permission checks made in the
        // callback see it.
        shadowOf(APP).grantPermissions(asked.requestedPermissions);
        // One PERMISSION_GRANTED entry per requested permission: two asked gives {GRANTED,
        // GRANTED}.
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** Host's part: the gallery returns a photo, then the crop screen crops it. */
    private static void pickAndCrop(Activity activity) throws IOException {
        // The PNG is rewritten into the same cache file on each call, so the logo and image picks
        // reuse one path.
        File photo = new File(APP.getCacheDir(), "ad-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png());
        }
        // The first for-result intent must be the gallery chooser. It is answered with RESULT_OK
        // and the file's Uri as data.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The screen's next for-result intent opens the crop screen. The test builds that activity
        // and taps the view tagged "crop".
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        crop.getWindow().getDecorView().findViewWithTag("crop").performClick();
        // The crop result, with its code and intent, goes back to the calling screen, just as the
        // gallery result did.
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Opens the date wheel of this field, turns its year wheel on by this many years, and confirms. */
    private static void pickDate(Activity activity, int field, int years) {
        ShadowLooper.idleMainLooper(); // a tap lands once the previous one is handled (ButterKnife's debounce)
        activity.findViewById(field).performClick();
        // The date wheel opens as a popup window; its content view holds the wheels and buttons.
        View wheel = shadowOf(APP).getLatestPopupWindow().getContentView();
        List<View> views = all(wheel);
        // The first LoopView in the flattened order is taken as the year wheel. It is moved from
        // its selected item by the given count, and only that one wheel is changed.
        for (View v : views) {
            if (v instanceof LoopView) {
                ((LoopView) v).setInitPosition(((LoopView) v).getSelectedItem() + years);
                break;
            }
        }
        // Every Button whose text is CONFIRM is clicked; no break follows, unlike the wheel loop.
        for (View v : views) {
            if (v instanceof Button && "CONFIRM".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
        // The looper is drained once more, so the confirmed date is written back before the next
        // field is tapped.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first in pre-order: the root comes first, then each child's subtree in child order.
     */
    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    /**
     * An advertisement made as a client of the server does: an approved advertisement payment, then Advertisement/Manage
     * with an image and a logo, and a video when asked (the app's own upload sends none). Returns its id.
     */
    private static String createAd(String userId, String courtId, String company, boolean video) throws Exception {
        // The ad payment is made with billing approved. As in the first test, finally turns
        // approval off whatever the call returns.
        ServerAccess.approveBilling(true);
        try {
            TestHost.post("/api/Payment/Pay", new JSONObject().put("SubscriptionId", "ADVERTISEMENT-DAILY").put("UserId", userId)
                    .put("CardNumber", "4111111111111111").put("ExpirationMonth", "12").put("ExpirationYear", "2040")
                    .put("Cvc", "123").put("NameOnCard", "Pat Payer"));
        } finally {
            ServerAccess.approveBilling(false);
        }
        // Both validity dates are today in MM/dd/yyyy with zero-padded month and day, a one-day
        // run.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        MediaType image = MediaType.parse("image/png");
        // Image and logo both carry the same generated PNG; CourtId links the ad to the court
        // whose marker shows it.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "image.png", RequestBody.create(image, png()))
                .addFormDataPart("logo", "logo.png", RequestBody.create(image, png()))
                .addFormDataPart("CourtId", courtId).addFormDataPart("UserId", userId)
                .addFormDataPart("SubscriptionId", "ADVERTISEMENT-DAILY").addFormDataPart("ValidFrom", today)
                .addFormDataPart("ValidTill", today).addFormDataPart("FirstName", company)
                .addFormDataPart("LastName", company + " on court");
        // Only ads asked for with a video get the part named "video", sent as video/mp4.
        if (video) {
            body.addFormDataPart("video", "ad.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}));
        }
        Request request = new Request.Builder().url(TestHost.server().url() + "/api/Advertisement/Manage").post(body.build()).build();
        // The response is closed by try-with-resources once the id has been read from
        // data.AdvertisementId.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data").getString("AdvertisementId");
        }
    }

    /** The listed advertisement of this company, as Advertisement/GetAll gives it. */
    private static JSONObject adOf(String company) throws Exception {
        // GetAll is read directly, and the first entry whose FirstName equals the company is
        // returned.
        Request request = new Request.Builder().url(TestHost.server().url() + "/api/Advertisement/GetAll").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONArray ads = new JSONObject(response.body().string()).getJSONArray("data");
            for (int i = 0; i < ads.length(); i++) {
                if (company.equals(ads.getJSONObject(i).getString("FirstName"))) {
                    return ads.getJSONObject(i);
                }
            }
        }
        // The test fails here when no listed ad carries that company name.
        throw new AssertionError("no advertisement of " + company);
    }

    private static boolean company(List<AddModel> ads, String company) {
        // A list not yet loaded (null) counts as not containing the company, so polling waits can
        // call this early.
        if (ads != null) {
            for (AddModel ad : ads) {
                if (company.equals(ad.getFirstName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The advertisement video dialogs now showing. */
    private static List<AdvertisementDialog> adVideos() {
        List<AdvertisementDialog> shown = new ArrayList<>();
        // The shown-dialogs list can include dismissed dialogs, so only those still showing are
        // kept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AdvertisementDialog && dialog.isShowing()) {
                shown.add((AdvertisementDialog) dialog);
            }
        }
        return shown;
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40×30 ARGB bitmap is compressed to PNG at quality 100. This gives real PNG bytes
        // for files and uploads.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String text(Activity activity, int id) {
        // The view at this id is cast to TextView; its current text is returned as a String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
