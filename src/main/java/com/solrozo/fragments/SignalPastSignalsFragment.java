/*
 * Shows the current user's past signals in a list fetched from the server, plus buttons that open
 * scheduling and court-picking screens. onCreate caches the host as HomeActivity, and onCreateView
 * inflates the layout, binds views and sets up the list. onViewCreated then sends the request. The
 * asynchronous callback dismisses the progress dialog, and if the fragment is still added it fills
 * the adapter or shows a message. The fields root, mActivity and rvPickACourt are shared between
 * these steps, so the request must not start before the view is created.
 */
package com.solrozo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.PastSignal;
import com.solrozo.Web.Response.ResponseGetPastSignal;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.SelectDateToSignalActivity;
import com.solrozo.adapter.PastSignalsAdapter;
import com.solrozo.fragments.Signals.SelectDateToSignalFragment;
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
import retrofit2.Callback;
import retrofit2.Response;

public class SignalPastSignalsFragment extends Fragment {

    /**
     * Set to the runtime class name and used as the log tag.
     */
    public final String TAG = this.getClass().getName();

    View root;

    /**
     * Assigned in onCreate and used by every later step for context, dialogs and navigation.
     */
    HomeActivity mActivity;
    @BindView(R.id.rv_pick_a_court)
    RecyclerView rvPickACourt;
    /**
     * Replaced with the server's list on each response that reports success.
     */
    ArrayList<PastSignal> listCourts;

    LinearLayoutManager mLayoutManager;

    /*   ************************************* Overrideing Methods ***************************************
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        mActivity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_past_signals,container,false);

        // Consume clicks on the root so they don't reach views underneath
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Binding must happen before initView, because rvPickACourt stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this,root);
        initView();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webCallGetSignals();
    }

    /*  ************************************* Custom Methods *************************************    */

    void initView(){
        // Tells RecyclerView that item changes do not change its own size, so adapter updates can
        // skip a full layout pass.
        rvPickACourt.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvPickACourt.setLayoutManager(mLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        rvPickACourt.addItemDecoration(dividerItemDecoration);


        // The profile image is looked up directly instead of through a binding, and its click is
        // still handled by onProfilePicClicked.
        CircleImageView imgProfilePic = (CircleImageView)root.findViewById(R.id.img_profile_pic);
        MyUtils.loadProfilePic(imgProfilePic,mActivity);
    }



    /*  ************************************* Listeners *************************************    */

    @OnClick(R.id.schedule_button)
    public void onScheduleClicked(View view){
        Intent i = new Intent(mActivity,SelectDateToSignalActivity.class);
        i.putExtra("open_schedule_from_past_signals","");
        mActivity.startActivity(i);
    }
    @OnClick(R.id.ll_signal)
    public void onSignalClick(View view){
        PickACourtwithCusomSearchFragment fragment = new PickACourtwithCusomSearchFragment();
        // addFragment declares IllegalAccessException; the exception is only printed, so a failed
        // add leaves the screen unchanged.
        try {
            FragmentHandler.getInstance().addFragment(mActivity, fragment, fragment.TAG);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.ll_schedule_signal)
    public void onScheduleSignalClick(View view){
        SelectDateToSignalFragment fragment = new SelectDateToSignalFragment();
        try {
            FragmentHandler.getInstance().addFragment(mActivity, fragment, fragment.TAG);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /*****************    Web Services    **************** */
    APIInterface apiInterface;


    @OnClick(R.id.img_profile_pic)
    public void onProfilePicClicked(View view){
        mActivity.handleDrawer();
    }

    void webCallGetSignals(){
        // When offline, the method shows a message and returns before the dialog or the request,
        // so nothing has to be dismissed.
        if(!WebUtils.isNetworkAvailable(mActivity)){
            MessageUtilDialog.showMessageGray(root,mActivity,mActivity.getString(R.string.no_internet),0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The progress dialog stays up until onResponse or onFailure dismisses it.
        MyUtils.showDialog(mActivity);
        // The body is the JSON text from setParametersPastSignals, of the form {"UserId": <id>}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),setParametersPastSignals().toString());
        apiInterface.getPastSignals(body).enqueue(new Callback<ResponseGetPastSignal>() {

            @Override
            public void onResponse(Call<ResponseGetPastSignal> call, Response<ResponseGetPastSignal> response) {
                // The dialog is dismissed before the isAdded check, so it does not stay on screen
                // when the fragment has already gone.
                MyUtils.dismissDialog();
                // The response can arrive after the fragment is detached, when getContext returns
                // null and root is no longer shown.
                if(!isAdded()){
                    return;
                }
                System.gc();
                ResponseGetPastSignal mResponse = response.body() ;
                // isSuccessful covers only HTTP 2xx codes, and even then the body can be null if
                // it failed to parse.
                if(response.isSuccessful()){
                    if(mResponse != null){
                        // The success flag selects the outcome: 0 means a server error, 1 means
                        // the list is present, and any other value is ignored silently.
                        switch(mResponse.getSuccess()){
                            case 0:
                                MessageUtilDialog.showMessageGray(root,getContext(),"Server Error", 0);
                                break;
                            case 1:
                                 listCourts= mResponse.getListCourts();
                                PastSignalsAdapter mAdapter = new PastSignalsAdapter(mActivity,false,listCourts);
                                // The new adapter replaces any earlier one, so an empty list also
                                // clears rows from a previous load.
                                rvPickACourt.setAdapter(mAdapter);
                                if(listCourts.size()==0){
                                    MessageUtilDialog.showMessageGray(root,getContext(),mActivity.getString(R.string.msg_no_courts_fond), 0);
                                }
                                break;
                            default:
                                break;
                        }
                    }else {
                        MessageUtilDialog.showMessageGray(root,getContext(),"Server Error", 0);
                    }
                }
                else{
                    // For a non-2xx code, WebUtils.readErrorMessages supplies the text that is
                    // shown.
                    MessageUtilDialog.showMessageGray(root,getContext(),WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseGetPastSignal> call, Throwable t) {
                // onFailure covers transport or conversion errors, and the exception's message is
                // shown to the user as it is.
                Log.i(TAG, "onFailure: ERROR = "+t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root,mActivity,t.getMessage(), 0);
            }
        });
    }

    /**
     * Builds the request JSON from the stored user data; if put throws JSONException, the object
     * is returned without the UserId key.
     */
    JSONObject setParametersPastSignals(){
        MyPrefrences mPref = MyPrefrences.getInstance(mActivity);

        JSONObject obj = new JSONObject();
        try {
            obj.put("UserId",mPref.getUerData(mActivity).getUserID());

            Log.i(TAG, "setParametersPastSignals: JasonObject = "+obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
