/*
 * Runs the main signed-in screen: a navigation drawer with a profile header and menu actions, and
 * a bottom bar that either swaps the map, favourite courts or signals fragment into
 * nav_view_layout or launches CometChat. Push-notification extras from the launching or a later
 * intent are routed to a court, group, signal or profile screen. Retrofit calls for the device
 * token update, friend count and logout send JSON bodies built from the stored user data, and
 * their callbacks update views here. Fragments talk back through public fields and single-slot
 * listener setters, and onBackPressed reads the name of the top back-stack entry to decide which
 * of them to notify before the pop. The FragmentHandler singleton is pointed back at this activity
 * on resume, on a new intent and on each tab switch, so fragments added through it land in this
 * container.
 */
package com.solrozo.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.solrozo.GeoFancingDetection.ReceiverOnEnterCourt;
import com.solrozo.HoopMap;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.AddModel;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.FriendCountResponse.FriendCountResponse;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.comments.BaseActivity;
import com.solrozo.explore.ExploreActivity;
import com.solrozo.fragments.CourtDetailFragment;
import com.solrozo.fragments.GroupDetailAndFeedsFragment;
import com.solrozo.fragments.HomeMapWithClusterViewFragment;
import com.solrozo.fragments.HoopersCometFragment;
import com.solrozo.fragments.HoopersFragment;
import com.solrozo.fragments.PickACourtwithCusomSearchFragment;
import com.solrozo.fragments.RegisterFragment;
import com.solrozo.fragments.SignalPastSignalsFragment;
import com.solrozo.fragments.hoopers.ShowAllFavouriteCourts;
import com.solrozo.gps_fethcer.OnPermissionListner;
import com.solrozo.interfaces.OnAddDiscussion;
import com.solrozo.interfaces.OnCreateNewGroupListner;
import com.solrozo.interfaces.OnLatestChatRefresh;
import com.solrozo.interfaces.OnNewFriendAddedOnChat;
import com.solrozo.interfaces.OnRequestFriendRefreshView;
import com.solrozo.payment.saveCards.SaveCardActivity;
import com.solrozo.resource.CommonUtils;
import com.solrozo.resource.Constants;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.ButtonMedium;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;
import com.inscripts.interfaces.LaunchCallbacks;

import cometchat.inscripts.com.cometchatcore.coresdk.CometChat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import utils.CCNotificationHelper;

