/*
 * Shows account settings as five on/off toggles plus a search radius, and saves them locally only
 * after the server accepts an update. init copies stored preference values into boolean flags and
 * toggle images, and each click handler flips one flag and its image together. A radius picker is
 * requested through the event bus, and its callback sets the radius field and its label. The
 * update button builds a JSON body from the stored user record, the radius and the flags, then
 * posts it. A success value of 1 in the reply writes the flags and radius back to preferences.
 */
package com.solrozo.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.ButtonMedium;
import com.solrozo.ui_components.EventSetRadius;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.OnRadiusProgressChange;
import com.solrozo.ui_components.TextViewMedium;

import de.greenrobot.event.EventBus;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountSettingActivity extends AppCompatActivity {
    @BindView(R.id.btn_notification)
    ImageView btnNotification;
    @BindView(R.id.btn_pernonel_group_noti)
    ImageView btnPersonelNotification;
    @BindView(R.id.btn_your_avail)
    ImageView btnYourAvailability;
    @BindView(R.id.btn_signal_requests)
    ImageView btnSignalRequests;
    @BindView(R.id.btn_game_invitations)
    ImageView btnGameInvitations;

    @BindView(R.id.txt_radius_selected)
    TextViewMedium txtRadiusSelected;

    @BindView(R.id.root)
    LinearLayout root;

    /**
     * Set in init. updateAccountSettingsInPref relies on it, so init must run before any update
     * reply arrives; onCreate calls init right after binding.
     */
    MyPrefrences myPrefrences;
    /**
     * Rebuilt from APIClient on each update call rather than once.
     */
    APIInterface apiInterface;

    /**
     * These flags hold the on/off state of each toggle. The images only mirror them. init loads
     * those with a toggle from preferences; the MSA group flag has none and starts false.
     */
    boolean isNotifications=false,isMSAGroupNotification=false,isPersonelGroupNootification=false;
    boolean isYourAvailability=false,isSignalRequest=false,isGameInvitations=false;
    // The radius sent with the update: the saved one (25 if none) until one is chosen.
    float radius=25.0f;

    /**
     * Log tag taken from the runtime class name.
     */
    String TAG=this.getClass().getName();
    /**
     * The delete dialog last shown. Its button listeners read this field when clicked, so they
     * dismiss whichever dialog it holds at that moment.
     */
    Dialog dialog=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_account_setting);
        // Binding must come before init, which sets backgrounds on the bound image views; without
        // it those fields are null.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Each toggle branch sets the flag and the image together, so the on/off picture always
     * matches the flag that is later sent and saved.
     */
    void init() {
        myPrefrences = MyPrefrences.getInstance(this);

        if (myPrefrences.getNotification()) {
            isNotifications = true;
            btnNotification.setBackgroundResource(R.mipmap.on);
        } else {
            isNotifications = false;
            btnNotification.setBackgroundResource(R.mipmap.off);
        }
        if (myPrefrences.getPersonelGroupNotification()) {
            isPersonelGroupNootification = true;
            btnPersonelNotification.setBackgroundResource(R.mipmap.on);
        } else {
            isPersonelGroupNootification = false;
            btnPersonelNotification.setBackgroundResource(R.mipmap.off);
        }
        if (myPrefrences.getYourAvailability()) {
            isYourAvailability = true;
            btnYourAvailability.setBackgroundResource(R.mipmap.on);
        } else {
            isYourAvailability = false;
            btnYourAvailability.setBackgroundResource(R.mipmap.off);
        }
        if (myPrefrences.getSignalRequest()) {
            isSignalRequest = true;
            btnSignalRequests.setBackgroundResource(R.mipmap.on);
        } else {
            isSignalRequest = false;
            btnSignalRequests.setBackgroundResource(R.mipmap.off);
        }
        if (myPrefrences.getGameInvitations()) {
            isGameInvitations = true;
            btnGameInvitations.setBackgroundResource(R.mipmap.on);
        } else {
            isGameInvitations = false;
            btnGameInvitations.setBackgroundResource(R.mipmap.off);
        }
        // Only a positive stored radius replaces the default: a saved 0 leaves 25.0, and a saved
        // 10 gives 10.0.
        float savedRadius = myPrefrences.getUerData(this).getRadius();
        if (savedRadius > 0) {
            radius = savedRadius;
        }
    }

    /**
     * Toggle and radius changes live only in the fields until this call gets a success reply, so
     * leaving the screen before then stores nothing.
     */
    @OnClick(R.id.txt_update)
    public void onUpdate(View view) {
        webCallUpdate();
    }

    /**
     * Every toggle handler works the same way: invert the flag, then set the image that matches
     * its new value.
     */
    @OnClick(R.id.btn_notification)
    public void onNotification(View view) {
        if (isNotifications) {
            isNotifications = false;
            btnNotification.setBackgroundResource(R.mipmap.off);
        } else {
            isNotifications = true;
            btnNotification.setBackgroundResource(R.mipmap.on);
        }
    }

    @OnClick(R.id.btn_your_avail)
    public void onYourAvail(View view) {
        if (isYourAvailability) {
            isYourAvailability = false;
            btnYourAvailability.setBackgroundResource(R.mipmap.off);
        } else {
            isYourAvailability = true;
            btnYourAvailability.setBackgroundResource(R.mipmap.on);
        }
    }

    @OnClick(R.id.btn_signal_requests)
    public void onSignalRequest(View view) {
        if (isSignalRequest) {
            isSignalRequest = false;
            btnSignalRequests.setBackgroundResource(R.mipmap.off);
        } else {
            isSignalRequest = true;
            btnSignalRequests.setBackgroundResource(R.mipmap.on);
        }
    }

    @OnClick(R.id.btn_game_invitations)
    public void onGameInvitation(View view) {
        if (isGameInvitations) {
            isGameInvitations = false;
            btnGameInvitations.setBackgroundResource(R.mipmap.off);
        } else {
            isGameInvitations = true;
            btnGameInvitations.setBackgroundResource(R.mipmap.on);
        }
    }

    @OnClick(R.id.btn_pernonel_group_noti)
    public void onPersonalNotification(View view) {
        if (isPersonelGroupNootification) {
            isPersonelGroupNootification = false;
            btnPersonelNotification.setBackgroundResource(R.mipmap.off);
        } else {
            isPersonelGroupNootification = true;
            btnPersonelNotification.setBackgroundResource(R.mipmap.on);
        }
    }

    /**
     * Posts an event carrying this activity, the value 1 and a callback. Whatever handles the
     * event on the bus shows the picker and reports progress back through the callback.
     */
    @OnClick(R.id.root_radius)
    public void onSetRadius(View view) {
        EventBus.getDefault().post(new EventSetRadius(this, 1, new OnRadiusProgressChange() {
            @Override
            public void onProgressChange(int progress_value) {
                // The int progress widens to the float field, so 5 becomes 5.0. The label is
                // singular only for 1: 1 gives "1 mile", and 5 gives "5 miles".
                radius=progress_value;
                if (progress_value==1){
                    txtRadiusSelected.setText(progress_value + " mile");
                }else
                    txtRadiusSelected.setText(progress_value + " miles");

            }
        }));
    }

    @OnClick(R.id.root_delete_account)
    public void onDeleteAccountClicked(View view) {
        showDeleteAccountDialog();
    }

    /**
     * This overloads, not overrides, the no-argument back handler, so the system back key is
     * unaffected. It closes the screen and saves nothing.
     */
    @OnClick(R.id.txt_back)
    public void onBackPressed(View view) {
        finish();
    }

    /**
     * Reuses the booking confirmation layout and relabels its heading and buttons. With
     * setCancelable(false), the back key and outside touches cannot close it, so a button must be
     * pressed.
     */
    void showDeleteAccountDialog() {
        dialog= new Dialog(this);
        dialog.setContentView(R.layout.dialog_create_booking_conformation);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextViewMedium txt_heading_conformation=dialog.findViewById(R.id.txt_heading_conformation);
        txt_heading_conformation.setText("Do you really want to delete account ?");

        ButtonMedium txt_yes=dialog.findViewById(R.id.txt_yes);
        txt_yes.setText("Yes");

        ButtonMedium txt_no=dialog.findViewById(R.id.txt_no);
        txt_no.setText("No");

        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Runs only from the success branch of the update reply, so preferences change only when the
     * server reports success 1. The MSA group flag is written as well, although no toggle changes
     * it.
     */
    void updateAccountSettingsInPref() {
        myPrefrences.setNotification(isNotifications);
        myPrefrences.setMSAGroupNotification(isMSAGroupNotification);
        myPrefrences.setPersonelGroupNotification(isPersonelGroupNootification);
        myPrefrences.setYourAvailability(isYourAvailability);
        myPrefrences.setSignalRequest(isSignalRequest);
        myPrefrences.setGameInvitations(isGameInvitations);
        // The saved radius is what the next update sends unless another is chosen.
        UserData userData = myPrefrences.getUerData(this);
        userData.setRadius(radius);
        myPrefrences.setUserData(userData, this);
    }

    /**
     * Checks connectivity first and shows the no-internet message instead of calling when offline.
     * A progress dialog is shown before the request, and each callback path dismisses it before
     * reporting anything.
     */
    public void webCallUpdate() {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, this.getString(R.string.no_internet),0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);

        // The JSON text is sent as a raw body with the JSON media type. The callback is raw-typed,
        // which is why the body is cast below. On Android, Retrofit runs these callbacks on the
        // main thread, so they can touch views.
        apiInterface.update(RequestBody.create(MediaType.parse("application/json"), setParametersUpdate().toString())).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                System.gc();
                MyUtils.dismissDialog();
                // A null response, or a null body on a successful reply, shows a message and
                // stops. Non-2xx replies have a null body and go on to the error branch below.
                if (response==null){
                    MessageUtilDialog.showMessageGray(root, AccountSettingActivity.this, getString(R.string.msg_no_courts_fond),0);
                    return;
                }
                if (response.isSuccessful() && response.body()==null){
                    MessageUtilDialog.showMessageGray(root, AccountSettingActivity.this, getString(R.string.msg_no_courts_fond),0);
                    return;
                }
                Log.i(TAG, "onResponse: " + response.body());

                // The body is read as ResponseStatus. A success value of 1 stores the toggles, 0
                // shows "Server Error", and any other value shows nothing.
                ResponseStatus responseGetCourts = (ResponseStatus) response.body();
                if (response.isSuccessful()) {
                    if (responseGetCourts != null) {
                        switch (responseGetCourts.getSuccess()) {
                            case 1:
                                updateAccountSettingsInPref();
                                break;

                            case 0:
                                MessageUtilDialog.showMessageGray(root, AccountSettingActivity.this, "Server Error", 0);

                                break;
                        }
                    } else
                        MessageUtilDialog.showMessageGray(root, AccountSettingActivity.this, "Server Error", 0);
                } else {
                    // Any non-2xx reply shows the text that WebUtils.readErrorMessages derives
                    // from the response.
                    MessageUtilDialog.showMessageGray(root, AccountSettingActivity.this, WebUtils.readErrorMessages(response, AccountSettingActivity.this), 0);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, AccountSettingActivity.this, t.getMessage(), 0);
            }
        });

    }


    /**
     * Identity and profile fields come from the stored user record, and three fields are sent as
     * empty strings. A JSONException is only printed, so the object built up to that point is
     * still returned and posted.
     */
    JSONObject setParametersUpdate() {
        UserData uerData = MyPrefrences.getInstance(this).getUerData(this);
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", uerData.getUserID());
            object.put("FirstName", uerData.getFirstName());
            object.put("LastName",uerData.getLastName());
            object.put("ProfilePic", uerData.getProfilePic());
            object.put("FavouriteNBATeam", "");
            object.put("AuthData", "");
            object.put("UserName", uerData.getUserName());
            object.put("PlayingLevel", uerData.getPlayingLevel());
            object.put("Email", uerData.getEmail());
            object.put("Birthday", uerData.getBirthday());
            object.put("UserTypeId", "");

            // DefaultRadius uses the in-memory radius, so a picker choice is sent before it is
            // ever stored.
            object.put("DefaultRadius", radius);
            object.put("LoggedInAccount", uerData.getLoggedInAccount());
            object.put("FirstName", uerData.getFirstName());
            // OsType comes from a string resource rather than from the device.
            object.put("OsType", this.getString(R.string.os_type));
            object.put("ShowNotificationFlag", isNotifications);
            object.put("MsaGroupNotificationFlag", isMSAGroupNotification);
            object.put("PersonalNotificationFlag", isPersonelGroupNootification);
            object.put("AvailabilityFlag", isYourAvailability);

            Log.i(TAG, "setParametersUpdate: JsonObject = " + object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
