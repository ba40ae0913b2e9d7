/*
 * These Robolectric tests cover a court's detail screen inside HomeActivity. Each test signs in,
 * seeds courts, media, tips or signals on the stub server through JSON posts or multipart uploads,
 * and opens Home at the court's coordinates. It then taps the court's marker and panel to reach
 * the detail. openDetail and detailView wait until home.courtDetailFragment has a view showing a
 * court name, and the checks read lists, texts and backgrounds from that view. The test itself
 * plays the gallery, crop, camera and permission steps: it takes each intent the screen started
 * and feeds back a result. Shared helpers such as click, snackbar and app come from MapTest.
 */
package com.solrozo.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.activities.HomeActivity;
import com.solrozo.dialog.RateDialog;
import com.solrozo.fragments.CourtDetailFragment;
import com.solrozo.fragments.hoopers.ShowAllFavouriteCourts;
import com.solrozo.resource.Constants;
import com.solrozo.resource.MyUtils;
import com.solrozo.stubserver.ServerAccess;
import com.solrozo.video_camera.CustomCameraActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.solrozo.jobs.MapTest.app;
import static com.solrozo.jobs.MapTest.click;
import static com.solrozo.jobs.MapTest.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19–J24: a court's detail, opened from its panel on the map (Home's first screen). */
@RunWith(RobolectricTestRunner.class)
public class CourtDetailTest {