public class HomeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Built from the runtime class name, so a subclass logs under its own name.
     */
    public String TAG=getClass().getName();
    /**
     * Created lazily by openSearchTab and reused on every return to the search tab; onBackPressed,
     * onClick and onActivityResult call into it only when it is non-null.
     */
    public HomeMapWithClusterViewFragment  homeMapFragment;
    public ArrayList<CourtData> listCourts,listCourtsClosest20;
    public HashMap<String,String> hmAddCourtIDS;
    public  ArrayList<AddModel> listAdds;
    /**
     * When true at the pop of a filter, search, group or chat entry, the map re-runs its court
     * filter once and the flag is cleared, provided the map fragment exists.
     */
    public boolean isSearch=false;
    /**
     * Read when a RegisterFragment entry is popped; it triggers a map re-init and a header
     * refresh, and is cleared only if the map fragment exists.
     */
    public boolean isProfilePicChanged=false;
    /**
     * Checked when an AddDetailFragment entry is popped, and decides whether
     * showAddEditDescription(false) is called on the current court detail.
     */
    public boolean isCourtDescriptionAdded=false;
    /**
     * Holds the most recently opened court detail; each openCourtDetail call replaces it, so the
     * 8120 and 72 results and the back-press handling reach only the latest one.
     */
    public CourtDetailFragment courtDetailFragment;
    /**
     * Drawer label filled by gettingFriendCount each time the drawer finishes opening.
     */
    public TextView txtFriendsCount;
    BottomNavigationView bottomNavigationView;
    APIInterface apiInterface;
    /**
     * Used by the logout confirmation; each showSignOutDialog call replaces it with a new dialog.
     */
    Dialog dialog=null;
    private DrawerLayout drawer;
    /**
     * Set from outside this class; when a CourtDetailFragment entry is popped it is refreshed once
     * and then set to null, so later pops refresh only the map.
     */
    public PickACourtwithCusomSearchFragment pickACourtFragment;
    public HoopersFragment hoopersFragment;
    HoopersCometFragment hoopersCometFragmen;
    public SignalPastSignalsFragment signalPastSignalsFragment;
    public ShowAllFavouriteCourts showAllFavouriteCourts;
    /**
     * These listener fields each hold one listener that fragments register through the setters; a
     * new setter call replaces the earlier listener, and the callers check for null before
     * invoking.
     */
    OnPermissionListner onPermissionListner;
    OnCreateNewGroupListner onCreateNewGroupListner;
    OnNewFriendAddedOnChat onNewFriendAddedOnChat;
    OnAddDiscussion onAddDiscussion;
    OnRequestFriendRefreshView onRequestFriendRefreshView;
    /**
     * Created with the activity on the main thread; it only schedules the delayed Explore launch
     * and is cleared in onDestroy.
     */
    private final Handler exploreHandler = new Handler();



    public OnCreateNewGroupListner getOnCreateNewGroupListner() {
        return onCreateNewGroupListner;
    }

    /**
     * Replaces any listener set earlier; passing null stops the callback fired when a group, chat
     * or friend-list entry is popped.
     */
    public void setOnCreateNewGroupListner(OnCreateNewGroupListner onCreateNewGroupListner) {
        this.onCreateNewGroupListner = onCreateNewGroupListner;
    }


    public OnNewFriendAddedOnChat getOnNewFriendAddedOnChat(){
        return onNewFriendAddedOnChat;
    }


    public void setOnNewFriendAddedOnChat(OnNewFriendAddedOnChat onNewFriendAddedOnChat) {
        this.onNewFriendAddedOnChat = onNewFriendAddedOnChat;
    }

    public OnAddDiscussion getOnAddDiscussion(){
        return onAddDiscussion;
    }

    public void setOnAddDiscussion(OnAddDiscussion onAddDiscussion) {
        this.onAddDiscussion = onAddDiscussion;
    }


    public OnRequestFriendRefreshView getOnRequestFriendRefreshView(){
        return onRequestFriendRefreshView;
    }



    public void setOnRequestFriendRefreshView(OnRequestFriendRefreshView onRequestFriendRefreshView){
        this.onRequestFriendRefreshView = onRequestFriendRefreshView;
    }


    /**
     * Builds the drawer and bottom bar, shows the map tab, requests advertisements, forces the
     * register screen when names are missing, and then handles any notification in the launching
     * intent. openSearchTab runs before handleNotification, so a court or group screen added for a
     * notification is queued after the map transaction and appears over it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar stays hidden but the drawer toggle is still bound to it; the drawer opens by
        // swiping or through handleDrawer.
        toolbar.setVisibility(View.GONE);
        // Dealing with navigation drawer
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the toggle's indicator with the drawer's current open or closed state.
        toggle.syncState();
        // Fills the drawer header from stored user data before the drawer listeners are attached.
        setDataFromPref();
        settingListenerNavigationOption();
        // Inherited from BaseActivity; the matching doUnbindService runs in onDestroy.
        doBindService();

        bottomNavigationView=findViewById(R.id.navigation);
        // Returning true marks the tapped item as selected; the fourth item launches CometChat
        // instead of placing a fragment.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.action_item1:
                        openSearchTab();
                        break;

                    case R.id.action_item2:
                        openFavouriteCourts();
                        break;

                    case R.id.action_item3:
                        openSignalTab();
                        break;

                    case R.id.action_item4:
                        openHooperTab();
                        break;
                }
                return true;
            }
        });

        openSearchTab();
        callAdvertisement();
        // When either name is missing, the register fragment is added in edit mode and the bottom
        // bar hidden; onBackPressed refuses to pop it until both names are stored.
        if (!isFirstNameAndLastName()){
            GoToRegisterScreen();
        }

        handleNotification(getIntent());
        // Explore is opened 2000 ms after a fresh onCreate (not a recreation), on top of whatever
        // the notification opened.
        if (savedInstanceState == null) {
            openFirstTimeExplore();
        }
        // The token is sent only when an FCM id is stored and the HoopMap flag shows no successful
        // update yet; the flag is set in the response callback, so later onCreate calls skip the
        // request once one has succeeded.
        if(!TextUtils.isEmpty(MyPrefrences.getInstance(this).getFCM_DeviceID())
                && !HoopMap.getInstance().isUpdatedDeviceTokenApiHit()){
            sendRegistrationToServer(MyPrefrences.getInstance(this).getFCM_DeviceID());
        }
    }

    /**
     * Posts UserId, DeviceId, DeviceToken and OsType to updateDeviceToken, with UserId as an empty
     * string when no user is stored. Without a network it returns silently, leaving the HoopMap
     * flag unset so the next onCreate tries again.
     */
    private void sendRegistrationToServer(String token){
        if (!WebUtils.isNetworkAvailable(this)){
            return;
        }

        System.gc();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        JSONObject params=new JSONObject();
        try {
            UserData userData = MyPrefrences.getInstance(getBaseContext()).getUerData(getBaseContext());
            if (userData!=null) {
                params.put("UserId", userData.getUserID());
            } else {
                params.put("UserId", "");
            }
            params.put("DeviceId",MyUtils.getAndroidID(getBaseContext()));
            params.put("DeviceToken",token);
            params.put("OsType","Android");
        }catch (Exception e) {
            e.printStackTrace();
        }
        // params.toString() becomes the raw JSON request body.
        Call<ResponseBody> call = apiInterface.updateDeviceToken(RequestBody.create(MediaType.parse("application/json"), params.toString()));
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.gc();
                MyUtils.dismissDialog();
                if (response==null){
                    return;
                }
                if (response.body()==null){
                    return;
                }
                // The flag is set only after the body string is read without an IOException; an
                // unsuccessful response or a null body leaves it unset for a later retry.
                if (response.isSuccessful()){
                    String jsonResponse=null;
                    try {
                        jsonResponse = response.body().string();
                        HoopMap.getInstance().setUpdatedDeviceTokenHit(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.i("SaveCardActivity", "onResponse: " + jsonResponse);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("SaveCardActivity", "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
            }
        });
    }

    /**
     * The Runnable is posted to a Handler created on the main thread with the activity; it is
     * removed in onDestroy.
     */
    private void openFirstTimeExplore() {
        // If the activity is destroyed within the 2000 ms, removeCallbacksAndMessages drops the
        // pending launch and Explore is not started.
        exploreHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(HomeActivity.this, ExploreActivity.class));
            }
        },2000);
    }

    /**
     * Registers the on-enter-court receiver and opens the court carried in the intent, if any. It
     * reads getIntent(), which is still the intent that created the activity, because onNewIntent
     * here does not call setIntent.
     */
    public void GeoFencingNotification(){
        setOnEnterCourtGeoFencingReceiver();
        if (MyUtils.getCourtDataFromNotification(getIntent()) != null) {
            openCourtDetail(MyUtils.getCourtDataFromNotification(getIntent()).getCourtId());
        }
    }




    /**
     * Shows the stored name as "First Last" and loads the profile picture when one is stored. With
     * no stored user it returns before touching any view, so the previous header text stays. It
     * also runs on every drawer slide event, so profile edits appear the next time the drawer
     * moves.
     */
    void setDataFromPref(){
        TextViewBold textView = findViewById(R.id.txtProfileName);
        StringBuilder stringBuilder = new StringBuilder();
        if (MyPrefrences.getInstance(this).getUerData(this)==null){
            return;
        }
        stringBuilder.append(MyPrefrences.getInstance(this).getUerData(this).getFirstName()).append(" ").
                append(MyPrefrences.getInstance(this).getUerData(this).getLastName());

        textView.setText(stringBuilder.toString());

        CircleImageView imgProfile = findViewById(R.id.profile_imageview_new);
        UserData userData=MyPrefrences.getInstance(this).getUerData(this);
        // A null or empty picture skips the load, so the view keeps whatever image it already
        // shows.
        if (userData.getProfilePic()!=null && userData.getProfilePic().length()>0){
            MyUtils.loadProfilePicSocialOrNormal(userData.getProfilePic(),this,imgProfile);
        }
    }


    /**
     * FragmentHandler is a shared singleton; re-pointing it on each resume makes fragment adds use
     * this activity's container and manager again after another screen has used it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FragmentHandler.getInstance().setupFragmentHandler(this,R.id.nav_view_layout,getSupportFragmentManager());
    }

    /**
     * Sends the drawer menu rows to onClick and adds a second drawer listener alongside the
     * toggle.
     */
    void settingListenerNavigationOption(){
        findViewById(R.id.nav_logout).setOnClickListener(this);
        findViewById(R.id.nav_edit_profile).setOnClickListener(this);
        findViewById(R.id.nav_account_setting).setOnClickListener(this);
        findViewById(R.id.nav_explore).setOnClickListener(this);
        findViewById(R.id.nav_payment).setOnClickListener(this);
        txtFriendsCount=findViewById(R.id.txtFriendsCount);
        findViewById(R.id.txt_feedback).setOnClickListener(this);
        findViewById(R.id.txt_advertise).setOnClickListener(this);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
                // Slide events arrive on every frame of the drawer's movement, so the header is
                // re-read from preferences many times per open.
                setDataFromPref();
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                // Each full open sends a new friend-count request.
                gettingFriendCount();
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
    }

    /**
     * Posts {"UserId": ...} to gettingFriendCount and shows the first list element in
     * txtFriendsCount. Example: a successful body with success 1 and list [12] shows "12"; success
     * 0 or an empty list shows the message read from the response. With no network a message is
     * shown and no request is made.
     */
    private void gettingFriendCount(){
        if (!WebUtils.isNetworkAvailable(this)){
            MessageUtilDialog.showMessageGray( drawer,this, getString(R.string.no_internet), 0);
            return;
        }

        System.gc();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<FriendCountResponse> call = apiInterface.gettingFriendCount(RequestBody.create(MediaType.parse("application/json"), prepareRequestDetails().toString()));
        call.enqueue(new retrofit2.Callback<FriendCountResponse>() {
            @Override
            public void onResponse(Call<FriendCountResponse> call, Response<FriendCountResponse> response) {
                System.gc();
                if (response==null){
                    MessageUtilDialog.showMessageGray( drawer,HomeActivity.this, getString(R.string.server_error), 0);
                    return;
                }
                // A successful response with no body counts as a server error; unsuccessful
                // responses fall through to readErrorMessages below.
                if (response.isSuccessful() && response.body()==null){
                    MessageUtilDialog.showMessageGray( drawer,HomeActivity.this, getString(R.string.server_error), 0);
                    return;
                }
                if (response.isSuccessful()){
                    // This string is the model's toString() and is used only for the log line.
                    String jsonResponse = response.body().toString();
                    Log.i(TAG, "onResponse: " + jsonResponse);
                    FriendCountResponse friendCountResponse=response.body();
                    if (friendCountResponse!=null && friendCountResponse.getSuccess()==1
                            && !friendCountResponse.getFriendCountList().isEmpty()) {
                        txtFriendsCount.setText(String.valueOf(friendCountResponse.getFriendCountList().get(0)));
                    }else{
                        MessageUtilDialog.showMessageGray(drawer,HomeActivity.this, WebUtils.readErrorMessages(response, HomeActivity.this), 0);
                    }
                }else{
                    MessageUtilDialog.showMessageGray( drawer,HomeActivity.this, WebUtils.readErrorMessages(response, HomeActivity.this), 0);
                }

            }

            @Override
            public void onFailure(Call<FriendCountResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MessageUtilDialog.showMessageGray(drawer,HomeActivity.this, t.getMessage(), 0);
            }
        });
    }

    /**
     * If no user is stored, getUserID() throws a NullPointerException that the catch logs, and an
     * empty object {} is returned and sent.
     */
    private JSONObject prepareRequestDetails() {
        UserData userData = MyPrefrences.getInstance(this).getUerData(this);

        JSONObject jobjPrams = new JSONObject();
        try {
            jobjPrams.put("UserId", userData.getUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobjPrams;
    }

    /**
     * Closes an open drawer first. Otherwise it compares the top back-stack entry's name with
     * fully qualified class names, runs the matching refresh callbacks, and then lets super pop
     * the entry. Only the RegisterFragment case can stop the pop, by returning early while names
     * are missing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            FragmentManager fragmentManager=getSupportFragmentManager();
            Log.i(TAG,"Fragment Count = " + fragmentManager.getBackStackEntryCount());
            if (fragmentManager.getBackStackEntryCount()>0) {
                // This local TAG shadows the field, which is why the log line below uses this.TAG.
                String TAG = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                Log.i(this.TAG, "Fragment TAG = " + TAG);
                // For these entries the bottom bar comes back; then a pending search re-filters
                // the map, or, when no search is pending, the group-created and friend-added
                // listeners are told.
                if (TAG.equalsIgnoreCase("com.solrozo.fragments.FilterFragment") || TAG.equalsIgnoreCase("com.solrozo.fragments.PickACourtwithCusomSearchFragment")
                        || TAG.equalsIgnoreCase("com.solrozo.fragments.ChatFragments.GroupChatFragment") || TAG.equalsIgnoreCase("com.solrozo.fragments.GroupDetailAndFeedsFragment")
                        || TAG.equalsIgnoreCase("com.solrozo.fragments.CreateGroupFragment") || TAG.equalsIgnoreCase("com.solrozo.fragments.hoopers.MyFriendListFragment")
                        || TAG.equalsIgnoreCase("com.solrozo.xmpp.Fragment.ChatsFragment")
                        ) {
                    showBottomBar();
                    if (isSearch){
                        if (homeMapFragment!=null){
                            homeMapFragment.onFilterCourtsFromFilters();
                            // The flag is cleared only when the map fragment exists, so otherwise
                            // it stays set for the next pop.
                            isSearch=false;
                        }
                    }else{
                        if (onCreateNewGroupListner!=null){
                            onCreateNewGroupListner.onCreateNewgroup();
                        }
                        if (onNewFriendAddedOnChat!=null){
                            onNewFriendAddedOnChat.onNewFriendAddedOnChat();
                        }
                    }

                } else if (TAG.equalsIgnoreCase("com.solrozo.fragments.RegisterFragment")) {
                    // Returning here skips super.onBackPressed, so the register screen stays until
                    // both first and last name are stored.
                    if (!isFirstNameAndLastName()){
                        MessageUtilDialog.showMessageGray(drawer, this, getString(R.string.fill_all_details), 0);
                        return;
                    }
                    // When the map fragment is absent the flag stays set and the refresh waits for
                    // a later pop.
                    if (isProfilePicChanged && homeMapFragment!=null){
                        homeMapFragment.initView();
                        setDataFromPref();
                        isProfilePicChanged=false;
                    }
                    showBottomBar();
                } else if (TAG.equalsIgnoreCase("com.solrozo.fragments.CourtDetailFragment")) {

                    // The reference is dropped after a single refresh, so later court-detail pops
                    // refresh only the map.
                    if (pickACourtFragment!=null) {
                        pickACourtFragment.onRefreshView();
                        pickACourtFragment=null;
                    }
                    if (homeMapFragment!=null) {
                        homeMapFragment.onRefreshCourt();
                    }

                } else if (TAG.equalsIgnoreCase("com.solrozo.fragments.AddDetailFragment")) {

                    // The court detail stays shown under it, so the reference is kept.
                    // isCourtDescriptionAdded itself is never reset here.
                    if (courtDetailFragment!=null) {
                        if (isCourtDescriptionAdded) {
                            courtDetailFragment.showAddEditDescription(false);
                        }
                    }

                } else if (TAG.equalsIgnoreCase("com.solrozo.fragments.hoopers.SearchFriendsFragment")) {
                    if(onRequestFriendRefreshView!=null){
                        onRequestFriendRefreshView.onFriendUpdateView();
                    }

                } else if (TAG.equalsIgnoreCase("com.solrozo.fragments.hoopers.Group.AddPostFragment")) {
                    if(onAddDiscussion!=null){
                        onAddDiscussion.onAddDiscussion();
                    }
                }

                // ChatsFragment also matched the first branch above, so both the bottom-bar
                // handling and this chat refresh run for it.
                if(TAG.equalsIgnoreCase("com.solrozo.xmpp.Fragment.ChatsFragment")){
                    if(onLatestChatRefresh!=null){
                        onLatestChatRefresh.onLatestChatRefresh();
                    }
                }
            }
            // Every callback above runs before the entry is popped.
            super.onBackPressed();
        }
    }

   /**
    * Handles the drawer menu rows. The advertise row starts its screen with request code 100,
    * whose result closes the drawer, hides the keyboard and reloads the map's ads.
    */
   @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.nav_edit_profile:
                gotoEditProfile(null);
                break;

            case R.id.nav_account_setting:
                startActivity(new Intent(HomeActivity.this, AccountSettingActivity.class));
                break;
            case R.id.nav_payment:
                startActivity(new Intent(HomeActivity.this, SaveCardActivity.class));
                break;
            case R.id.nav_logout:
                showSignOutDialog();
                break;
            case R.id.nav_explore:
                startActivity(new Intent(HomeActivity.this, ExploreActivity.class));
                break;

            case R.id.txt_feedback:
                CommonUtils.sendEmail( "feedback@mail.example",this);
                break;

            case R.id.txt_advertise:
                Intent advertise=new Intent(HomeActivity.this,AddAdvertiseActivity.class);
                // Coordinates are attached only when the map has a current location; otherwise the
                // advertise screen gets no lati or longi extras.
                if (homeMapFragment!=null && homeMapFragment.mCurrentLatLng!=null) {
                    advertise.putExtra("lati", homeMapFragment.mCurrentLatLng.latitude);
                    advertise.putExtra("longi", homeMapFragment.mCurrentLatLng.longitude);
                }
                startActivityForResult(advertise, 100);
                break;
        }
    }

    /**
     * Opens the profile view for the stored user through MyUtils.getProfileView, passing the
     * bundle along: notification handling passes its extras and the menu passes null. It needs
     * stored user data, since getUserID() is called on the result directly.
     */
    void gotoEditProfile(Bundle bundle){
        MyUtils.getProfileView(this, MyPrefrences.getInstance(this).getUerData(this).getUserID(),bundle);
    }

    /**
     * Adds RegisterFragment in edit mode through FragmentHandler and hides the bottom bar. An
     * IllegalAccessException from addFragment is only logged, and the bar is hidden even then.
     */
    void GoToRegisterScreen(){
        RegisterFragment registerFragment=new RegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_edit",true);
        registerFragment.setArguments(args);
        try {
            FragmentHandler.getInstance().addFragment(this, registerFragment, registerFragment.TAG);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        hideBottomBar();
    }

    void closeDrawer(){
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    public OnPermissionListner getOnPermissionListner(){
        return onPermissionListner;
    }

    public void setOnPermissionListner(OnPermissionListner onPermissionListner){
        this.onPermissionListner=onPermissionListner;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code is forwarded. There is a single listener slot, so the most
        // recently set listener receives it.
            if (onPermissionListner!=null){
                onPermissionListner.onPermissionListen(requestCode,permissions,grantResults);
            }
    }

    /**
     * Routes results by request code: 8120 hands a schedule date to the current court detail, 72
     * hands it a video path, and 100 follows the advertise screen. resultCode is not consulted;
     * for 8120 and 72 nothing happens unless both the extra and a court detail are present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8120) {
            if (data!=null && data.getExtras()!=null && data.getExtras().containsKey("schedule_date") && courtDetailFragment!=null){
                courtDetailFragment.onDateSelectedForSignal(data.getExtras().getString("schedule_date"));
            }

        }

        else if (requestCode == 72) {
            if (data!=null && data.getExtras()!=null && data.getExtras().containsKey("path") && courtDetailFragment!=null){
                courtDetailFragment.onVideoSelectedToUpload(data.getExtras().getString("path"));
            }

        }

        else if (requestCode == 100) {
            // Runs for any result of request 100, with or without data.
            closeDrawer();
            closeKeyboard();
            if(homeMapFragment!=null) {
                homeMapFragment.webCallGetAdds();
            }
        }
    }

    /**
     * Public toggle for the drawer, whose toolbar button is hidden in this activity.
     */
    public void handleDrawer(){
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Builds the logout confirmation with fixed English strings. It is not cancelable, so only Yes
     * or No closes it; Yes dismisses it, closes the drawer and then calls logoutApi.
     */
    void showSignOutDialog() {

        dialog=new Dialog(this);
        dialog.setContentView(R.layout.dialog_create_booking_conformation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextViewMedium txtHeading=dialog. findViewById(R.id.txt_heading_conformation);
        txtHeading.setText("Do you really want to logout ?");

        ButtonMedium txtYes=dialog.findViewById(R.id.txt_yes);
        txtYes.setText("Yes");

        ButtonMedium txtNo=dialog.findViewById(R.id.txt_no);
        txtNo.setText("No");

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                closeDrawer();
                logoutApi();
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Replaces the container with the reused map fragment, so state held in its fields survives
     * tab switches. The transaction is not added to the back stack, so Back on a tab skips the
     * entry-name checks in onBackPressed.
     */
    void openSearchTab(){
        FragmentHandler.getInstance().setupFragmentHandler(this,R.id.nav_view_layout,getSupportFragmentManager());
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        if (homeMapFragment==null){
            homeMapFragment= new HomeMapWithClusterViewFragment();
        }
        transaction.replace(R.id.nav_view_layout,homeMapFragment,homeMapFragment.TAG);
        transaction.commit();
    }

    /**
     * Same replace-and-reuse pattern as the map tab, for the signals fragment.
     */
    void openSignalTab(){
        FragmentHandler.getInstance().setupFragmentHandler(this,R.id.nav_view_layout,getSupportFragmentManager());
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        if (signalPastSignalsFragment==null){
            signalPastSignalsFragment=new SignalPastSignalsFragment();
        }
        transaction.replace(R.id.nav_view_layout,signalPastSignalsFragment,signalPastSignalsFragment.TAG);
        transaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another activity (PlayerProfileActivity) may hold FragmentHandler while this one is
        // not yet resumed, so it is pointed back here before a notification opens a screen.
        FragmentHandler.getInstance().setupFragmentHandler(this,R.id.nav_view_layout,getSupportFragmentManager());
        // Acts on the new intent's extras; getIntent() still returns the original intent
        // afterwards.
        handleNotification(intent);
    }

    /**
     * The hoopers tab launches CometChat instead of swapping a fragment. The progress dialog shown
     * there is dismissed in userInfoCallback, failCallback and error.
     */
    void openHooperTab(){
        launchCometChat();
    }

    public void showBottomBar(){
        if (bottomNavigationView!=null) {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomBar(){
        if (bottomNavigationView!=null) {
            bottomNavigationView.setVisibility(View.GONE);
        }
    }

    public void openCourtDetail(String courtId){
        // Kept in the field, which onActivityResult and onBackPressed read.
        courtDetailFragment=CourtDetailFragment.newInstance(this,courtId);
        // Failures from addFragment, including a NullPointerException, are only logged; the field
        // still holds the new instance even when it was not shown.
        try {
            FragmentHandler.getInstance().addFragment(HomeActivity.this, courtDetailFragment, courtDetailFragment.TAG);
            closeKeyboard();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same add flow as openCourtDetail, but the group fragment is not kept in a field.
     */
    public void openGroupDetail(String groupId){
        GroupDetailAndFeedsFragment myGroupsDetailFragment=GroupDetailAndFeedsFragment.newInstance(HomeActivity.this,groupId);
        try {
            FragmentHandler.getInstance().addFragment(HomeActivity.this, myGroupsDetailFragment, myGroupsDetailFragment.TAG);
            closeKeyboard();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same replace-and-reuse pattern as the other tabs, closing the keyboard before the swap.
     */
    public void openFavouriteCourts(){
        FragmentHandler.getInstance().setupFragmentHandler(this,R.id.nav_view_layout,getSupportFragmentManager());
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        if (showAllFavouriteCourts==null){
            showAllFavouriteCourts=ShowAllFavouriteCourts.newInstance();
        }
        closeKeyboard();
        transaction.replace(R.id.nav_view_layout,showAllFavouriteCourts,showAllFavouriteCourts.TAG);
        transaction.commit();
    }

    /**
     * Drops the pending Explore launch, unbinds the service with any exception ignored, and
     * unregisters the geofencing receiver if one was registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        exploreHandler.removeCallbacksAndMessages(null);
        try {
            doUnbindService();
        }catch(Exception ex){

        }
        removeOnEnterCourtGeoFencingReceiver();
    }

    /**
     * Set by chat screens and called only when a ChatsFragment entry is popped.
     */
    OnLatestChatRefresh onLatestChatRefresh;
    public OnLatestChatRefresh getOnLatestChatRefresh() {
        return onLatestChatRefresh;
    }

    public void setOnLatestChatRefresh(OnLatestChatRefresh onLatestChatRefresh) {
        this.onLatestChatRefresh = onLatestChatRefresh;
    }

    /*** Calling API for Logout***/
    private void logoutApi() {
        // Shows a progress dialog and posts {"UserId": "..."} to logout; the dialog is dismissed
        // in both the response and failure callbacks.
        if (!WebUtils.isNetworkAvailable(this)){
            MessageUtilDialog.showMessageGray(drawer, this, getString(R.string.no_internet), 0);
            return;
        }

        System.gc();
        apiInterface= APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(HomeActivity.this);
        Call<ResponseStatus> call = apiInterface.logout(RequestBody.create(MediaType.parse("application/json"), getLogoutParameter().toString()));
        call.enqueue(new retrofit2.Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                System.gc();
                MyUtils.dismissDialog();

                if (response==null){
                    MessageUtilDialog.showMessageGray(drawer, HomeActivity.this, getString(R.string.server_error), 0);
                    return;
                }
                if (response.isSuccessful() && response.body()==null){
                    MessageUtilDialog.showMessageGray(drawer, HomeActivity.this, getString(R.string.server_error), 0);
                    return;
                }
                ResponseStatus responseStatus=(ResponseStatus)response.body();
                if (response.isSuccessful()){
                    // getSuccess 1 runs MyUtils.logout, 0 shows the server's message, and any
                    // other value ends without feedback.
                    switch (responseStatus.getSuccess()){
                        case 1:
                            MyUtils.logout(HomeActivity.this);
                            break;
                        //Error
                        case 0:
                            MessageUtilDialog.showMessageGray(drawer, HomeActivity.this, responseStatus.getMessage(), 0);
                            break;
                        default:
                            break;
                    }
                }else{
                    //Error
                    MessageUtilDialog.showMessageGray(drawer, HomeActivity.this,"" + WebUtils.readErrorMessages(response,HomeActivity.this), 0);
                }

            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(drawer, HomeActivity.this, t.getMessage(), 0);
            }
        });
    }

    /**
     * The id is concatenated onto "" so it is sent as a JSON string; with no stored user the body
     * is {}.
     */
    private JSONObject getLogoutParameter(){
        JSONObject jobjPrams = new JSONObject();
        try {
            if (MyPrefrences.getInstance(this).getUerData(this)!=null) {
                jobjPrams.put("UserId", "" + MyPrefrences.getInstance(this).getUerData(this).getUserID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG,"getLogoutParameter: Jason parameter = " + jobjPrams.toString());
        return jobjPrams;
    }

    private ReceiverOnEnterCourt receiverOnEnterCourt;
    /**
     * Listens for broadcasts whose action equals the receiver's class name; a registration
     * exception is logged and not rethrown.
     */
    private void setOnEnterCourtGeoFencingReceiver() {
        try {
            receiverOnEnterCourt = new ReceiverOnEnterCourt();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.solrozo.GeoFancingDetection.ReceiverOnEnterCourt");
            registerReceiver(receiverOnEnterCourt,intentFilter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unregisters only when a receiver was created, which happens only after
     * GeoFencingNotification has run.
     */
    void removeOnEnterCourtGeoFencingReceiver(){
        if (receiverOnEnterCourt!=null) {
            unregisterReceiver(receiverOnEnterCourt);
        }
    }


    /******Handling Notification**********/
    void handleNotification(Intent intent){

        // Notification data sits in a nested bundle under KEY_NOTIFICATION_BUNDLE. With a "type",
        // court types open the court from "crt", group types open the group from "grp", signal
        // types select the third tab, and friend types open the profile. Unknown types do nothing.
        // Example: type "tipaddeduser" with crt "42" calls openCourtDetail("42").
        if (intent.getExtras()!=null && intent.getExtras().containsKey(Constants.Notification.KEY_NOTIFICATION_BUNDLE)) {
            Bundle extra=intent.getExtras().getBundle(Constants.Notification.KEY_NOTIFICATION_BUNDLE);
            if (extra.containsKey("type")) {
                switch (extra.getString("type")) {
                    case "courtlikedbyfriend":
                    case "courtlikedbyuser":
                    case "friendlikedcourt":
                    case "signaltocourtfriends":
                    case "tipaddedbyfriend":
                    case "tipaddeduser":

                        if (extra.containsKey("crt")) {
                            openCourtDetail(extra.getString("crt"));
                        }
                        break;

                    case "groupcreatedbyfriend":
                    case "groupjoinedbyfriend":
                    case "groupmessagebyadmin":
                    case "groupmessagebyuser":

                        if (extra.containsKey("grp")) {
                            openGroupDetail(extra.getString("grp"));
                        }
                        break;

                    case "friendscheduledsignal":
                    case "scheduledsignaltocourtfavourites":
                    case "signaldetailadded":
                    case "signaltocourtfavourites":
                    case "signaltocourt":
                        // setSelectedItemId fires the item-selected listener, so this reaches
                        // openSignalTab just as a tap would.
                        bottomNavigationView.setSelectedItemId(R.id.action_item3);
                        break;

                    case "friendaddedfriend":
                    case "friendrequestreceived":
                        // The whole notification bundle is forwarded to the profile view.
                        gotoEditProfile(extra);
                        break;


                }
            }else{
            //comet chat
                if(extra.containsKey("m")){
                    // A bundle with no type but an "m" key launches the chat.
                    openHooperTab();
                }
            }

        }
    }


    /**
     * Comet chat integration
     * */

    void launchCometChat(){
        // When CometChat sends the user info, FCM is subscribed to that user's two push channels
        // and the subscription is recorded in preferences. When it sends chatroom info, the
        // chatroom's push channel is subscribed through CCNotificationHelper.
        CometChat cometChat = CometChat.getInstance(this);
        MyUtils.showDialog(HomeActivity.this);
        cometChat.launchCometChat(this, true, new LaunchCallbacks() {
            @Override
            public void successCallback(JSONObject userInfo) {
                // Received user JSON object containing user details upon successfully authentication.
            }

            @Override
            public void failCallback(JSONObject error) {
                // It is called when authentication is failed.
                MyUtils.dismissDialog();
            }

            @Override
            public void onWindowClose(JSONObject windowInfo) {
                // It is called when chat window is closed.
            }

            @Override
            public void onMessageReceive(JSONObject message) {
                // It is called when message is received.
            }

            @Override
            public void userInfoCallback(final JSONObject userObject) {
                MyUtils.dismissDialog();
                Log.i(TAG,"userInfoCallback: 09128");

                try {
                    // Each channel has its own try, so a missing key skips only that topic.
                    FirebaseMessaging.getInstance().subscribeToTopic(userObject.getString("push_channel"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    FirebaseMessaging.getInstance().subscribeToTopic(userObject.getString("push_an_channel"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The flag is set even when one or both subscriptions were skipped because a key
                // was missing.
                MyPrefrences.getInstance(HomeActivity.this).setIS_COMET_SUBSCRIPTION_CALLED(true);
                // Received user JSON object containing user details upon successfully authentication.
            }

            @Override
            public void chatroomInfoCallback(JSONObject chatroomObject) {
                // Received group JSON object containing group details upon successfully joining group.
                Log.i(TAG,"chatroomInfoCallback: 09128");
                try {
                    CCNotificationHelper.subscribe(true,chatroomObject.getString("push_channel"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(JSONObject error) {
                // It is called when any error occurred during the process.
                MyUtils.dismissDialog();
            }

            @Override
            public void onLogout() {
                // It is called when user logout is successful.
            }
        });
    }

}
