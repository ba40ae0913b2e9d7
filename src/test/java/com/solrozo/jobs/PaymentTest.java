package com.solrozo.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.Web.APIClient;
import com.solrozo.activities.HomeActivity;
import com.solrozo.payment.PaymentActivity;
import com.solrozo.payment.PaymentSuccessfulDialog;
import com.solrozo.payment.saveCards.SaveCardActivity;
import com.solrozo.stubserver.ServerAccess;
import com.solrozo.ui_components.MessageUtilDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J53–J55: the subscription bought by card, from Home's drawer item Payment. card.io's classes carry no stack map
 * frames (Dalvik needs none); instrumenting them lets the JVM's verifier load them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.card")
public class PaymentTest {

    /** J53: no saved card, so Payment opens the card form; with billing approved the purchase makes the user premium. */
    @Test
    public void buySubscriptionWithNewCard() throws Exception {
        signIn("pay53");
        PaymentActivity payment = cardForm(openPayment());
        fillCard(payment, "Pat Payer", "4111111111111111", "123");
        EditText number = payment.findViewById(R.id.tv_card_number);
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        assertEquals(payment.getResources().getColor(R.color.black), number.getCurrentTextColor());
        ServerAccess.approveBilling(true);
        try {
            payment.findViewById(R.id.btnBuy).performClick();
            TestHost.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof PaymentSuccessfulDialog);
        } finally {
            ServerAccess.approveBilling(false);
        }
        assertTrue(MyPrefrences.getInstance(APP).getUerData(APP).isPremiumUser());
        assertTrue(serverSaysPremium("pay53"));
    }

    /** J54: a saved card is listed masked; choosing it and Buy makes the user premium. */
    @Test
    public void buySubscriptionWithSavedCard() throws Exception {
        String me = signIn("pay54");
        saveCard(me, "5555555555554444");
        SaveCardActivity cards = openPayment();
        RecyclerView list = cards.findViewById(R.id.rvPayment);
        assertEquals("XXXX-XXXX-XXXX-4444", text(row(list, 0), R.id.tvCardNumber));
        row(list, 0).findViewById(R.id.ivCardSelected).performClick();
        ServerAccess.approveBilling(true);
        try {
            cards.findViewById(R.id.btnBuy).performClick();
            TestHost.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof PaymentSuccessfulDialog);
        } finally {
            ServerAccess.approveBilling(false);
        }
        assertTrue(MyPrefrences.getInstance(APP).getUerData(APP).isPremiumUser());
        assertTrue(serverSaysPremium("pay54"));
    }

    /** J55: deleting the chosen card reloads the list without it; Buy then asks for a card instead of paying. */
    @Test
    public void deleteSavedCard() throws Exception {
        String me = signIn("pay55");
        saveCard(me, "4000056655665556");
        saveCard(me, "4012888888881881");
        SaveCardActivity cards = openPayment();
        RecyclerView list = cards.findViewById(R.id.rvPayment);
        TestHost.waitFor("both cards", () -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.ivCardSelected).performClick();
        row(list, 0).findViewById(R.id.ivDeleteCard).performClick();
        TestHost.waitFor("the reloaded list", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("XXXX-XXXX-XXXX-1881", text(row(list, 0), R.id.tvCardNumber));
        assertEquals(1, savedCards(me).length());

        MessageUtilDialog.snackbar = null;
        cards.findViewById(R.id.btnBuy).performClick();
        settle();
        assertEquals("Please select card!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shownMessage());
    }

    /** The card form refuses an empty name, number or CVV before any call. */
    @Test
    public void emptyCardFieldsAreRefused() {
        signIn("pay53empty");
        PaymentActivity payment = cardForm(openPayment());
        MessageUtilDialog.snackbar = null;
        fillCard(payment, "", "4111111111111111", "123");
        assertRefused(payment, R.string.empty_name_error);
        ((EditText) payment.findViewById(R.id.tv_card_number)).setText("");
        fillCard(payment, "Pat Payer", "", "123");
        assertRefused(payment, R.string.empty_number_error);
        fillCard(payment, "Pat Payer", "4111111111111111", "");
        assertRefused(payment, R.string.empty_cvv_error);
    }

    /** The billing stand-in declines: its message is shown and the user stays without premium. */
    @Test
    public void declinedCardShowsMessageAndNoPremium() throws Exception {
        signIn("pay53declined");
        PaymentActivity payment = cardForm(openPayment());
        fillCard(payment, "Pat Payer", "4111111111111111", "123");
        MessageUtilDialog.snackbar = null;
        payment.findViewById(R.id.btnBuy).performClick();
        TestHost.waitFor("the decline", () -> shownMessage() != null);
        assertEquals("Your card was declined. The payment was not made.", shownMessage());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaymentSuccessfulDialog);
        assertFalse(MyPrefrences.getInstance(APP).getUerData(APP).isPremiumUser());
        assertFalse(serverSaysPremium("pay53declined"));
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    private static final Application APP = RuntimeEnvironment.getApplication();

    private static String signIn(String userName) {
        TestHost.server();
        return TestHost.signIn(APP, userName).getLoginData().getUserID();
    }

    /** Home as the app opens it for a signed-in user; its drawer item Payment starts SaveCardActivity. */
    private static SaveCardActivity openPayment() {
        TestHost.createProviders();
        TestHost.bindChatService(APP);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.nav_payment).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SaveCardActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SaveCardActivity.class, intent).setup().get();
    }

    /** Without saved cards SaveCardActivity hands over to the card form; waits for its plan's price. */
    private static PaymentActivity cardForm(SaveCardActivity cards) {
        TestHost.waitFor("the card form", cards::isFinishing);
        Intent intent = shadowOf(cards).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        TestHost.waitFor("the price", () -> text(payment, R.id.txt_payment_ammount).startsWith("$"));
        return payment;
    }

    /** Types the card as a person does, one key at a time (the number field's watcher groups the digits). */
    private static void fillCard(Activity payment, String name, String number, String cvv) {
        ((EditText) payment.findViewById(R.id.tv_card_name)).setText(name);
        EditText numberField = payment.findViewById(R.id.tv_card_number);
        for (char c : number.toCharArray()) {
            numberField.append(String.valueOf(c));
        }
        ((EditText) payment.findViewById(R.id.ed_cvv)).setText(cvv);
    }

    /** Clicks Buy and checks the form's refusal; no call is made, so no reply is shown. */
    private static void assertRefused(PaymentActivity payment, int message) {
        payment.findViewById(R.id.btnBuy).performClick();
        settle();
        assertEquals(payment.getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shownMessage());
    }

    /** Runs the main looper until the app's calls have answered. */
    private static void settle() {
        OkHttpClient client = (OkHttpClient) APIClient.getClient().callFactory();
        TestHost.waitFor("the replies", () -> client.dispatcher().runningCallsCount() == 0);
    }

    /** A card kept by the server: an approved advertisement payment with SaveCard=1 (the subscription stays unpaid). */
    private static void saveCard(String userId, String number) throws Exception {
        ServerAccess.approveBilling(true);
        try {
            TestHost.post("/api/Payment/Pay", new JSONObject().put("SubscriptionId", "ADVERTISEMENT-DAILY").put("UserId", userId)
                    .put("CardNumber", number).put("ExpirationMonth", "12").put("ExpirationYear", "2040")
                    .put("Cvc", "123").put("NameOnCard", "Pat Payer").put("SaveCard", "1"));
        } finally {
            ServerAccess.approveBilling(false);
        }
    }

    private static org.json.JSONArray savedCards(String userId) throws Exception {
        return new JSONObject(TestHost.post("/api/Payment/GetSavedCards", new JSONObject().put("UserId", userId)))
                .getJSONArray("data");
    }

    /** The list's row at this position, once laid out (after the saved cards arrive and the plans too). */
    private static android.view.View row(RecyclerView list, int position) {
        TestHost.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean serverSaysPremium(String userName) throws Exception {
        String reply = TestHost.post("/api/User/Login", new JSONObject().put("UserName", userName).put("Password", "secret1"));
        return new JSONObject(reply).getJSONObject("data").getBoolean("IsPremiumUser");
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String shownMessage() {
        return MessageUtilDialog.snackbar == null ? null
                : ((TextView) MessageUtilDialog.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }
}