    /** J19: media pager, tips, active and past signals, closed by its hours, and directions to it. */
    @Test
    public void detailShowsMediaTipsSignalsStateAndDirections() throws Exception {
        // MapTest.signIn returns the signed-in user's id, used as creator of the court and its
        // tip.
        String me = MapTest.signIn("detail19");
        LocalTime now = LocalTime.now();
        // The court opens two hours from now and closes three hours from now, so the detail is
        // expected to say it is closed.
        String court = court(me, "Detail19 Court", 19.0, 19.0, now.plusHours(2), now.plusHours(3));
        // Two media uploads make the pager's count 2 and its label "1 of 2".
        upload(court, "a.jpg", "image");
        upload(court, "b.jpg", "image");
        post("/api/tips/add", new JSONObject().put("CourtId", court).put("CreatedBy", me).put("CourtTip", "Bring water"));
        // A second user is registered and signals at the court, giving the one active signal
        // counted below.
        TestHost.register("detail19b", true);
        post("/api/Signals/AddUpdateSignal", new JSONObject().put("UserId", userId("detail19b")).put("CourtId", court)
                .put("Latitude", 19.0).put("Longitude", 19.0));
        // A past signal by this user is written on the server side, filling the past signals list
        // with one row.
        ServerAccess.addPastSignal(TestHost.server(), court, me, 30);

        HomeActivity home = MapTest.openHome(19.0, 19.0);
        View detail = openDetail(home, "Detail19 Court");
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.galleryView)).getAdapter().getCount());
        assertEquals("1 of 2", text(detail, R.id.txt_image_count));
        assertEquals(1, count(detail, R.id.rv_tips));
        assertEquals(1, count(detail, R.id.rv_active_signals));
        assertEquals(1, count(detail, R.id.rv_past_signals));
        // The label's two spaces are kept exactly as the screen writes them.
        assertEquals("1  Active Signal", text(detail, R.id.txt_members_count));
        assertEquals("Closed now", text(detail, R.id.txt_open_status));

        // The direction control starts an ACTION_VIEW intent whose geo URI begins with the court's
        // latitude and longitude.
        click(detail.findViewById(R.id.root_direction));
        Intent directions = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getDataString().startsWith("geo:19.0,19.0?"));
    }

    /** getIsOpen: open within its hours, closed outside them. */
    @Test
    public void openWithinItsHoursClosedOutside() {
        // The range is chosen on the other half of the day so it never contains now. At 09:15 the
        // test checks 13:00–14:00, and at 15:00 it checks 01:00–02:00; each gives 0.
        boolean morning = LocalTime.now().getHour() < 12;
        // A range covering the whole day always yields 1.
        assertEquals(1, MyUtils.getIsOpen("00:00:00", "23:59:59"));
        assertEquals(0, MyUtils.getIsOpen(morning ? "13:00:00" : "01:00:00", morning ? "14:00:00" : "02:00:00"));
    }

    /** J20: liking the court puts it in the favourites tab; unliking it there takes it out. */
    @Test
    public void likeThenUnlikeFromFavourites() throws Exception {
        String me = MapTest.signIn("detail20");
        MapTest.addCourt(me, "Detail20 Court", "Outdoor", 20.0, 20.0);
        HomeActivity home = MapTest.openHome(20.0, 20.0);
        View detail = openDetail(home, "Detail20 Court");
        click(detail.findViewById(R.id.img_like));
        // A like swaps the heart's background to ic_favorite_white; hasBackground compares by
        // drawable constant state.
        TestHost.waitFor("the like", () -> hasBackground(detail.findViewById(R.id.img_like), R.mipmap.ic_favorite_white));
        click(detail.findViewById(R.id.txt_back));

        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item2);
        // The tab's fragment, view and adapter are created later, so favourites returns null until
        // then and the wait polls.
        TestHost.waitFor("the favourites", () -> favourites(home) != null && favourites(home).getAdapter() != null);
        RecyclerView list = favourites(home);
        TestHost.waitFor("the favourite row", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Detail20 Court", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txt_court_name));
        // Unliking from the favourites row must empty the list, and the server must list no liked
        // courts for this user.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_like));
        TestHost.waitFor("the unlike", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, new JSONObject(post("/api/court/GetCourtsByUserLike", new JSONObject().put("UserId", me)))
                .getJSONArray("data").length());
    }

    /** J21: four stars sent; the detail reloads showing them. */
    @Test
    public void rateTheCourt() {
        String me = MapTest.signIn("detail21");
        MapTest.addCourt(me, "Detail21 Court", "Outdoor", 21.0, 21.0);
        HomeActivity home = MapTest.openHome(21.0, 21.0);
        View detail = openDetail(home, "Detail21 Court");
        click(detail.findViewById(R.id.root_rate));
        // The rating dialog is the latest dialog shown after the rate control is tapped.
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        click(rate.findViewById(R.id.img_star_four));
        click(rate.findViewById(R.id.txt_submit));
        // The dialog closing marks the rating as sent; the toast below confirms it.
        TestHost.waitFor("the rating", () -> !rate.isShowing());
        assertEquals("Thanks for rating this court.", ShadowToast.getTextOfLatestToast());
        // The reloaded detail paints stars up to the fourth black and leaves the fifth gray.
        TestHost.waitFor("the detail reloaded", () -> hasBackground(detail.findViewById(R.id.img_star_four), R.mipmap.black_star));
        assertTrue(hasBackground(detail.findViewById(R.id.img_star_five), R.mipmap.gray_star));
    }

    /** J22: the court's creator adds a tip; it shows under the tips. */
    @Test
    public void creatorAddsATip() {
        String me = MapTest.signIn("detail22");
        MapTest.addCourt(me, "Detail22 Court", "Outdoor", 22.0, 22.0);
        HomeActivity home = MapTest.openHome(22.0, 22.0);
        View detail = openDetail(home, "Detail22 Court");
        // The creator of the court sees the Add Tips control.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtAddTips).getVisibility());
        addTip(detail, "Courts lit until 10");
        TestHost.waitFor("the tip", () -> count(detail, R.id.rv_tips) == 1);
        assertEquals("Tip sent successfully", snackbar());
    }

    /** Someone else sees no Add Tips; a tip sent anyway is refused with the server's message. */
    @Test
    public void tipFromSomeoneElseIsRefused() {
        String owner = MapTest.signIn("detail22o");
        MapTest.addCourt(owner, "Detail22b Court", "Outdoor", 22.5, 22.5);
        MapTest.signIn("detail22b");
        HomeActivity home = MapTest.openHome(22.5, 22.5);
        View detail = openDetail(home, "Detail22b Court");
        // Another user gets Add Tips hidden. addTip then goes through the hidden control anyway to
        // reach the server's refusal.
        assertEquals(View.GONE, detail.findViewById(R.id.txtAddTips).getVisibility());
        addTip(detail, "Not mine to say");
        TestHost.waitFor("the refusal", () -> "Only the court's creator can add tips.".equals(snackbar()));
        // The refused tip leaves the tips list empty.
        assertEquals(0, count(detail, R.id.rv_tips));
    }

    /** J23: a gallery photo, allowed on first asking, cropped and uploaded; the pager shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cropped photo is decoded and compressed for real
    public void uploadAPhotoFromTheGallery() throws Exception {
        String me = MapTest.signIn("detail23");
        MapTest.addCourt(me, "Detail23 Court", "Outdoor", 23.0, 23.0);
        HomeActivity home = MapTest.openHome(23.0, 23.0);
        View detail = openDetail(home, "Detail23 Court");
        click(detail.findViewById(R.id.root_add_photo_videos));
        // The first dialog chooses the media kind; this button is labelled "Image".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_image_camera)); // "Image"
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_image_gallery));

        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Gallery access asks for READ_EXTERNAL_STORAGE. The test grants it on the application and
        // then calls the activity's callback with GRANTED.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // The gallery answer is the generated 40×40 PNG's file Uri.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Intent cropIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The crop screen's view tagged "crop" finishes the crop; its result goes back to Home.
        crop.getWindow().getDecorView().findViewWithTag("crop").performClick();
        shadowOf(home).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The upload button is on the latest dialog, shown after the crop result arrives.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_upload_image));
        // The pager must hold one item and the image count label must become visible.
        TestHost.waitFor("the photo in the pager", () -> ((ViewPager) detail.findViewById(R.id.galleryView)).getAdapter().getCount() == 1
                && detail.findViewById(R.id.txt_image_count).getVisibility() == View.VISIBLE);
        // media returns the court's last stored item, which must be of type "image".
        assertEquals("image", media(me, "Detail23 Court").getString("MediaType"));
    }

    /** J24: the camera screen's recorded video (extra "path") is uploaded to the court. */
    @Test
    public void recordAVideoAndUploadIt() throws Exception {
        String me = MapTest.signIn("detail24");
        MapTest.addCourt(me, "Detail24 Court", "Outdoor", 24.0, 24.0);
        HomeActivity home = MapTest.openHome(24.0, 24.0);
        View detail = openDetail(home, "Detail24 Court");
        recordVideo(home, detail);
        // The snackbar says "Image uploaded." for a video upload too.
        TestHost.waitFor("the upload", () -> "Image uploaded.".equals(snackbar()));
        // The server must store the recorded file with MediaType "video".
        assertEquals("video", media(me, "Detail24 Court").getString("MediaType"));
    }

    /** After a signal and its description screen (closed with Back), the recorded video still reaches the detail. */
    @Test
    public void videoAfterTheDescriptionScreenStillUploads() throws Exception {
        String me = MapTest.signIn("detail24b");
        MapTest.addCourt(me, "Detail24b Court", "Outdoor", 24.5, 24.5);
        HomeActivity home = MapTest.openHome(24.5, 24.5);
        View detail = openDetail(home, "Detail24b Court");
        // The signal is sent first; the edit-description area appearing shows the signal went
        // through.
        click(detail.findViewById(R.id.btn_sendSignal_main));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_desp));
        TestHost.waitFor("the signal", () -> detail.findViewById(R.id.root_ll_edit_description).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.btn_desp));
        // The description screen is found by its fragment tag, the class name of
        // AddDetailFragment.
        TestHost.waitFor("the description screen", () -> home.getSupportFragmentManager()
                .findFragmentByTag("com.solrozo.fragments.AddDetailFragment") != null);
        // Back must pop the description screen, leaving the detail as the fragment that receives
        // the camera result.
        home.onBackPressed();
        TestHost.waitFor("back at the detail", () -> home.getSupportFragmentManager()
                .findFragmentByTag("com.solrozo.fragments.AddDetailFragment") == null);

        recordVideo(home, detail);
        TestHost.waitFor("the upload", () -> "Image uploaded.".equals(snackbar()));
        assertEquals("video", media(me, "Detail24b Court").getString("MediaType"));
    }

    /** Opened from a push before any location fix, a signal gets the server's answer instead of a crash. */
    @Test
    public void signalFromAPushBeforeAnyFix() throws Exception {
        String me = MapTest.signIn("detail19p");
        String court = MapTest.addCourt(me, "Detail19p Court", "Outdoor", 19.5, 19.5);
        // The push bundle names a notification type and the court id under "crt"; Home opens that
        // court's detail from it.
        android.os.Bundle push = new android.os.Bundle();
        push.putString("type", "courtlikedbyfriend");
        push.putString("crt", court);
        // Home is built here without openHome's coordinates, so providers and the chat service are
        // set up by hand first.
        TestHost.createProviders();
        TestHost.bindChatService(app());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app(), HomeActivity.class).putExtra(Constants.Notification.KEY_NOTIFICATION_BUNDLE, push)).setup().get();
        // The detail comes from the push, so detailView is used instead of tapping a marker.
        View detail = detailView(home);
        click(detail.findViewById(R.id.btn_sendSignal_main));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_desp));
        // With no location, the signal gets the server's message back as a snackbar instead of
        // failing.
        TestHost.waitFor("the answer", () -> "Your location is required to send a signal.".equals(snackbar()));
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    /** Taps the court's marker on the map, then its panel; returns the detail's view once loaded. */
    static View openDetail(HomeActivity home, String courtName) {
        // The marker is found by the court's title, then the panel inside the map fragment's view
        // is tapped.
        GoogleMap map = MapTest.map(home);
        TestHost.waitFor("the marker", () -> MapTest.marker(map, courtName) != null);
        map.clickMarker(MapTest.marker(map, courtName));
        click(home.homeMapFragment.getView().findViewById(R.id.root_marker_detail));
        View detail = detailView(home);
        // The loaded detail must show the same court name, which guards against a detail left open
        // from earlier.
        assertEquals(courtName, text(detail, R.id.txtCourtName));
        return detail;
    }

    static View detailView(HomeActivity home) {
        // The fragment, its view and a non-empty court name must all exist; an empty name means
        // the detail has not loaded yet.
        TestHost.waitFor("the court detail", () -> home.courtDetailFragment != null && home.courtDetailFragment.getView() != null
                && text(home.courtDetailFragment.getView(), R.id.txtCourtName).length() > 0);
        return home.courtDetailFragment.getView();
    }

    static void addTip(View detail, String tip) {
        // The tip dialog is the latest dialog after the tap; the tip is typed into it and sent.
        click(detail.findViewById(R.id.txtAddTips));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_desc)).setText(tip);
        click(dialog.findViewById(R.id.btn_add_desc));
    }

    /** Picks Video; the host's camera screen returns a recorded file under "path". */
    static void recordVideo(HomeActivity home, View detail) throws IOException {
        click(detail.findViewById(R.id.root_add_photo_videos));
        // In this dialog the gallery button's id is labelled "Video", and it starts the camera
        // screen for a result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_image_gallery)); // "Video"
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        // The started screen must be CustomCameraActivity. Its result is played back with a file
        // path under KEY_PATH.
        assertEquals(CustomCameraActivity.class.getName(), camera.getComponent().getClassName());
        // A small file is written to the cache directory to stand for the recording.
        File video = new File(app().getCacheDir(), "VID_court.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // The result carries only the path extra and no data Uri, as the camera screen returns it.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(CustomCameraActivity.KEY_PATH, video.getAbsolutePath()));
    }

    static File picture() throws IOException {
        // A 40×40 PNG is written to the cache directory each time and returned as the gallery's
        // picked file.
        File photo = new File(app().getCacheDir(), "court.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    static RecyclerView favourites(HomeActivity home) {
        ShowAllFavouriteCourts tab = home.showAllFavouriteCourts;
        // Returns null until the favourites tab and its view exist, so waits can poll without a
        // null check of their own.
        return tab == null || tab.getView() == null ? null : (RecyclerView) tab.getView().findViewById(R.id.rv_favourite_courts);
    }

    /** A court with opening hours, as CreateCourtFragment adds it; returns its id. */
    static String court(String userId, String name, double lat, double lng, LocalTime opens, LocalTime closes) throws Exception {
        // Times go to the server as 24-hour HH:mm:ss, e.g. a quarter past two in the afternoon is
        // "14:15:00".
        DateTimeFormatter hms = DateTimeFormatter.ofPattern("HH:mm:ss");
        return new JSONObject(post("/api/Court/AddUpdateCourt", new JSONObject().put("UserId", userId).put("CourtName", name)
                .put("CourtType", "Outdoor").put("Latitude", lat).put("Longitude", lng)
                .put("OpeningTime", opens.format(hms)).put("ClosingTime", closes.format(hms))))
                .getJSONObject("data").getString("CourtId");
    }

    /** Another user's photo of the court, as the app uploads it. */
    static void upload(String courtId, String fileName, String type) throws IOException {
        // The three bytes are sent as image/jpeg under "file". MediaType is whatever the caller
        // passes, here always "image".
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                .addFormDataPart("CourtId", courtId).addFormDataPart("MediaType", type).build();
        Request request = new Request.Builder().url(TestHost.server().url() + "/api/court/UploadCourtMedia").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Only a 200 reply counts as uploaded.
            assertEquals(200, response.code());
        }
    }

    /** The court's last media item, as the server keeps it. */
    static JSONObject media(String userId, String courtName) throws Exception {
        // The search is by court name, and the first court returned is used.
        JSONArray courts = new JSONObject(post("/api/court/Search", new JSONObject().put("CourtName", courtName).put("UserId", userId)))
                .getJSONArray("data");
        JSONArray media = courts.getJSONObject(0).getJSONArray("CourtMedia");
        // The last entry of CourtMedia is taken as the newest upload.
        return media.getJSONObject(media.length() - 1);
    }

    static String userId(String userName) throws Exception {
        // The user id comes from logging in with the password "secret1".
        return new JSONObject(post("/api/User/Login", new JSONObject().put("UserName", userName).put("Password", "secret1")))
                .getJSONObject("data").getString("UserId");
    }

    /**
     * This thin wrapper keeps posts short in the tests and returns the reply body as a String.
     */
    static String post(String path, JSONObject body) {
        return TestHost.post(path, body);
    }

    static int count(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // A list with no adapter set yet counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static boolean hasBackground(View view, int drawable) {
        // Drawables loaded from the same resource share their ConstantState, so matching instances
        // mean the same image is set.
        return view.getBackground() != null
                && view.getBackground().getConstantState() == ContextCompat.getDrawable(app(), drawable).getConstantState();
    }

    static String text(View root, int id) {
        // The view at this id under root is cast to TextView; its text is returned as a String.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
