/*
 * Shows a user's profile screen: personal details, a star rating, up to six friend thumbnails, a
 * friend count and a list of feed posts. onCreate picks the user ID, either from an intent extra
 * or the signed-in user, sets up the views, then posts that ID to the profile-and-feeds endpoint.
 * Each HTTP response from that call, good or bad, is followed by a friend-count request for the
 * same ID. Edit profile and the friend list open as fragments in frame_layout through the shared
 * FragmentHandler, which onResume points at this activity, and back presses pop those fragments
 * before leaving. A notification bundle in the intent opens the friend list automatically once
 * profile data arrives, and permission results are forwarded to a registered listener.
 */
package com.solrozo.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Model.UserProfile.UserProfileFeedsData;
import com.solrozo.Web.Response.FriendCountResponse.FriendCountResponse;
import com.solrozo.Web.Response.UserProfile.ResponseMyProfileAndFeeds;
import com.solrozo.Web.Response.group.GroupFeedDetails;
import com.solrozo.Web.WebUtils;
import com.solrozo.adapter.GroupFeedAdapter;
import com.solrozo.comments.BaseActivity;
import com.solrozo.fragments.RegisterFragment;
import com.solrozo.fragments.hoopers.MyFriendListFragment;
import com.solrozo.gps_fethcer.OnPermissionListner;
import com.solrozo.interfaces.OnLikeUnlikeListener;
import com.solrozo.interfaces.OnRequestFriendRefreshView;
import com.solrozo.resource.CommonUtils;
import com.solrozo.resource.Constants;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PlayerProfileActivity extends BaseActivity {
    @BindView(R.id.root)
    LinearLayout root;

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    /**
     * Replaced with a fresh client interface on each profile request; the friend-count request
     * builds its own interface instead of reusing this one.
     */
    APIInterface apiInterface;
    @BindView(R.id.img_profile_image)
    CircleImageView imgProfile;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txt_date_of_birth)
    TextView txtDateOfBirth;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txt_Email)
    TextView txtEmail;
    @BindView(R.id.txt_gender)
    TextView txtGender;

    /**
     * Receives the bare friend count, while txtMemberCount gets the same number followed by a
     * Friend or Friends label.
     */
    @BindView(R.id.txt_friend_count)
    TextView txtFriendCount;

    @BindView(R.id.txt_members_count)
    TextView txtMemberCount;

    /**
     * The six friend thumbnails are filled in order from the first six entries of the friends
     * list; any entries beyond six are not shown.
     */
    @BindView(R.id.img_frnd_one)
    de.hdodenhof.circleimageview.CircleImageView imageFriendOne;
    @BindView(R.id.img_frnd_two)
    de.hdodenhof.circleimageview.CircleImageView imageFriendTwo;
    @BindView(R.id.img_frnd_three)
    de.hdodenhof.circleimageview.CircleImageView imageFriendThree;
    @BindView(R.id.img_frnd_four)
    de.hdodenhof.circleimageview.CircleImageView imageFriendFour;
    @BindView(R.id.img_frnd_five)
    de.hdodenhof.circleimageview.CircleImageView imageFriendFive;
    @BindView(R.id.img_frnd_six)
    de.hdodenhof.circleimageview.CircleImageView imageFriendSix;



    @BindView(R.id.rv_feeds)
    RecyclerView rvFeeds;
    LinearLayoutManager mLayoutManagerFeeds;
    @BindView(R.id.txt_edit)
    TextView txtEdit;
    @BindView(R.id.txt_add_friends)
    TextView txtAddFriends;
    @BindView(R.id.root_message)
    LinearLayout llRootMessage;

    @BindView(R.id.img_star_one)
    ImageView imgStar1;
    @BindView(R.id.img_star_two)
    ImageView imgStar2;
    @BindView(R.id.img_star_three)
    ImageView imgStar3;
    @BindView(R.id.img_star_four)
    ImageView imgStar4;
    @BindView(R.id.img_star_five)
    ImageView imgStar5;
    @BindView(R.id.root_add_friend)
    LinearLayout llRootAddFriend;
    /**
     * Set by initProfileData from the ID in the returned profile, not from userId.
     */
    boolean isMyProfile = false;
    /**
     * ID of the profile being shown; it must be set before initView and both request builders run,
     * since all three read it.
     */
    String userId;

    OnRequestFriendRefreshView onRequestFriendRefreshView;
    OnPermissionListner onPermissionListner;


    @Override
    protected void onResume() {
        super.onResume();
        // FragmentHandler is a shared instance; registering it on every resume makes its later add
        // and pop calls use this activity, frame_layout and this fragment manager.
        FragmentHandler.getInstance().setupFragmentHandler(this, R.id.frame_layout,getSupportFragmentManager());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        // Without a "user_id" extra the signed-in user's own profile is shown.
        userId = MyPrefrences.getInstance(this).getUerData(this).getUserID();
        if (getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("user_id"))
            userId = getIntent().getExtras().getString("user_id");
        initView();
        // The request starts only after userId is final, because the request body is built from it
        // when the call is made.
        webCallToGetProfileData();
    }

    void initView(){
        // Compared with the stored signed-in ID, ignoring case. On a match the add-friend and
        // message rows are hidden and Edit is shown; otherwise the reverse.
        if(userId.equalsIgnoreCase(MyPrefrences.getInstance(this).getUerData(this).getUserID())){
            llRootAddFriend.setVisibility(View.GONE);
            llRootMessage.setVisibility(View.GONE);
            txtEdit.setVisibility(View.VISIBLE);

        }
        else {
            llRootAddFriend.setVisibility(View.VISIBLE);
            llRootMessage.setVisibility(View.VISIBLE);
            txtEdit.setVisibility(View.GONE);
        }


        // The layout manager and divider are set up once here; each feeds load only swaps in a new
        // adapter on this list.
        rvFeeds.setHasFixedSize(true);
        mLayoutManagerFeeds = new LinearLayoutManager(PlayerProfileActivity.this);
        rvFeeds.setLayoutManager(mLayoutManagerFeeds);
        DividerItemDecoration dividerItemDecorationFeeds = new DividerItemDecoration(PlayerProfileActivity.this,
                DividerItemDecoration.VERTICAL);
        rvFeeds.addItemDecoration(dividerItemDecorationFeeds);
    }

    void initData(ResponseMyProfileAndFeeds profileAndFeeds){
        // Profile fields are always applied. The feeds list and friend thumbnails are touched only
        // when their lists are non-empty, so an empty list on a later load leaves what was shown
        // before.
        initProfileData(profileAndFeeds.getUserProfileFeedsData());
        if(profileAndFeeds.getUserProfileFeedsData().getFeeds()!=null && profileAndFeeds.getUserProfileFeedsData().getFeeds().size()>0)
            initFeedData(profileAndFeeds.getUserProfileFeedsData().getFeeds());
        if(profileAndFeeds.getUserProfileFeedsData().getFriends()!=null && profileAndFeeds.getUserProfileFeedsData().getFriends().size()>0)
            showUserFriends(profileAndFeeds.getUserProfileFeedsData().getFriends());

    }

    void initProfileData(UserProfileFeedsData userData){
        if(userData == null)
            return;
        txtName.setText(userData.getUserData().getFirstName()+" " +
                userData.getUserData().getLastName());
        // Each text field is set only when the server value is non-empty; otherwise the view keeps
        // whatever text it already had.
        if(!TextUtils.isEmpty(userData.getUserData().getBirthday())){
            // The birthday is passed through MyUtils.changeDateFormate_yyyy_MM_dd_to_mmm_dd_yyyy
            // before the label is prepended.
            txtDateOfBirth.setText("Date of Birth: "+ MyUtils.changeDateFormate_yyyy_MM_dd_to_mmm_dd_yyyy(userData.getUserData().getBirthday()));
        }
        if(!TextUtils.isEmpty(userData.getUserData().getEmail())){
            txtEmail.setText("Email: "+userData.getUserData().getEmail());
        }
        if(!TextUtils.isEmpty(userData.getUserData().getUserName())){
            txtUserName.setText(userData.getUserData().getUserName());
        }
        if(!TextUtils.isEmpty(userData.getUserData().getGender())){
            txtGender.setText("Gender: "+userData.getUserData().getGender());
        }
        if(userData.getUserData().getProfilePic()!=null && userData.getUserData().getProfilePic().length()>0){
            StringBuilder builder = new StringBuilder();
            // Social-media picture URLs are used as they are. Any other value is treated as a path
            // on the app's host and prefixed with WebUtils.WEB_HOST, so "uploads/p.jpg" becomes
            // WEB_HOST followed by "uploads/p.jpg".
            if(MyUtils.isImageUrlFromSocialMedia(userData.getUserData().getProfilePic(),this))
                builder.append(userData.getUserData().getProfilePic());
            else{
                builder.append(WebUtils.WEB_HOST);
                builder.append(userData.getUserData().getProfilePic());
            }
            MyUtils.loadImageFromUrl(builder.toString(), imgProfile);

        }

        // Decided from the ID in the response; for another user, setOtherAccount also hides the
        // Add Friends text.
        if(userData.getUserData().getUserID().equalsIgnoreCase( MyPrefrences.getInstance(this).getUerData(this).getUserID())){
            isMyProfile = true;
        }
        else{
            isMyProfile = false;
            setOtherAccount();
        }
        // The star views receive the fixed value 4 on every load, whatever the returned profile
        // contains.
        CommonUtils.setRateStars(4,imgStar1,imgStar2,imgStar3,imgStar4,imgStar5);

        // When the intent carries a non-null notification bundle, the friend list opens
        // automatically once profile data has been shown. This repeats on every later successful
        // load, onRefresh included.
        if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey(Constants.Notification.KEY_NOTIFICATION_BUNDLE)){
            Bundle bundle = getIntent().getExtras().getBundle(Constants.Notification.KEY_NOTIFICATION_BUNDLE);
            if(bundle!=null)
                onAddFriends();
        }
    }

    void setOtherAccount(){
        txtAddFriends.setVisibility(View.GONE);
    }


    void initFeedData(ArrayList<GroupFeedDetails> followingDetails){

        // A new adapter is built on each call and replaces any earlier one, so the list shows only
        // the latest feeds.
        GroupFeedAdapter groupFeedAdapter= new GroupFeedAdapter(this,10,followingDetails,onLikeUnlikeListener);

        rvFeeds.setAdapter(groupFeedAdapter);
    }



    OnLikeUnlikeListener onLikeUnlikeListener = new OnLikeUnlikeListener() {
        @Override
        public void onLikeUnlike(String postId, boolean isLike, int position) {
        }
    };

    @OnClick(R.id.txt_edit)
    void onEditClicked(){
            getEditProfile();
    }

    @OnClick(R.id.btn_back)
    void onBackClicked(){

        // Closes the activity outright, unlike the system back key, which first pops any open
        // fragment.
        finish();
    }
    @OnClick(R.id.txt_add_friends)
    void onAddFriends(){
        MyFriendListFragment fragment = MyFriendListFragment.newInstance();
        // The notification bundle, when present, reaches the fragment nested under
        // KEY_NOTIFICATION_BUNDLE in its arguments. A plain tap on Add Friends passes none.
        if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getBundle(Constants.Notification.KEY_NOTIFICATION_BUNDLE)!=null){
            // All of the intent's extras are handed to the fragment, not only the nested bundle.
            fragment.setArguments(getIntent().getExtras());
        }
        try {
            // The container is made visible only after the add succeeds. If FragmentHandler throws
            // IllegalAccessException, the trace is printed and frame_layout keeps its current
            // visibility.
            FragmentHandler.getInstance().addFragment(this, fragment, fragment.TAG);
            frameLayout.setVisibility(View.VISIBLE);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }

    }

    void webCallToGetProfileData() {
        // Without a network the method stops before any dialog is shown, and the friend-count
        // request that normally follows is never made.
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Every path through the callbacks below dismisses this progress dialog.
        MyUtils.showDialog(this);

        // The body is the JSON object from setParameterGetProfileData; for userId "42" it is
        // {"UserId":"42"}.
        Call<ResponseMyProfileAndFeeds> call = apiInterface.getUserProfileAndFeeds(RequestBody.create(MediaType.parse("application/json"),
                setParameterGetProfileData().toString()));
        call.enqueue(new retrofit2.Callback<ResponseMyProfileAndFeeds>() {
            @Override
            public void onResponse(Call<ResponseMyProfileAndFeeds> call, Response<ResponseMyProfileAndFeeds> response) {
                try {

                    if (response.isSuccessful()) {
                        ResponseMyProfileAndFeeds body = response.body();
                        if (body != null) {
                            // Only success values 0 and 1 are handled. Any other value shows no
                            // message and leaves the screen unchanged, though the dialog is still
                            // dismissed.
                            switch (body.getSuccess()) {
                                case 0:
                                    MessageUtilDialog.showMessageGray(root, PlayerProfileActivity.this, "Server Error", 0);
                                    break;
                                case 1:
                                    initData(response.body());
                                    break;
                            }
                        } else {
                            MessageUtilDialog.showMessageGray(root, PlayerProfileActivity.this, "Server Error", 0);
                        }
                    } else {
                        String error = WebUtils.readErrorMessages(response, PlayerProfileActivity.this);
                        MessageUtilDialog.showMessageGray(root, PlayerProfileActivity.this, error, 0);

                    }
                    System.gc();
                    MyUtils.dismissDialog();
                } catch (Exception e) {
                    MyUtils.dismissDialog();
                    MessageUtilDialog.showMessageGray(root, PlayerProfileActivity.this, getString(R.string.server_error), 0);
                }
                // Runs after every HTTP response, good or bad, but not from onFailure, so the
                // friend count is requested only when the server answered.
                gettingFriendCount();
            }

            @Override
            public void onFailure(Call<ResponseMyProfileAndFeeds> call, Throwable t) {
                // Anything thrown while dismissing the dialog or showing the message here is
                // ignored.
                try {
                    MyUtils.dismissDialog();
                    MessageUtilDialog.showMessageGray(root, PlayerProfileActivity.this, getString(R.string.server_error), 0);
                } catch (Exception e) {
                }
            }
        });
    }

    JSONObject setParameterGetProfileData() {
        JSONObject jsonObject = new JSONObject();
        try {

            // If userId is null, JSONObject.put removes the key instead of storing null, so the
            // body is sent as {}.
            jsonObject.put("UserId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    void showUserFriends(ArrayList<UserData> friendsList){
        // For example, with 4 friends the first four checks pass: thumbnails one to four are shown
        // and loaded from entries 0 to 3, and five and six keep their current visibility. Picture
        // paths go through MyUtils.getCompleteURL here rather than the WEB_HOST logic in
        // initProfileData.
        int size = friendsList.size();
        if(size==0)
            return;
        if(size>=1) {
            imageFriendOne.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(friendsList.get(0).getProfilePic()), imageFriendOne);
        }
        if(size>=2) {
            imageFriendTwo.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(friendsList.get(1).getProfilePic()), imageFriendTwo);
        }
        if(size>=3) {
            imageFriendThree.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(friendsList.get(2).getProfilePic()), imageFriendThree);
        }
        if(size>=4){
            imageFriendFour.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(friendsList.get(3).getProfilePic()), imageFriendFour);
        }
         if(size>=5){
             imageFriendFive.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(friendsList.get(4).getProfilePic()), imageFriendFive);
        }
        if(size>=6){
            imageFriendSix.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(friendsList.get(5).getProfilePic()), imageFriendSix);
        }
        if(size>0)
            txtMemberCount.setVisibility(View.VISIBLE);
    }

    void getEditProfile(){
        gotoEditProfile();
    }

    // to get friend list count
    private void gettingFriendCount() {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), 0);
            return;
        }

        System.gc();
        // The body comes from prepareRequestDetails, so the count is for the profile being viewed.
        Call<FriendCountResponse> call = APIClient.getClient().create(APIInterface.class).gettingFriendCount(RequestBody.create(MediaType.parse("application/json"),
                prepareRequestDetails().toString()));
        // The dialog is shown after the call is built but before it is enqueued; both callbacks
        // dismiss it first.
        MyUtils.showDialog(this);
        call.enqueue(new retrofit2.Callback<FriendCountResponse>() {
            @Override
            public void onResponse(Call<FriendCountResponse> call, Response<FriendCountResponse> response) {
                MyUtils.dismissDialog();
                System.gc();
                // A null response, or a null body on success, is reported as a generic server error.
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, PlayerProfileActivity.this, getString(R.string.server_error), 0);
                    return;
                }
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, PlayerProfileActivity.this, getString(R.string.server_error), 0);
                    return;
                }
                // A successful response counts only when success is 1 and the list is non-empty,
                // and its first entry is the count. A count of 1 gives "1  Friend"; 0 or 3 give "0
                // Friends" or "3  Friends", with two spaces before the word.
                if (response.isSuccessful()) {
                    String responseMessage = response.body().toString();
                    Log.i(getClass().getName(), "onResponse: " + responseMessage);
                    FriendCountResponse userProfileResponse = response.body();
                    if (userProfileResponse != null && userProfileResponse.getSuccess() == 1 && !userProfileResponse.getFriendCountList().isEmpty()) {
                        txtFriendCount.setText(String.valueOf(userProfileResponse.getFriendCountList().get(0)));
                        int friendCount = userProfileResponse.getFriendCountList().get(0);
                        if( friendCount== 1){
                            txtMemberCount.setText(friendCount+"  Friend");
                        }
                        else{
                            txtMemberCount.setText(friendCount+"  Friends");
                        }

                    } else {
                        // A 2xx response with a different success value or an empty list is still
                        // passed to readErrorMessages, the same as an HTTP error.
                        String error = WebUtils.readErrorMessages(response, PlayerProfileActivity.this);
                        MessageUtilDialog.showMessageGray(root, PlayerProfileActivity.this, error, 0);
                    }
                } else {
                    String error = WebUtils.readErrorMessages(response, PlayerProfileActivity.this);
                    MessageUtilDialog.showMessageGray(root, PlayerProfileActivity.this, error, 0);
                }
            }

            @Override
            public void onFailure(Call<FriendCountResponse> call, Throwable t) {
                Log.i(getClass().getName(), "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                // Shows the throwable's own message, not the server_error string the profile
                // request uses.
                MessageUtilDialog.showMessageGray(root, PlayerProfileActivity.this, t.getMessage(), 0);
            }
        });
    }

    /**
     * Builds the same {"UserId": userId} body as setParameterGetProfileData, so the count matches
     * the profile on screen.
     */
    private JSONObject prepareRequestDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }





    @OnClick(2131297160)
    public void onClicksRate(View view) {

    }

    void gotoEditProfile() {
        // Opens RegisterFragment with is_edit set to true, in the same container and the same way
        // as the friend list, including the IllegalAccessException handling.
        RegisterFragment registerFragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit",true);
        registerFragment.setArguments(bundle);

        try {
            FragmentHandler.getInstance().addFragment(this, registerFragment, registerFragment.TAG);
            frameLayout.setVisibility(View.VISIBLE);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }}

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        Log.i(getClass().getName(), "Fragment Count = " + manager.getBackStackEntryCount());

        // While the fragment manager has back-stack entries, each back press pops one through
        // FragmentHandler. Only when the stack is empty does the default behaviour close the
        // activity.
        if (manager.getBackStackEntryCount() > 0) {
            try {
                FragmentHandler.getInstance().popBackFragment(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else{
            super.onBackPressed();
        }
    }
    public void onRefresh() {
        // Reloads profile and feeds; a server response again triggers the friend-count request.
        webCallToGetProfileData();
    }

    public OnRequestFriendRefreshView getOnRequestFriendRefreshView() {
        return onRequestFriendRefreshView;
    }

    public void setOnRequestFriendRefreshView(OnRequestFriendRefreshView onRequestFriendRefreshView) {
        this.onRequestFriendRefreshView = onRequestFriendRefreshView;
    }

    /**
     * Only one listener is held; setting another replaces it, and setting null stops forwarding.
     */
    public void setOnPermissionListner(OnPermissionListner onPermissionListner) {
        this.onPermissionListner = onPermissionListner;
    }

    /**
     * The edit screen asks for its permissions through this activity; the results go to its listener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without a listener, only the base class sees the result.
        if (onPermissionListner != null) {
            onPermissionListner.onPermissionListen(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void closeKeyboard() {
        // this will close the soft keyboard of the currently focused view
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        0);
            }
        }
    }
}
