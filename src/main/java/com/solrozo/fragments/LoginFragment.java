/*
 * Runs sign-in for the login screen: email/password login posted as JSON, a forgot-password
 * dialog, and Google and Facebook sign-in. Both social providers share one path: their profile
 * data goes into the CompressImage constructor, which copies it into fragment fields and encodes a
 * bundled image as JPEG bytes. Then the server is asked for existing accounts with that email, and
 * a stored city is reused or the device location is geocoded for the user to confirm before the
 * multipart social-login call. A success code of 1 from either login stores the user data and a
 * password in MyPrefrences and starts a CometChat login, whose completion routes the activity to
 * home or to OTP. The Google client and Facebook callback manager are built in onCreate and must
 * exist before onActivityResult forwards results to them.
 */
package com.solrozo.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.solrozo.CometChat.Utility.CometChatLoginCompleted;
import com.solrozo.CometChat.Utility.CometChatMethods;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.ResponseGetUserByEmail;
import com.solrozo.Web.Response.ResponseLogin;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.LoginActivity;
import com.solrozo.facebook.GetUserCallback;
import com.solrozo.facebook.User;
import com.solrozo.facebook.UserRequest;
import com.solrozo.gps_fethcer.LocationFetcher;
import com.solrozo.interfaces.comet.OnCometsAddRemoveFriends;
import com.solrozo.resource.Constants;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.ButtonSemiBold;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.MessageUtilDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Holds the runtime class name and is used only as the log tag inside this fragment.
     */
    public final String TAG = getClass().getName();
    /**
     * Bound by ButterKnife in onCreateView, so these views are null before the view is created and
     * must not be read from onCreate.
     */
    @BindView(R.id.edt_email_id)EditTextMedium edtEmail;
    @BindView(R.id.edt_password)EditTextMedium edtPassword;
    /**
     * Set in onCreate by casting getActivity(), so the host must be a LoginActivity or that cast
     * throws ClassCastException.
     */
    LoginActivity activity;
    View root;

    /**
     * Rebuilt from APIClient at the start of every web call rather than created once.
     */
    APIInterface apiInterface;
    private static final String USER_POSTS = "user_posts";
    private static final String EMAIL = "email";
    /**
     * Shared state of the social-login flow: CompressImage's constructor writes these, and the
     * city lookup, the location listener and the city dialog read them later. strUserName holds
     * the provider's account id, not a typed user name.
     */
    String strUserName,strEmail,strOsType,strLoggedInAccount,strProfilrePic,fName,lName;
    /**
     * JPEG bytes written by CompressImage.doInBackground and sent as the image part of the social
     * login; it stays null until a compression has run.
     */
    byte[] byteArray;
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 7;

    //Googleplus
    GoogleApiClient mGoogleApiClient;

    /**
     * Created in setUpFacebook and also handed to LoginActivity; onActivityResult passes every
     * result to it.
     */
    CallbackManager mCallbackManager;

    /**
     * Both point at views inside dialogs and are reassigned each time the matching dialog is
     * built, so listeners always read the most recent dialog's field.
     */
    EditTextMedium edtCity,edtText;

    /**
     * Stays null until setLocationFetcher runs, which is why both pause calls check it first.
     */
    LocationFetcher locationFetcher;

    //City name
    String cityName,stateName;

    /**
     * Matches the keys setParameterForgotPassword switches on. Being a field, it keeps the last
     * radio choice when the dialog is opened again.
     */
    String selectedOption="Username";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast happens here, so every method that uses activity depends on onCreate having run
        // first.
        activity= (LoginActivity) getActivity();

        // Built in onCreate because enableAutoManage needs the host activity, and googlePlusSignIn
        // needs the client before any click.
        SetUpGooglePlus();

        // Must run before onViewCreated, because setUpLoginButton registers its callback with the
        // manager created here.
        setUpFacebook();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_login,container,false);
        // An empty click listener makes the root clickable, so touches on blank areas are consumed
        // by this fragment instead of reaching views underneath it.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Binding has to happen before initView or any handler touches the bound fields.
        ButterKnife.bind(this,root);
        initView();
        return  root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView because it finds the login button inside root and needs
        // mCallbackManager from onCreate.
        setUpLoginButton();
    }

    @OnClick(R.id.txt_join_now)
    public void onClickingJoinNow(View view)
    {
        RegisterFragment mFragment=new RegisterFragment();
        try {
            // FragmentHandler.addFragment declares IllegalAccessException; it is only printed, so
            // a failure leaves the user on this screen with no message.
            FragmentHandler.getInstance().addFragment(activity,mFragment,mFragment.TAG);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    void initView()
    {

    }

    @OnClick(R.id.btn_login)
    public void onClickLogin(View v)
    {
        // Checks run in order and stop at the first empty field, so only one message shows. The
        // password is checked trimmed but sent untrimmed by setParametersLogin.
        if (edtEmail.getText().toString().trim().length() == 0) {
            MessageUtilDialog.showMessageGray(root, activity, activity.getString(R.string.enter_email), 0);
        }else if(edtEmail.getText().toString().trim().length() ==0)
        {
            MessageUtilDialog.showMessageGray(root, getContext(), "Please enter email.", 0);
        }
        else if(edtPassword.getText().toString().trim().length() == 0)
        {
            MessageUtilDialog.showMessageGray(root, activity, activity.getString(R.string.enter_password),0);
        }
        else{
            // Reached only when both trimmed fields are non-empty.
            webCallLogin();
        }
    }


    /**
     * Offline it shows a message and returns before any dialog opens. Otherwise it shows the
     * progress dialog, which each callback dismisses, and posts the JSON from setParametersLogin
     * to the login endpoint.
     */
    void webCallLogin()
    {
        if(!WebUtils.isNetworkAvailable(activity))
        {
            MessageUtilDialog.showMessageGray(root,activity,activity.getString(R.string.no_internet),0);
            return;
        }
        System.gc();
        apiInterface=  APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(activity);

        //Create request body with our parameter
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), setParametersLogin().toString());

        // Create our call instance for making server request
        Call<ResponseLogin> resultCall=apiInterface.login(requestBody);

        resultCall.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {

                MyUtils.dismissDialog();
                // Stops once the fragment is detached, because getContext() and root are used
                // below and getContext() would return null.
                if(!isAdded())
                    return;
                System.gc();

                ResponseLogin responseLogin = response.body();
                if (response.isSuccessful()) {
                    if (responseLogin != null ){
                        // Only codes 0 and 1 are handled; any other success value leaves the
                        // screen with no message.
                        switch (responseLogin.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), getContext().getString(R.string.server_error), 0);
                                break;
                            case 1:
                                MyPrefrences myPrefrences = MyPrefrences.getInstance(getContext());
                                // A non-empty birthday is rewritten by MyUtils.parseDateToddMMyyyy
                                // before storing, so MyPrefrences holds the reformatted string.
                                if(responseLogin.getLoginData().getBirthday()!=null && responseLogin.getLoginData().getBirthday().length()>0)
                                {
                                    responseLogin.getLoginData().setBirthday(MyUtils.parseDateToddMMyyyy(responseLogin.getLoginData().getBirthday()));
                                    Log.i(TAG, "onResponse: DOB  ="+responseLogin.getLoginData().getBirthday());
                                }

                                myPrefrences.setUserData(responseLogin.getLoginData(), getContext());
                                // Stores the exact password text from the field, not the trimmed
                                // value.
                                myPrefrences.setPassword(edtPassword.getText().toString());
                                // A second progress dialog is shown for the CometChat login, which
                                // continues the flow in loginCometChat.
                                MyUtils.showDialog(activity);
                                loginCometChat(myPrefrences.getUerData(activity),myPrefrences);

                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), getContext().getString(R.string.server_error), 0);
                    }
                } else {
                    // A non-2xx response shows whatever text WebUtils.readErrorMessages extracts
                    // from it.
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable throwable) {
                Log.i(TAG, "onFailure: ERROR = "+throwable.getMessage());
                MyUtils.dismissDialog();
                // Shows the raw exception message; unlike onResponse it does not check isAdded
                // first.
                MessageUtilDialog.showMessageGray(root,activity,throwable.getMessage(),0);
            }
        });
    }
    JSONObject setParametersLogin() {
        JSONObject jo = new JSONObject();
        try
        {
            jo.put("UserName", edtEmail.getText().toString().trim());
            jo.put("Password", edtPassword.getText().toString());
            jo.put("OsType", "Android");
            jo.put("LoggedInAccount", "Email");
            jo.put("DeviceToken", ""+ MyPrefrences.getInstance(activity).getFCM_DeviceID());

        } catch (JSONException e)
        {
            // A JSONException would leave the object partly filled, and that partial object is
            // still returned and sent.
            e.printStackTrace();
        }
        return jo;
    }

    @OnClick(R.id.txt_for_password)
    public void onForgotPassword(View v)
    {
        showForgotPasswordDialog();

    }
    /**
     * Builds a full-width dialog that asks for either an email or a username. The radio group
     * decides which one, and Send validates the input and calls webCallForgetPassword.
     */
    void showForgotPasswordDialog(){

        final Dialog mDialog=new Dialog(getContext());
        WindowManager.LayoutParams mLayoutParams=new WindowManager.LayoutParams();
        mLayoutParams.copyFrom(mDialog.getWindow().getAttributes());
        mLayoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(mLayoutParams);
        mDialog.setContentView(R.layout.dilaog_forgot_password);
        mLayoutParams.copyFrom(mDialog.getWindow().getAttributes());
        mLayoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(mLayoutParams);

        // Reassigned on every call, so the listeners below read this dialog's input field.
        edtText= (EditTextMedium) mDialog.findViewById(R.id.edt_email_id);
        ((RadioGroup)mDialog.findViewById(R.id.radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Ids other than the two radio buttons leave selectedOption and the hint
                // unchanged.
                switch (i) {
                    // Fetches the id of the radioButton thats currently checked
                    case R.id.rb_email:
                        edtText.setHint("Email");

                        selectedOption="Email";
                        break;
                    case R.id.rb_username:
                        edtText.setHint("Username");
                        selectedOption="Username";
                        break;
                }
            }
        });
        ButtonSemiBold btnSend= (ButtonSemiBold) mDialog.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check is not trimmed, so input made only of spaces passes and is
                // sent.
                if(edtText.getText().toString().length()==0){

                    switch (selectedOption){
                        case "Email":
                            MessageUtilDialog.showMessageGray(root,activity,"Please fill email",0);
                            break;
                        case "Username":
                            MessageUtilDialog.showMessageGray(root,activity,"Please fill username",0);
                            break;
                    }
                }else{
                    // Only the email option gets format validation; any non-empty username is sent
                    // as is. The dialog stays open after sending.
                    switch (selectedOption){
                        case "Email":
                            if (!MyUtils.isValidEmail(edtText.getText()) ) {
                                MessageUtilDialog.showMessageGray(root,getContext(),"Please enter valid email id.",0);
                                return;
                            }
                            break;
                    }
                    //Call forget password
                    webCallForgetPassword(selectedOption,edtText.getText().toString());
                }
            }
        });

        ((ButtonSemiBold)mDialog.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }
    /**
     * Same pattern as webCallLogin: return with a message when offline, show progress, post JSON,
     * and dismiss progress in both callbacks.
     */
    void webCallForgetPassword(String strFpMethod,String strValue)
    {
        //Check internet connection
        if(!WebUtils.isNetworkAvailable(activity))
        {
            MessageUtilDialog.showMessageGray(root,activity,activity.getString(R.string.no_internet),0);
            return;
        }
        System.gc();
        apiInterface=  APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(activity);

        //Create request body with our parameter
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),setParameterForgotPassword(strFpMethod,strValue).toString());

        //Create our callInstance for making server request
        Call<ResponseStatus> resultCall=apiInterface.forgotPassword(requestBody);
        resultCall.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {

                MyUtils.dismissDialog();
                if(!isAdded())
                    return;
                ResponseStatus mResponse=response.body();

                if(response.isSuccessful())
                {
                    // A 0 result shows the server message in gray and a 1 in the primary colour.
                    // Both texts come straight from the response.
                    switch (mResponse.getSuccess()){
                        case 0:
                            MessageUtilDialog.showMessageGray(root,getContext(),mResponse.getMessage(),0);
                            break;
                        case 1:
                            MessageUtilDialog.showMessagePrimaryColor(root,getContext(),mResponse.getMessage(),0);
                            break;
                    }
                }else{
                    MessageUtilDialog.showMessageGray(root,getContext(), WebUtils.readErrorMessages( response,getContext()),0);
                }
                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable ts) {
                MyUtils.dismissDialog();
                // A transport failure shows the generic server-error string, not the exception
                // text.
                MessageUtilDialog.showMessageGray(root,activity,activity.getString(R.string.server_error),0);
            }
        });
    }

    JSONObject setParameterForgotPassword(String strFpMethod,String strValue)
    {
        JSONObject jo=new JSONObject();
        try {

            switch (strFpMethod){
                case "Email":
                    jo.put("UserName","");
                    jo.put("Email",strValue);
                    break;
                case "Username":
                    jo.put("UserName",strValue);
                    jo.put("Email","");
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }


    @OnClick(R.id.img_gplus)
    public void onGooglePlusClicked(){
        googlePlusSignIn();
    }

    /**
     * requestEmail() is what makes GoogleSignInAccount.getEmail() available later.
     * enableAutoManage ties connect and disconnect to the activity lifecycle and sends connection
     * failures to onConnectionFailed.
     */
    void SetUpGooglePlus(){
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleApiClient = new GoogleApiClient.Builder(getContext()).enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso) .build();
    }

    private void googlePlusSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // Started from the fragment so the result comes back to this fragment's onActivityResult
        // with RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures are only logged; the user sees nothing.
        Log.i(TAG, "onConnectionFailed: ");
    }

    private void revokeAccess() {
        // The result callback is empty, so the revoke outcome is not checked.
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
            }

        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

        mCallbackManager.onActivityResult(requestCode,resultCode,data);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * On success, the display name is split on single spaces into a first and a last name. For
     * example, "Ann Marie Lee" gives "Ann" and "Marie", "Ann" gives "Ann" and "", and a null or
     * empty name leaves both "". A failed sign-in is only logged.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());
            String personName = acct.getDisplayName();
            String personPhotoUrl ="";

            if (acct.getPhotoUrl() != null)
                personPhotoUrl=acct.getPhotoUrl().toString();
            String email = acct.getEmail();

            Log.e(TAG, "Name: " + personName + ", email: " + email + ", Image: " + personPhotoUrl);
            String name[]=new String[2];
            name[0]="";
            name[1]="";
            if(personName!=null && personName.length()>0) {
                name = personName.split(" ");
            }

            // These locals hide the fields of the same names; the fields are written only later,
            // through CompressImage's constructor.
            String fName="",lName="";
            if(name.length>=1){
                fName=name[0];
            }
            if(name.length>=2){
                lName=name[1];

            }
            Log.e(TAG, "First Name: " + fName + ", lName: " + lName);
            // Passes the Google account id as the user name, the os_type and media_g_plus strings,
            // the email, and the photo URL, or "" when there is no photo.
            new CompressImage(acct.getId(),fName,lName,getActivity().getString(R.string.os_type),
                    acct.getEmail(),getActivity().getString(R.string.media_g_plus),personPhotoUrl).execute();
            // Signs out of Google right after the data is copied, so the Google session is not
            // kept once CompressImage has its values.
            signOutGooglePlus();

        } else {
            Log.i(TAG, "handleSignInResult: Not login to google plus");
        }


    }





    private void signOutGooglePlus() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                    }
                });
    }




    /**
     * The progress dialog shown here is dismissed in locationFetchListner.onLocationFetched once a
     * location arrives.
     */
    void setLocationFetcher(){
        locationFetcher = new LocationFetcher(activity,activity,locationFetchListner,false);
        MyUtils.showDialog(activity);
    }
    /**
     * Handles a location fix: geocodes it into cityName and stateName, pauses the fetcher, and
     * opens the city dialog with the social-login fields that CompressImage stored.
     */
    LocationFetcher.LocationFetchListner locationFetchListner = new LocationFetcher.LocationFetchListner()
    {
        @Override
        public void onLocationFetched(Location location) {
            Log.i(TAG, "Location  lati = " + location.getLatitude() + "  Lngi = " + location.getLongitude());
            setCityAndStateName(location);

            if (locationFetcher != null) {
                // Pausing here keeps further fixes from opening more city dialogs.
                locationFetcher.onPauseLocationFetcher();
            }
            MyUtils.dismissDialog();


            socialCityDialog(byteArray,strUserName,fName,lName,strOsType,strEmail,strLoggedInAccount,strProfilrePic);

        }

    };

    /**
     * Asks for at most one address and uses the first one. If the list is empty, cityName and
     * stateName keep their earlier values, null the first time, and getLocality can itself return
     * null. Geocoder.getFromLocation blocks the calling thread while it looks up the address.
     */
    void setCityAndStateName(Location location)
    {
        Geocoder gcd = new Geocoder(activity, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // The geocoder may find no address for the location
            if (addresses != null && !addresses.isEmpty()) {
                cityName= addresses.get(0).getLocality();
                stateName=addresses.get(0).getAdminArea();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the user is asked to type the city, and the dialog then opens with
            // whatever cityName already held.
            MessageUtilDialog.showMessageGray(root,getActivity(),"unable to get city please fill your city.",0);
        }


    }

    /**
     * AsyncTask that turns the bundled user_dummy image into JPEG bytes in byteArray and then
     * starts the city lookup. Its constructor writes the fragment's fields, not its own, so a
     * later social login overwrites the earlier values.
     */
    class CompressImage extends AsyncTask<Void, Void, Void> {

        Bitmap bitmap = null;

       public CompressImage(String strUserName1,String fName1,String lName1,String strOsType1,String strEmail1,String strLoggedInAccount1,String strProfilrePic1){
            strUserName=strUserName1;
            strOsType=strOsType1;
            strEmail=strEmail1;
            strLoggedInAccount=strLoggedInAccount1;
            strProfilrePic=strProfilrePic1;
            fName=fName1;
            lName=lName1;

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            MyUtils.showDialog(getContext());
            // Runs on the main thread. The drawable must be a BitmapDrawable or this cast throws.
            bitmap = ((BitmapDrawable)getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.user_dummy)).getBitmap();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Compresses at JPEG quality 75. The bytes are kept in byteArray, and the bitmap
                // decoded from them is recycled at once, so only the bytes survive.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                InputStream in = new ByteArrayInputStream(stream.toByteArray());
                bitmap = BitmapFactory.decodeStream(in);
                byteArray = stream.toByteArray();

                bitmap.recycle();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
               MyUtils.dismissDialog();
            // byteArray is null only if no bitmap was loaded and no earlier run filled it.
            // Otherwise Facebook is logged out for both providers before the email lookup starts.
            if (byteArray == null) {
                MessageUtilDialog.showMessageGray(root, getContext(), "please select image", 0);
            } else{
                LoginManager.getInstance().logOut();
                // The argument is the email stored by the constructor; the request body itself is
                // built from the strEmail field.
                webCallGetCityWithEmailId(strEmail);

            }
        }
    }

    //Facebook Login

    void setUpFacebook()
    {
        // Initialises the Facebook SDK with the application context before the callback manager is
        // created.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());

        // Create a callbackManager to handle the login responses.
        mCallbackManager = CallbackManager.Factory.create();
        // Passes the same manager to LoginActivity through setCallbackManagerFacebook.
        activity.setCallbackManagerFacebook(mCallbackManager);
    }

    void setUpLoginButton()
    {
        LoginButton loginButton = (LoginButton) root.findViewById(R.id.login_button);
        // Asks only for the "email" read permission.
        loginButton.setReadPermissions(Arrays.asList(
                EMAIL));


        // Callback registration
        loginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String uid = loginResult.getAccessToken().getUserId();
                // Fetches the user's profile, which arrives in userDataListenerFacebook and
                // continues the shared social-login path.
                UserRequest.makeUserRequest(new GetUserCallback(userDataListenerFacebook).getCallback());
                Log.i(TAG, "onSuccess: FACEBOOK UserID = "+loginResult.getAccessToken().getUserId());
                // Starts the friends Graph request. The returned list is filled in the background,
                // after this line has run.
                List<String> friendsList = getFriendsList();
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "onCancel: FACEBOOK");
            }

            @Override
            public void onError(FacebookException error) {
                Log.i(TAG, "onError: FACEBOOK");
            }
        });
    }

    //single User Facebook
    GetUserCallback.IGetUserResponse userDataListenerFacebook = new GetUserCallback.IGetUserResponse() {
        @Override
        public void onCompleted(User user) {
            if(user !=null ){

               String email,id;
               email=user.getEmail();
               id=user.getId();
               String picture=user.getPicture().toString();

                String fName,lName;
                fName="Na";
                lName="Na";
                if(user.getName()!=null && user.getName().length()>0) {
                    String name1[] = user.getName().split(" ");

                    fName="Na";
                    lName="Na";
                    if(name1.length>=1){
                        fName=name1[0];
                    }
                    if(name1.length>=2){
                        lName=name1[1];

                    }

                }

               // Passes the Facebook user id as the user name, the media_facebook string as the
               // account type, and the picture object's toString() as the picture value.
               new CompressImage(id,fName,lName,activity.getString(R.string.os_type),
                      email,activity.getString(R.string.media_facebook),picture).execute();
            }
        }
    };

    /**
     * executeAsync returns at once, so the list handed back starts empty and gains each friend's
     * id only when the Graph callback runs. Names are logged but not stored.
     */
    private List<String> getFriendsList()
    {
        final List<String> friendslist = new ArrayList<>();
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/friends",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback()
                {
                    @Override
                    public void onCompleted(GraphResponse response)
                    {
                        try
                        {
                            JSONObject json = response.getJSONObject();
                            JSONArray jarray = json.getJSONArray("data");

                            for (int i = 0; i < jarray.length(); i++)
                            {
                                JSONObject object = jarray.getJSONObject(i);
                                String fbId = object.getString("id");
                                String fbName = object.getString("name");
                                Log.e("FbId", fbId);
                                Log.e("FbName", fbName);

                                friendslist.add(fbId);
                            }
                            Log.e("fbfriendList",friendslist.toString());
                        }catch(JSONException ex)
                        {
                            // A missing "data" array or a malformed entry ends the loop; ids
                            // already added stay in the list.
                            ex.printStackTrace();
                        }
                    }
                });
        request.executeAsync();
        return friendslist;
    }

    // CometChat LoginCompleted
    void loginCometChat(UserData userData, MyPrefrences myPrefrences)
    {
       // The callback reads userData and myPrefrences from the enclosing parameters. stateName is
       // passed as it stands at call time and can be null.
       new CometChatMethods(activity,userData, new CometChatLoginCompleted() {
           @Override
           public void onCometChatLoginCompleted() {
               // An active user is stored as active, and the activity is finished and sent to the
               // home screen. An inactive one goes to the OTP screen with the flag stored as
               // false.
               if (userData.isActive()) {
                   myPrefrences.setIsActiveUser(userData.isActive());
                   activity.finish();
                   activity.goToHomeScreen();
               } else {
                   activity.goToOTP();
                   myPrefrences.setIsActiveUser(false);
               }
           }
       },stateName);
    }

    /**
     * Static, so it can be called without this fragment. When offline it returns without a
     * message. Otherwise it fetches the group list from the CometChat client and on either outcome
     * only logs and dismisses the progress dialog.
     */
    public static void cometGetAllGroups(final Activity activity, final OnCometsAddRemoveFriends onCometsAddRemoveFriends) {
        if (!WebUtils.isNetworkAvailable(activity)) {
            return;
        }

        MyUtils.showDialog(activity);

        Call callGrouplisting = APIClient.getClientComet().create(APIInterface.class).getGroupList();
        callGrouplisting.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                System.gc();
                Log.i(getClass().getName(), "onResponse: success");

                MyUtils.dismissDialog();

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(getClass().getName(), "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
            }
        });

    }
    /**
     * Shows a dialog that cannot be cancelled, prefilled with the geocoded city when there is one.
     * Submit needs non-empty text and then runs the social login with isToSetPreference set to
     * true, so the city is also written to the profile.
     */
    void socialCityDialog(final byte[] byteArray,
                          final String strUserName1,
                          final String fName1,
                          final String lName1,
                          final String strOsType1,
                          final String strEmail1,
                          final String strLoggedInAccount1,
                          final String strProfilrePic1){
        final Dialog mDialog=new Dialog(getContext());
        mDialog.setCancelable(false);
        WindowManager.LayoutParams mLayoutParams=new WindowManager.LayoutParams();
        mLayoutParams.copyFrom(mDialog.getWindow().getAttributes());
        mLayoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(mLayoutParams);
        mDialog.setContentView(R.layout.dialog_social_city);
        mLayoutParams.copyFrom(mDialog.getWindow().getAttributes());
        mLayoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(mLayoutParams);

        edtCity=(EditTextMedium) mDialog.findViewById(R.id.edt_city);

        // cityName may still be null when geocoding found nothing or failed, and then the field
        // stays empty for the user to fill.
        if(!TextUtils.isEmpty(cityName)){
            edtCity.setText(cityName);
        }
        ButtonSemiBold btnClose= (ButtonSemiBold) mDialog.findViewById(R.id.btn_submit);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(edtCity.getText().toString().length()==0){
                    Toast.makeText(activity,"please enter your city",Toast.LENGTH_SHORT).show();
                }else{
                    webCallLoginSocialMedia(byteArray,strUserName1,fName1,lName1,strOsType1,strEmail1,strLoggedInAccount1,strProfilrePic1,edtCity.getText().toString(),true);
                }


            }
        });

        mDialog.show();

        // Pauses the fetcher again in case the dialog was opened without going through the
        // location listener.
        if (locationFetcher != null) {
            locationFetcher.onPauseLocationFetcher();
        }

    }
    /**
     * Sends a multipart request: the JPEG bytes as "imageData", named with the current time in
     * milliseconds plus ".jpeg", and each text value as a form part. Because of the "" +
     * concatenation, a null value is sent as the text "null".
     */
    void webCallLoginSocialMedia(byte[] byteArray,String strUserName1,String fName1,String lName1,String
            strOsType1,String strEmail1,String strLoggedInAccount1,String strProfilrePic1,String city,final boolean isToSetPreference)
    {
        if (!WebUtils.isNetworkAvailable(getActivity()))
        {
            MessageUtilDialog.showMessageGray(root, getActivity(), getActivity().getString(R.string.no_internet), 0);
            return;
        }
        //Enable garbage collection
        System.gc();

        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(getActivity());

        // Create our multipart parameters
        RequestBody reqBodyImage=RequestBody.create(MediaType.parse("image/jpeg"),byteArray);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageData",System.currentTimeMillis()+ ".jpeg",reqBodyImage);
        RequestBody strUserName = RequestBody.create(MultipartBody.FORM, "" + strUserName1);
        RequestBody strOSType = RequestBody.create(MultipartBody.FORM, "" + strOsType1);
        RequestBody strEmail = RequestBody.create(MultipartBody.FORM, "" + strEmail1);
        RequestBody strCity = RequestBody.create(MultipartBody.FORM, "" + city);
        RequestBody strLoggedinAccount = RequestBody.create(MultipartBody.FORM, "" + strLoggedInAccount1);
        RequestBody strProfilePic = RequestBody.create(MultipartBody.FORM, "" + strProfilrePic1);
        RequestBody strFName = RequestBody.create(MultipartBody.FORM, "" + fName1);
        RequestBody strLName = RequestBody.create(MultipartBody.FORM, "" + lName1);
        RequestBody strToken = RequestBody.create(MultipartBody.FORM, "" + MyPrefrences.getInstance(activity).getFCM_DeviceID());


        //Create our call instance for making server request
        Call<ResponseLogin> resultCall= apiInterface.loginSocialMedia(body,strUserName,strFName,strLName,strOSType,strEmail,strCity,strLoggedinAccount,strProfilePic,strToken);
        resultCall.enqueue(new Callback<ResponseLogin>() {


            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {

                MyUtils.dismissDialog();
                if(!isAdded())
                    return;
                System.gc();
                Log.i(TAG, "onResponse: success");

                ResponseLogin responseLogin = response.body();
                if (response.isSuccessful()) {
                    // Only success codes 0 and 1 are handled. 0 shows a registration failure, and
                    // 1 stores the login data before continuing.
                    switch (responseLogin.getSuccess()) {
                        case 0:
                            MessageUtilDialog.showMessageGray(root, getContext(), "Registration Unsuccessful", 0);
                            break;
                        case 1:

                            MyPrefrences myPrefrences = MyPrefrences.getInstance(getContext());
                            if(responseLogin.getLoginData().getBirthday()!=null && responseLogin.getLoginData().getBirthday().length()>0)
                            {
                                responseLogin.getLoginData().setBirthday(MyUtils.parseDateToddMMyyyy(responseLogin.getLoginData().getBirthday()));
                            }

                            myPrefrences.setUserData(responseLogin.getLoginData(), getContext());
                            // Social accounts store Constants.SOCIAL_MEDIA_PASSWORD instead of a
                            // typed password.
                            myPrefrences.setPassword(Constants.SOCIAL_MEDIA_PASSWORD);

                            // True only on the path through the city dialog, where the user
                            // confirmed a city; a city reused from an existing account skips this
                            // update.
                            if(isToSetPreference){
                                webCallUpdateProfile(city,myPrefrences.getUerData(activity).getUserID());
                            }

                            // Runs right after the profile update is enqueued, so the update and
                            // the CometChat login proceed at the same time.
                            loginCometChat(responseLogin.getLoginData(),myPrefrences);


                            break;
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), "" + WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();

                MessageUtilDialog.showMessageGray(root, getActivity(), t.getMessage(), 0);
            }
        });
    }

    /**
     * Looks up existing accounts for the social email. The first account whose type contains the
     * first word of strLoggedInAccount and has a non-empty city is reused for the social login
     * without a profile update. If none matches, the device location is fetched instead.
     */
    void webCallGetCityWithEmailId(String strEmailId)
    {

        Log.i(TAG, "webCallGetSearchedCourts: called");

        //Check network connection
        if (!WebUtils.isNetworkAvailable(activity))
        {
            MessageUtilDialog.showMessageGray(root, activity, activity.getString(R.string.no_internet), 0);
            return;
        }
        //Enable garbage collection
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(activity);

        //Create requeset body with our parameter
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), setParametersGetCity().toString());

        //Create our call instance for making server request
        Call<ResponseGetUserByEmail> resultCall = apiInterface.getCityByEmail(requestBody);

        resultCall.enqueue(new Callback<ResponseGetUserByEmail>() {
            @Override
            public void onResponse(Call<ResponseGetUserByEmail> call, Response<ResponseGetUserByEmail> response) {
                MyUtils.dismissDialog();
                if(!isAdded())
                    return;
                System.gc();
                // A successful response with a null body returns silently, with the progress
                // dialog already dismissed.
                if(response==null)
                    return;
                if(response.isSuccessful() && response.body()==null)
                    return;

                Log.i(TAG, "onResponse: "+response.body());

                ResponseGetUserByEmail getUserByEmail = response.body();
                if (response.isSuccessful()) {
                    if (getUserByEmail != null) {
                        switch (getUserByEmail.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                                break;
                            case 1:

                                //If any acc has city then theat city will
                                //Set to new registered profile
                                boolean isToCallLocationFetcher=true;
                        if (getUserByEmail.getLoginDataList() != null && getUserByEmail.getLoginDataList().size() > 0) {
                            // Only the first space-separated word of the account type is matched,
                            // and the match uses contains, not equality.
                            String strAccountSplit[]=strLoggedInAccount.split(" ");
                            for(int i=0;i<getUserByEmail.getLoginDataList().size();i++)
                            {
                                if(getUserByEmail.getLoginDataList().get(i).getLoggedInAccount().contains(strAccountSplit[0]))
                                {
                                  if(!TextUtils.isEmpty(getUserByEmail.getLoginDataList().get(i).getCity()))
                                  {
                                      // Uses the fields that CompressImage set, with the stored
                                      // city and false, so no profile update follows.
                                      webCallLoginSocialMedia(byteArray,strUserName,fName,lName,strOsType,strEmail,strLoggedInAccount,strProfilrePic,getUserByEmail.getLoginDataList().get(i).getCity(),false);
                                      isToCallLocationFetcher=false;
                                      break;
                                  }
                                }
                            }
                        }


                                // Reached when the list is empty or no matching account has a
                                // city, and the flow then continues through the location fetch and
                                // the city dialog.
                                if(isToCallLocationFetcher){
                                    setLocationFetcher();
                                }

                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                    }
                } else {
                    // Non-2xx responses show the server's error text and do not fall back to the
                    // location fetch.
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseGetUserByEmail> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, activity, t.getMessage(), 0);

            }
        });

    }
    /**
     * Builds {"email": strEmail} from the field. JSONObject.put with a null value removes the key,
     * so a null email sends {}.
     */
    JSONObject setParametersGetCity() {
        JSONObject jo = new JSONObject();
        try {

            jo.put("email", strEmail);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * Sends the user id and city as form parts to the profile-update endpoint. Neither success nor
     * failure is shown to the user, and the progress dialog is dismissed only in onResponse.
     */
    void webCallUpdateProfile(String city,String strUserID)
    {
        //Check network connection
        if (!WebUtils.isNetworkAvailable(activity))
        {
            MessageUtilDialog.showMessageGray(root, activity, activity.getString(R.string.no_internet), 0);
            return;
        }
        //Enable garbage collection
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(activity);

        // Create our multipart parameters
        MediaType mediaTypeJPEG = MediaType.parse("image/jpeg");

        RequestBody strCity = RequestBody.create(MultipartBody.FORM, city);
        RequestBody strUserId = RequestBody.create(MultipartBody.FORM, strUserID);

        Call<ResponseLogin> resultCall = apiInterface.updateProfileEmail(strUserId,strCity);

        resultCall.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {

                System.gc();
                Log.i(TAG, "onResponse: success");

                MyUtils.dismissDialog();
                ResponseLogin responseLogin = response.body();
                if (response.isSuccessful()) {
                    // Only a body with success 1 reaches this branch, and nothing is read from or
                    // written to the preferences there.
                    if (responseLogin != null && responseLogin.getSuccess() == 1) {

                        MyPrefrences myPrefrences = MyPrefrences.getInstance(getContext());

                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
            }
        });

    }
}
