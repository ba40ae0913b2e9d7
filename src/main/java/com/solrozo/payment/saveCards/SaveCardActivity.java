/*
 * Lists the user's saved cards and charges a chosen card for a subscription. onCreate hides the
 * buy controls, attaches the adapter to the empty card list, and starts two independent requests:
 * one for saved cards and one for subscription products. With no saved cards the screen hands over
 * to PaymentActivity. Otherwise the controls appear, and a row tap stores the chosen card in
 * cardResponse. The buy button only proceeds once products have loaded and a card is chosen.
 * makePayment then charges the first product's price, marks the stored user as premium and closes
 * the screen when the success dialog is dismissed.
 */
package com.solrozo.payment.saveCards;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.WebUtils;
import com.solrozo.payment.PaymentActivity;
import com.solrozo.payment.PaymentDoneBeen;
import com.solrozo.payment.PaymentSuccessfulDialog;
import com.solrozo.payment.payment_details.SubscriptionProductDetails;
import com.solrozo.payment.payment_details.SubscriptionProductsBean;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewBold;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row selection and delete taps from the adapter as positions, which are looked up in
 * cardResponseArrayList.
 */
public class SaveCardActivity extends AppCompatActivity implements SaveCardAdapter.OnItemClick {
    private static final String TAG = "SaveCardActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_heading)
    RelativeLayout rlHeading;
    @BindView(R.id.tvMakePayment)
    TextViewBold tvMakePayment;
    @BindView(R.id.tvHeader)
    TextViewBold tvHeader;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.root)
    RelativeLayout root;
    private APIInterface apiInterface;
    /**
     * Starts empty so the adapter can be built in onCreate before any data arrives. getSavedCard
     * later replaces it with the server's list, and the adapter callbacks index into whichever
     * list it holds at that moment.
     */
    private ArrayList<CardResponse> cardResponseArrayList = new ArrayList<>();
    @BindView(R.id.rvPayment)
    RecyclerView rvPayment;
    private SaveCardAdapter cardAdapter;
    /**
     * The card to charge. It is null until a row is selected and is reset to null on every reload,
     * so btnBuy refuses to pay until the user picks again.
     */
    private CardResponse cardResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_card);
        ButterKnife.bind(this);
        tvHeader.setText("Payment");
        tvMakePayment.setVisibility(View.GONE);
        // Both buy controls stay hidden until getSavedCard finds at least one card.
        btnBuy.setVisibility(View.GONE);
        initRecyclerViews();
        // The two requests run independently and can finish in either order. btnBuy checks
        // productDetailsArrayList itself instead of relying on which one completes first.
        getSavedCard();
        gettingAllSubscriptionProducts();
    }

    JSONObject setParameters() {
        JSONObject mJsonData = new JSONObject();
        try {
            mJsonData.put("SubscriptionType", "Advertisement");
            Log.i(TAG, "setParametersGetCourtsFromLocation: JasonObject = " + mJsonData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonData;
    }

    /**
     * Set from the products response and null until that request succeeds. btnBuy treats null the
     * same as an empty list.
     */
    private ArrayList<SubscriptionProductDetails> productDetailsArrayList;

    private void gettingAllSubscriptionProducts() {
        // Without a network connection a message is shown and no request or progress dialog is
        // started.
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);
        Call<SubscriptionProductsBean> call = apiInterface.getallSubscriptionItems();
        call.enqueue(new Callback<SubscriptionProductsBean>() {
            @Override
            public void onResponse(Call<SubscriptionProductsBean> call, Response<SubscriptionProductsBean> response) {
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                // A success status with no body is reported as a server error instead of being
                // parsed.
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (response.isSuccessful()) {
                    String jsonResponse = response.body().toString();
                    Log.i(TAG, "onResponse: " + jsonResponse);
                    SubscriptionProductsBean subscriptionProductsBean = response.body();
                    if (null != subscriptionProductsBean) {
                        // Only the stored list is updated and nothing is shown. The product to buy
                        // is picked later in prepareRequestDetails.
                        productDetailsArrayList = subscriptionProductsBean.getData();
                    }
                } else {
                    // Non-2xx responses show whatever message WebUtils.readErrorMessages extracts
                    // from the error body.
                    MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, WebUtils.readErrorMessages(response,
                            SaveCardActivity.this), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<SubscriptionProductsBean> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, t.getMessage(),
                        Toast.LENGTH_SHORT);
            }
        });
    }

    private void afterGettingProductActions() {
    }

    private void initRecyclerViews() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPayment.setLayoutManager(mLayoutManager);
        // The activity is passed both as the context and as the OnItemClick listener.
        cardAdapter = new SaveCardAdapter(this, cardResponseArrayList, this);
        rvPayment.setAdapter(cardAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        rvPayment.addItemDecoration(itemDecoration);
    }

    /**
     * Posts the stored user's id, parses the raw body with Gson, and on a success value of 1
     * replaces the card list. It runs from onCreate and again after each successful delete.
     */
    public void getSavedCard() {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);
        Call<ResponseBody> call = apiInterface.getSavedCards(prepareRequest());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (response.isSuccessful()) {
                    String jsonResponse = null;
                    try {
                        // string() consumes the body stream. An IOException here falls into the
                        // catch below and shows a server error.
                        jsonResponse = response.body().string();
                        Gson gson = new Gson();
                        CardsResponseBeen cardsResponseBeen = gson.fromJson(jsonResponse, CardsResponseBeen.class);
                        // Any success value other than 1 leaves the screen unchanged and shows no
                        // message.
                        if (cardsResponseBeen.getSuccess() == 1) {
                            cardResponseArrayList = cardsResponseBeen.getData();
                            // Clearing the choice on every reload means a card that was just
                            // deleted cannot stay selected for payment.
                            cardResponse = null;
                            // No saved cards: go straight to entering a new card
                            if (cardResponseArrayList.size() == 0) {
                                startActivity(new Intent(SaveCardActivity.this, PaymentActivity.class));
                                // finish() drops this empty screen, so pressing back from the
                                // payment form does not return to it.
                                finish();
                                return;
                            }
                            tvMakePayment.setVisibility(View.VISIBLE);
                            btnBuy.setVisibility(View.VISIBLE);
                            tvHeader.setText("Saved Cards");
                            // The adapter is given the freshly parsed list, which is now also the
                            // list that onItemSelected and onItemDelete index into.
                            cardAdapter.addItems(cardResponseArrayList);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                    // Card data is not written to the log
                    Log.i(TAG, "onResponse: saved cards received");
                } else {
                    MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, WebUtils.readErrorMessages(response,
                            SaveCardActivity.this), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, t.getMessage(),
                        Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Sends the user id and the card's id. On success it reloads through getSavedCard instead of
     * removing the row locally.
     */
    public void deleteCard(CardResponse cardResponse) {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);
        Call<ResponseBody> call = apiInterface.deleteCard(prepareDeleteRequest(cardResponse));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (response.isSuccessful()) {
                    // Reloading after deleting the last card hits the empty-list branch and
                    // redirects to PaymentActivity.
                    getSavedCard();
                } else {
                    MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, WebUtils.readErrorMessages(response,
                            SaveCardActivity.this), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, t.getMessage(),
                        Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Builds a body like {"UserId": ...} from the user stored in preferences. Any exception while
     * filling it, such as a null stored user, is only printed, so the body can go out as {}.
     */
    private RequestBody prepareRequest() {
        MyPrefrences myPrefrences = MyPrefrences.getInstance(this);
        UserData userData = myPrefrences.getUerData(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", userData.getUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), jsonObject.toString());
        return body;
    }

    /**
     * Same as prepareRequest with the card's id added. A failure while filling either field is
     * printed and leaves the body without the remaining keys.
     */
    private RequestBody prepareDeleteRequest(CardResponse cardResponse) {
        MyPrefrences myPrefrences = MyPrefrences.getInstance(this);
        UserData userData = myPrefrences.getUerData(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", userData.getUserID());
            jsonObject.put("CardId", cardResponse.getCardId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), jsonObject.toString());
        return body;
    }

    /**
     * One handler serves the back icon, the "add new card" text and the buy button, dispatched by
     * view id.
     */
    @OnClick({R.id.iv_back, R.id.tvMakePayment, R.id.btnBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tvMakePayment:
                // Finishing here means that after entering a new card the user does not come back
                // to this list.
                startActivity(new Intent(SaveCardActivity.this, PaymentActivity.class));
                finish();
                break;
            case R.id.btnBuy:
                // Products are checked first because without them there is no price or
                // subscription id to send. In that case the tap only shows a wait message.
                if (productDetailsArrayList == null || productDetailsArrayList.isEmpty()) {
                    Toast.makeText(this, "Please wait, loading the plans.", Toast.LENGTH_SHORT).show();
                } else if (cardResponse != null) {
                    makePayment();
                } else {
                    Toast.makeText(this, "Please select card!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void makePayment() {
        // Repeats the btnBuy check because prepareRequestDetails reads card fields from
        // cardResponse directly.
        if (cardResponse != null) {
            if (!WebUtils.isNetworkAvailable(this)) {
                MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
                return;
            }
            System.gc();
            apiInterface = APIClient.getClient().create(APIInterface.class);
            MyUtils.showDialog(this);
            Call<ResponseBody> call = apiInterface.makePayment(RequestBody.create(MediaType
                    .parse("application/json"), prepareRequestDetails().toString()));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    System.gc();
                    MyUtils.dismissDialog();
                    if (response == null) {
                        MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        return;
                    }
                    if (response.isSuccessful() && response.body() == null) {
                        MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        return;
                    }
                    if (response.isSuccessful()) {
                        String jsonResponse = null;
                        try {
                            // If reading fails, jsonResponse stays null. Gson returns null for
                            // null input, so the check below reports a server error.
                            jsonResponse = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.i(TAG, "onResponse: " + jsonResponse);
                        Gson gson = new Gson();
                        PaymentDoneBeen paymentDoneBeen = gson.fromJson(jsonResponse, PaymentDoneBeen.class);
                        // A parsed response whose success value is not 1 shows the server's own
                        // message and leaves the user's premium flag unchanged.
                        if (paymentDoneBeen == null || paymentDoneBeen.getSuccess() != 1) {
                            MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, paymentDoneBeen == null ? getString(R.string.server_error) : paymentDoneBeen.getMessage(), Toast.LENGTH_SHORT);
                            return;
                        }
                        MyPrefrences.getInstance(SaveCardActivity.this).getUerData(SaveCardActivity.this).setPremiumUser(true);
                        // The updated UserData is written back through setUserData so that the
                        // premium flag is kept in preferences.
                        UserData userData = MyPrefrences.getInstance(SaveCardActivity.this).getUerData(SaveCardActivity.this);
                        userData.setPremiumUser(true);
                        MyPrefrences.getInstance(SaveCardActivity.this).setUserData(userData, SaveCardActivity.this);
                        MyPrefrences.getInstance(SaveCardActivity.this).getUerData(SaveCardActivity.this);
                        PaymentSuccessfulDialog dialog = new PaymentSuccessfulDialog(SaveCardActivity.this, paymentDoneBeen);
                        // The activity finishes only when the dialog is dismissed, so the user
                        // sees the payment result before the screen closes.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, WebUtils.readErrorMessages(response,
                                SaveCardActivity.this), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                    MyUtils.dismissDialog();
                    MessageUtilDialog.showMessageGray(root, SaveCardActivity.this, t.getMessage(),
                            Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Builds the payment body from the first product's id and amount, the stored user's id and
     * email, and the selected card's number and expiry. For example, products [{SubscriptionAmount
     * "9.99", SubscriptionId "A"}] send PaymentAmount "9.99" and SubscriptionId "A". With no
     * products it falls back to "0" and "", but btnBuy does not reach here in that case.
     */
    private JSONObject prepareRequestDetails() {
        MyPrefrences myPrefrences = MyPrefrences.getInstance(this);
        UserData userData = myPrefrences.getUerData(this);
        JSONObject jsonObject = new JSONObject();
        String price="0";
        String subscriptionId="";
        // The first subscription product is the one being bought
        if (null != productDetailsArrayList && !productDetailsArrayList.isEmpty()) {
            price = productDetailsArrayList.get(0).getSubscriptionAmount();
            subscriptionId = productDetailsArrayList.get(0).getSubscriptionId();
        }
        try {
            jsonObject.put("SubscriptionId",subscriptionId);
            jsonObject.put("UserId", userData.getUserID());
            jsonObject.put("Email",userData.getEmail());
            jsonObject.put("PaymentAmount",price);
            // cardResponse must be non-null here. makePayment checks this before building the
            // request.
            jsonObject.put("CardNumber",cardResponse.getCardNumber());
            jsonObject.put("ExpirationYear", cardResponse.getExpirationYear());
            jsonObject.put("ExpirationMonth", cardResponse.getExpirationMonth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Clears every card's flag, marks the tapped card, remembers it as cardResponse and redraws
     * all rows. This way exactly one card in the list carries the flag.
     */
    @Override
    public void onItemSelected(int position) {
        for (int i = 0; i < cardResponseArrayList.size(); i++) {
            cardResponseArrayList.get(i).setSelected(false);
        }
        cardResponseArrayList.get(position).setSelected(true);
        this.cardResponse = cardResponseArrayList.get(position);
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDelete(int position) {
        // The position indexes the current list, which getSavedCard replaces after the delete
        // succeeds.
        deleteCard(cardResponseArrayList.get(position));
    }
}
