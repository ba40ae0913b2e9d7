/*
 * Runs a card-payment screen that either buys a plain subscription or pays for an advertisement
 * and then uploads it. On creation it reads the advertisement flag and model from the intent,
 * fills the expiry spinners, attaches the card-field watchers and fetches the subscription
 * products. The first product supplies the amount and id that are kept in fields. Pressing buy
 * validates the card fields, which also copies them into fields that prepareRequestDetails
 * serialises for the payment call. A successful payment either marks the stored user as premium
 * and shows a dialog that closes the screen, or, in advertisement mode, compresses the ad image,
 * resizes the logo and posts both with the ad details, returning result code 98.
 */
package com.solrozo.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.comments.BaseActivity;
import com.solrozo.model.AdvertisementModel;
import com.solrozo.payment.payment_details.SubscriptionProductDetails;
import com.solrozo.payment.payment_details.SubscriptionProductsBean;
import com.solrozo.resource.CompressImageTask;
import com.solrozo.resource.MyUtils;
import com.solrozo.resource.ResizeBitmapWithAspectRatio;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewMedium;

import io.card.payment.CardType;
import io.card.payment.CreditCard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends BaseActivity {
    /**
     * Separator that the number watcher inserts between groups of four digits and strips again at
     * group boundaries.
     */
    private static final char space = ' ';
    /**
     * Card brand detection in the number watcher runs only while this is null.
     */
    private CreditCard cardResult;
    /**
     * Brand label written by setCardImageByType on each card number edit; it is empty when the
     * brand is not one of the listed cases.
     */
    private  String cardType = "";
    @BindView(R.id.tv_card_name)
    EditTextMedium tvCardName;
    @BindView(R.id.iv_clear_card_name)
    ImageView ivClearCardName;
    @BindView(R.id.tv_card_number)
    EditTextMedium tvCardNumber;
    @BindView(R.id.ed_card_exp_month)
    Spinner edCardExpMonth;
    @BindView(R.id.ed_card_exp_yearly)
    Spinner edCardExpYearly;
    @BindView(R.id.ed_cvv)
    EditTextMedium edCvv;
    @BindView(R.id.iv_card_type)
    ImageView ivCardType;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.txt_payment_ammount)
    TextViewMedium mPaymentAmount;
    @BindView(R.id.cbSavePayment)
    CheckBox cbSavePayment;
    @BindView(R.id.root)
    ScrollView root;
    private String TAG = PaymentActivity.class.getSimpleName();
    private APIInterface apiInterface;
    /**
     * Replaced wholesale by the list in the products response; only its first element is ever
     * read.
     */
    ArrayList<SubscriptionProductDetails> productDetailsArrayList = new ArrayList<>();
    /**
     * Sent as PaymentAmount. In advertisement mode it holds the per-day price already multiplied
     * by the number of days, as text.
     */
    private String subscriptionAmount= "";
    /**
     * Id of the first product. It is sent with the payment and the advertisement upload, and
     * returned to the caller as verificationCode.
     */
    private String subscriptionID= "";
    /**
     * Filled only by a passing isCardDetailsNotValid, with spaces removed, so the payment body
     * carries plain digits.
     */
    private String mCardNumber="";
    private String mCardName="";
    private String mCVV="";
    /**
     * Both expiry fields are seeded by setUpSpinners and then follow every spinner selection.
     */
    private String mExpirationYear="";
    private String mExpirationMonth="";
    /**
     * Set from the intent. It switches the product query, the amount calculation and the
     * post-payment path to the advertisement flow.
     */
    boolean isAdvertisment = false;
    /**
     * Advertisement details from the intent: image and logo paths, court, dates, company and
     * number of days.
     */
    AdvertisementModel advertisementModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Binding must come before the setup calls below, since they all use the bound views.
        ButterKnife.bind(this);
        //intent data
        if(getIntent()!=null && getIntent().getExtras()!=null){
            // Each extra is read only when its key is present, so a missing key leaves false and
            // null.
            if(getIntent().getExtras().containsKey("key_subscription_advertisment")){
                isAdvertisment = getIntent().getExtras().getBoolean("key_subscription_advertisment");
            }
            if(getIntent().getExtras().containsKey("key_subscription_advertisment_data")){
                advertisementModel = (AdvertisementModel) getIntent().getExtras().get("key_subscription_advertisment_data");
            }
        }

        // Products are fetched after isAdvertisment is set, because that flag picks the endpoint
        // and the amount calculation.
        setUpSpinners();
        setUpCardNumberWatcher();
        gettingAllSubscriptionProducts();
    }


    /**
     * Fills the month spinner with "1" to "12" and the year spinner with the current year and the
     * following ones. It preselects the current month and seeds both expiry fields before any
     * selection event arrives.
     */
    private void setUpSpinners() {

        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        int itemSelectedMonth=0;

        List<String> monthsList = new ArrayList<>();
        List<String> yearList = new ArrayList<>();

        // the zero-based calendar month is the list index of the current month
        for(int m=1; m<=12; m++){
            monthsList.add(String.valueOf(m));
            if(m==currentMonth){
                itemSelectedMonth = m;
            }
        }

        // The inclusive bound gives 51 entries, and index 0 is the current year, which seeds
        // mExpirationYear below.
        for(int y=currentYear; y<=(currentYear+50); y++){
            yearList.add(String.valueOf(y));
        }

        ArrayAdapter<String> dataAdapterMonth = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, monthsList);
        ArrayAdapter<String> dataAdapterYear = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yearList);

        dataAdapterMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapterYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        edCardExpMonth.setAdapter(dataAdapterMonth);
        edCardExpYearly.setAdapter(dataAdapterYear);

        // Example: in March Calendar.MONTH is 2, the loop matches m == 2, and index 2, the entry
        // "3", is selected; in January nothing matches and index 0 ("1") stays.
        edCardExpMonth.setSelection(itemSelectedMonth);

        // Seeded directly, so the fields hold the preselected values even if no listener call has
        // happened yet.
        mExpirationMonth = monthsList.get(itemSelectedMonth);
        mExpirationYear = yearList.get(0);

        edCardExpMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The selected view is cast to TextView, which matches the simple_spinner_item
                // layout given to the adapter.
                TextView myText = (TextView) view;
                myText.setGravity(Gravity.RIGHT);

                // Stores the shown text rather than the position, so index 2 stores "3".
                mExpirationMonth = monthsList.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        edCardExpYearly.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                TextView myText = (TextView) view;
                myText.setGravity(Gravity.LEFT);
                // Stores the year text, e.g. index 0 stores the current year.
                mExpirationYear = yearList.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Attaches two watchers. One shows the clear icon only while the name is non-empty. The other
     * colours, classifies and groups the card number on every edit.
     */
    private void setUpCardNumberWatcher() {
        //Card Name
        tvCardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClearCardName.setVisibility(View.VISIBLE);
                } else {
                    ivClearCardName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //Card Number
        tvCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Red marks an empty field or more than 16 digits once spaces are removed. "1234
                // 5678 9012 3456" has 16 digits and stays black, the same limit
                // isCardDetailsNotValid applies.
                if (s.toString().replace(" ", "").length() > 16 || s.length() <= 0)
                tvCardNumber.setTextColor(getResources().getColor(R.color.red));
                else
                    tvCardNumber.setTextColor(getResources().getColor(R.color.black));
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Detection gets the text with its grouping spaces and refreshes both the icon and
                // the cardType label on each edit.
                if (cardResult == null) {
                    CardType cardType = CardType.fromCardNumber(tvCardNumber.getText().toString());
                    setCardImageByType(cardType);
                }

                // remove a trailing space at a group boundary
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    final char c = s.charAt(s.length() - 1);
                    if (space == c) {
                        s.delete(s.length() - 1, s.length());
                    }

                }

                // check to see if we need to add a space
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    char c = s.charAt(s.length() - 1);
                    // Only add the space if we're not deleting
                    if (Character.isDigit(c)) {
                        if (TextUtils.split(s.toString(), String.valueOf(space)).length <= 3) {
                            // Inserting edits the Editable inside afterTextChanged, which calls
                            // this watcher again. The new length, 6 in the example, is not a
                            // multiple of 5, so that nested call changes nothing.
                            s.insert(s.length() - 1, String.valueOf(space));
                        }
                    }
                }
            }
        });

    }

    /**
     * One handler serves back, clearing the name and buying. Buying starts the validate-then-pay
     * chain in purchaseProduct.
     */
    @OnClick({R.id.btnBuy, R.id.iv_back, R.id.iv_clear_card_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
               onBackPressed();
                break;
            case R.id.iv_clear_card_name:
                tvCardName.setText("");
                ivClearCardName.setVisibility(View.GONE);
                break;
            case R.id.btnBuy:
                purchaseProduct();

                break;

        }
    }


    /**
     * Maps the library's detected brand to a label and an icon. Diners Club shares the Discover
     * icon and Maestro the Mastercard icon. Any brand not listed gets the unknown icon and an
     * empty label.
     */
    private void setCardImageByType(CardType cardType) {
        switch (cardType) {
            case VISA:
                this.cardType = "Visa";
                ivCardType.setImageDrawable(getResources().getDrawable(
                        R.drawable.cio_ic_visa));
                break;
            case MASTERCARD:
                this.cardType = "Mastercard";
                ivCardType.setImageDrawable(getResources().getDrawable(
                        R.drawable.cio_ic_mastercard));
                break;
            case AMEX:
                this.cardType = "AmEx";
                ivCardType.setImageDrawable(getResources().getDrawable(
                        R.drawable.cio_ic_amex));
                break;
            case DINERSCLUB:
                this.cardType = "DinersClub";
                ivCardType.setImageDrawable(getResources().getDrawable(
                        R.drawable.cio_ic_discover));
                break;
            case DISCOVER:
                this.cardType = "Discover";
                ivCardType.setImageDrawable(getResources().getDrawable(
                        R.drawable.cio_ic_discover));
                break;
            case JCB:
                this.cardType = "JCB";
                ivCardType.setImageDrawable(getResources().getDrawable(
                        R.drawable.cio_ic_jcb));
                break;
            case MAESTRO:
                this.cardType = "Maestro";
                ivCardType.setImageDrawable(getResources().getDrawable(
                        R.drawable.cio_ic_mastercard));
                break;
            default:
                this.cardType = "";
                ivCardType.setImageDrawable(getResources().getDrawable(
                        R.drawable.bt_ic_unknown));
                break;
        }
    }


    /**
     * Loads the product list, or only shows a message when there is no network. In advertisement
     * mode it posts a JSON filter, otherwise it calls the unfiltered endpoint. Both calls share
     * one callback that hides the progress dialog first.
     */
    private void gettingAllSubscriptionProducts() {
        if (!WebUtils.isNetworkAvailable(this))
        {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }

        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);
        Call<SubscriptionProductsBean> courts;
        if(isAdvertisment) {
             courts = apiInterface.getSubscriptionPlans(RequestBody.create(MediaType.parse("application/json"), String.valueOf(setParameters()))
             );
        }
        else {
            courts = apiInterface.getallSubscriptionItems();
        }
        // The callback is raw, so response.body() is an Object and is cast to
        // SubscriptionProductsBean below.
        courts.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                System.gc();
                MyUtils.dismissDialog();

                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, PaymentActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                // A successful response with no body is reported as a server error instead of
                // being read.
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, PaymentActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (response.isSuccessful()) {
                    String body = response.body().toString();
                    Log.i(TAG,"onResponse: " + body);

                    SubscriptionProductsBean basicBean = (SubscriptionProductsBean) response.body();
                  if(basicBean!=null) {
                      // The new list replaces the old one; then the first entry sets the amount
                      // label and the id.
                      productDetailsArrayList = basicBean.getData();
                      afterGettingProductActions();
                  }
                } else {
                    // For a non-2xx reply the text shown comes from WebUtils.readErrorMessages.
                    MessageUtilDialog.showMessageGray(root, PaymentActivity.this, WebUtils.readErrorMessages(response, PaymentActivity.this), Toast.LENGTH_SHORT);

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG,"onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                // On a network or conversion failure the dialog is closed and the throwable's own
                // message is shown.
                MessageUtilDialog.showMessageGray(root, PaymentActivity.this, t.getMessage(), Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Builds the filter body {"SubscriptionType":"Advertisement"} used only by the advertisement
     * product query. On a JSONException the object is returned as built so far.
     */
    JSONObject setParameters() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("SubscriptionType","Advertisement");

            Log.i(TAG,"setParametersGetCourtsFromLocation: JasonObject = " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Pays for the loaded product in three steps: a network check, then validation, then a JSON
     * post whose reply is parsed by hand with Gson.
     */
    private void purchaseProduct() {
        if (!WebUtils.isNetworkAvailable(this))
        {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), Toast.LENGTH_SHORT);

            return;
        }

        // Validation must run first, because it fills the card fields that prepareRequestDetails
        // reads.
        if (isCardDetailsNotValid()) {
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);

        // The body is built now from fields, so SubscriptionId and PaymentAmount are whatever the
        // product response last set, empty strings before it arrives.
        Call<ResponseBody> courts = apiInterface.makePayment(RequestBody.create(MediaType.parse("application/json"), String.valueOf(prepareRequestDetails())));
        courts.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.gc();
                MyUtils.dismissDialog();

                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, PaymentActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, PaymentActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (response.isSuccessful()) {
                    String body = "";
                    try {
                        // Reads the raw body text. An IOException is only printed and leaves body
                        // empty.
                        body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.i(TAG,"onResponse: " + body);
                    // Converting Json to Java Object
                    Gson gson = new Gson();
                    // Gson returns null for an empty string, and the null check below turns that
                    // into a server error.
                    PaymentDoneBeen obj = gson.fromJson(body, PaymentDoneBeen.class);
                    // Only a success value of 1 counts as paid; any other value shows the server's
                    // message and stops.
                    if (obj == null || obj.getSuccess() != 1) {
                        MessageUtilDialog.showMessageGray(root, PaymentActivity.this, obj == null ? getString(R.string.server_error) : obj.getMessage(), Toast.LENGTH_SHORT);
                        return;
                    }

                    Toast.makeText(PaymentActivity.this,getString(R.string.payment_done_msg),Toast.LENGTH_SHORT).show();
                    // An advertisement payment goes on to image compression and upload, and the
                    // screen stays open until that upload succeeds.
                    if(isAdvertisment && advertisementModel!=null){
                        startCompressTask();
                    }else {
                        MyPrefrences.getInstance(PaymentActivity.this).getUerData(PaymentActivity.this).setPremiumUser(true);
                        UserData userData = MyPrefrences.getInstance(PaymentActivity.this).getUerData(PaymentActivity.this);
                        userData.setPremiumUser(true);
                        // The premium flag reaches storage only when the modified object is
                        // written back through setUserData.
                        MyPrefrences.getInstance(PaymentActivity.this).setUserData(userData,PaymentActivity.this);

                        MyPrefrences.getInstance(PaymentActivity.this).getUerData(PaymentActivity.this);
                        PaymentSuccessfulDialog dialogBox = new PaymentSuccessfulDialog(PaymentActivity.this,obj);
                        // Finishing is tied to the dialog's dismissal, so the screen stays open
                        // until the user closes the dialog.
                        dialogBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                        dialogBox.show();
                    }
                } else {
                    // Non-2xx replies show the server's error text, and no card fields are
                    // cleared.
                    MessageUtilDialog.showMessageGray(root, PaymentActivity.this, WebUtils.readErrorMessages(response, PaymentActivity.this), Toast.LENGTH_SHORT);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i(TAG,"onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, PaymentActivity.this, t.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Chains two async steps. First it compresses the ad image from getImagePath, then in that
     * callback it resizes the logo from getLogoPath, and only then it uploads both byte arrays.
     * Each path is decoded into a bitmap just before its task is created.
     */
    void startCompressTask(){
        CompressImageTask.CompressComplete cb = new CompressImageTask.CompressComplete() {
            @Override
            public void onCompressComplete(byte[] byteArrayImagePath) {

                ResizeBitmapWithAspectRatio.ResizeBitmapWithAspectRatioComplete resizeBitmapWithAspectRatioComplete = new ResizeBitmapWithAspectRatio.ResizeBitmapWithAspectRatioComplete() {
                    @Override
                    public void onResizeBitmapWithAspectRatioComplete(byte[] logoByteArray) {
                        // A null logo result ends the chain with a message, and nothing is
                        // uploaded. The compressed main image is passed on without a check.
                        if(logoByteArray!=null){
                            webCallCreateAdvertisment(byteArrayImagePath,logoByteArray);
                        }else {
                            MessageUtilDialog.showMessageGray(root, PaymentActivity.this, "please select image", Toast.LENGTH_SHORT);
                        }
                    }
                };
                new ResizeBitmapWithAspectRatio(PaymentActivity.this, BitmapFactory.decodeFile(advertisementModel.getLogoPath()), resizeBitmapWithAspectRatioComplete).execute();

            }
        };

        new CompressImageTask(this,BitmapFactory.decodeFile(advertisementModel.getImagePath()),cb,75).execute();
    }

    /**
     * Returns true at the first failing check, after a toast, checking name, then number, then
     * CVV. When all pass it leaves the values in mCardName, mCardNumber and mCVV. Only emptiness
     * and more than 16 digits are rejected, so shorter numbers pass, and expiry is taken from the
     * spinners unchecked.
     */
    private boolean isCardDetailsNotValid() {
        if (TextUtils.isEmpty(tvCardName.getText().toString())) {
            Toast.makeText(this, R.string.empty_name_error, Toast.LENGTH_SHORT).show();
            return true;
        }else {
            mCardName  =tvCardName.getText().toString();

        }
        if (TextUtils.isEmpty(tvCardNumber.getText().toString())) {
            Toast.makeText(this, R.string.empty_number_error, Toast.LENGTH_SHORT).show();
            return true;
        }else if (tvCardNumber.getText().toString().replace(" ", "").length() > 16) {
            Toast.makeText(this, R.string.empty_valid_number_error, Toast.LENGTH_SHORT).show();
            return true;
        }else {
            mCardNumber = tvCardNumber.getText().toString();
            // Strips the grouping spaces added by the watcher, e.g. "1234 5678" becomes
            // "12345678".
            if(mCardNumber.contains(" ")){
                mCardNumber = mCardNumber.replaceAll(" ","");
            }
        }
        if (TextUtils.isEmpty(edCvv.getText().toString())) {
            Toast.makeText(this, R.string.empty_cvv_error, Toast.LENGTH_SHORT).show();
            return true;
        }else {
            mCVV = edCvv.getText().toString();
        }
        return false;
    }

    /**
     * Builds the payment body from stored user data and the fields filled by validation. Expiry
     * values are the spinner texts, such as "3" and a four-digit year.
     */
    private JSONObject prepareRequestDetails() {
        UserData userData = MyPrefrences.getInstance(this).getUerData(this);
        JSONObject jsonObjContent = new JSONObject();
        try {
            jsonObjContent.put("SubscriptionId",subscriptionID);
            jsonObjContent.put("UserId",userData.getUserID());
            jsonObjContent.put("Email",userData.getEmail());
            jsonObjContent.put("PaymentAmount",subscriptionAmount);
            jsonObjContent.put("CardNumber",mCardNumber);
            jsonObjContent.put("ExpirationYear",mExpirationYear);
            jsonObjContent.put("ExpirationMonth",mExpirationMonth);
            jsonObjContent.put("Cvc",mCVV);
            jsonObjContent.put("NameOnCard",mCardName);
            // SaveCard is added only when the box is checked. Otherwise the key is absent rather
            // than set to "0".
            if(cbSavePayment.isChecked()) {
                jsonObjContent.put("SaveCard", "1");
            }


        } catch (Exception e) {
            // Any exception leaves a partly filled object, which is still returned and sent.
            e.printStackTrace();
        }
        return jsonObjContent;
    }

    /**
     * Uses the first product only; an empty list leaves the amount, label and id unchanged.
     */
    private void afterGettingProductActions() {
        if(!productDetailsArrayList.isEmpty()){
            subscriptionAmount = productDetailsArrayList.get(0).getSubscriptionAmount();
            if(isAdvertisment){
                if(!TextUtils.isEmpty(subscriptionAmount)){
                    // Example: a per-day price "2.5" for 4 days gives 10.0, stored as "10.0" and
                    // shown as "$10.0". A non-numeric amount makes parseFloat throw.
                    Float amount = Float.parseFloat(subscriptionAmount) * advertisementModel.getNoOfdays();
                    subscriptionAmount = String.valueOf(amount);
                    mPaymentAmount.setText("$"+amount);
                }

            }
            else {
                // The plain subscription label has a space after "$", and the advertisement label
                // does not.
                mPaymentAmount.setText("$ " + subscriptionAmount);
            }

            subscriptionID = productDetailsArrayList.get(0).getSubscriptionId();
        }
    }




    ///create advertisment
    void webCallCreateAdvertisment(byte[] imageByteArray, byte[] logoByteArray) {
        if(advertisementModel==null){
            MessageUtilDialog.showMessageGray(root, this, "Unable to create advertisement.", Toast.LENGTH_SHORT);
            return;
        }
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        System.gc();
        apiInterface= APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);

        MediaType MEDIA_TYPE_IMAGE=MediaType.parse("image/jpeg");
        RequestBody bodyThumbnailFileNameGui = RequestBody.create(MEDIA_TYPE_IMAGE, imageByteArray);
        // The file name is the current time in milliseconds plus ".jpeg", and the logo part below
        // uses the same scheme.
        MultipartBody.Part imageFinal=MultipartBody.Part.createFormData("image",System.currentTimeMillis()+".jpeg",bodyThumbnailFileNameGui);

        RequestBody bodyThumbnailFileNameGui_for_logo = RequestBody.create(MEDIA_TYPE_IMAGE, logoByteArray);
        MultipartBody.Part logoFinal=MultipartBody.Part.createFormData("logo",System.currentTimeMillis()+".jpeg",bodyThumbnailFileNameGui_for_logo);

        // Each text part is built with "" + value, so a null getter result goes out as the text
        // "null".
        RequestBody   courtId =RequestBody.create(MultipartBody.FORM,""+advertisementModel.getSelectedCourt().getCourtId());
        RequestBody   userID =RequestBody.create(MultipartBody.FORM,""+MyPrefrences.getInstance(this).getUerData(this).getUserID());
        RequestBody   subscriptionId =RequestBody.create(MultipartBody.FORM,""+subscriptionID);
        RequestBody   Email =RequestBody.create(MultipartBody.FORM,""+MyPrefrences.getInstance(this).getUerData(this).getEmail());
        // Both dates go through MyUtils.changeDateFormate_dd_MM_yyyy_to_MM_dd_yyyy before being
        // sent as form text.
        RequestBody   StartingDate =RequestBody.create(MultipartBody.FORM,""+MyUtils.changeDateFormate_dd_MM_yyyy_to_MM_dd_yyyy(advertisementModel.getStartDate()));
        RequestBody   EndingDate =RequestBody.create(MultipartBody.FORM,""+MyUtils.changeDateFormate_dd_MM_yyyy_to_MM_dd_yyyy(advertisementModel.getEndDate()));
        RequestBody   companyName =RequestBody.create(MultipartBody.FORM,""+advertisementModel.getCompanyName());
        RequestBody   companyDescription =RequestBody.create(MultipartBody.FORM,""+advertisementModel.getCompanyDescription());



        Call<ResponseStatus> list_of_current_event_courts = apiInterface.CreateAdvertisement( imageFinal,logoFinal, courtId,
                userID,subscriptionId,Email,StartingDate, EndingDate,companyName,companyDescription);
        // Raw callback: the body is cast to ResponseStatus before isSuccessful is checked. On a
        // non-2xx reply Retrofit's body() is null, so the cast yields null and that branch is not
        // reached.
        list_of_current_event_courts.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                System.gc();
                Log.i(TAG, "onResponse: success");
                MyUtils.dismissDialog();

                ResponseStatus responseStatusObj=(ResponseStatus) response.body();
                if (response.isSuccessful()) {
                    if (responseStatusObj != null) {
                        // Only 1 and 0 are handled. Any other success value closes the progress
                        // dialog and shows nothing.
                        switch (responseStatusObj.getSuccess()) {
                            case 1:
                                Intent intent = new Intent();
                                // The caller gets the shown amount label, with its "$" prefix, and
                                // the subscription id under the key verificationCode.
                                intent.putExtra("price",mPaymentAmount.getText().toString());
                                intent.putExtra("verificationCode",subscriptionID);
                                // 98 is the result code the launching screen has to match to read
                                // these extras.
                                setResult(98,intent);
                                finish();
                                break;
                            case 0:
                                MessageUtilDialog.showMessageGray(root, PaymentActivity.this, "" + responseStatusObj.getMessage(), Toast.LENGTH_SHORT);
                                Log.i(TAG, "onResponse: " + "RESULT 0 - " + responseStatusObj.getMessage());
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, PaymentActivity.this, "Error Message", Toast.LENGTH_SHORT);
                        Log.i(TAG, "onResponse: " + "Error Message");
                    }
                } else {
                    // A non-2xx reply leaves the screen open, so the user can retry the payment
                    // flow.
                    Log.i(TAG, "onResponse: " + "RESULT - " + WebUtils.readErrorMessages(response, PaymentActivity.this));
                    MessageUtilDialog.showMessageGray(root, PaymentActivity.this, WebUtils.readErrorMessages(response, PaymentActivity.this), Toast.LENGTH_SHORT);

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                // On failure the screen stays open after the message.
                MessageUtilDialog.showMessageGray(root, PaymentActivity.this, t.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

}
