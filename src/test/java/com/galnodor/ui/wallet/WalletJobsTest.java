/*
 * Runs the wallet, card, Pix and coupon screens as a signed-in passenger against the server that
 * TestSupport.server() returns, which setUp keeps so tearDown can restore it. Most tests sign in,
 * open WalletActivity with the extras the ride request screen passes, click through views, and
 * wait for preference values, toasts, dialogs or server rows to change. Server rows are read and
 * written with TestSupport.master. Helpers open the wallet and coupons screens, find coupon rows
 * inside the CouponFragment's RecyclerView, and look up a ride's Pix charge id.
 */
package com.galnodor.ui.wallet;

import static com.galnodor.TestSupport.signIn;
import static com.galnodor.TestSupport.waitFor;
import static com.galnodor.TestSupport.waitForNextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnodor.MobAppsApplication;
import com.galnodor.TestSupport;
import com.galnodor.data.PassengerPreferences;
import com.galnodor.ui.coupons.CouponFragment;
import com.galnodor.ui.coupons.CouponsActivity;
import com.galnodor.ui.pix.PixActivity;
import com.galnodor.ui.wallet.addCard.AddCardActivity;
import app.binding.ActivityWalletBinding;
import com.mobapps.client.brcar.R;
import com.parse.ParseTestServer;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Wallet, cards, Pix and coupons against the Parse backend stand-in (stubs/parse-server, seed/wallet.js): the
 * seeded passenger of Campinas, whose city offers cash, card and Pix.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
public class WalletJobsTest {
    /**
     * The position passed as the lat and lng extras of every wallet opened here.
     */
    private static final double LAT = -22.9099, LNG = -47.0626;
    private final MobAppsApplication app = (MobAppsApplication) RuntimeEnvironment.getApplication();
    /**
     * Read after clicks to see what the screens stored; JUnit builds a new test instance, and so
     * new fields, for each test.
     */
    private final PassengerPreferences prefs = app.getPreferences();
    /**
     * Set in setUp. It is used to restore ParseTestServer in tearDown and to build the expected
     * card page URL.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // twoCards(true) goes with the wallet assertions that expect two cards; tearDown sets it
        // back to false.
        TestSupport.twoCards(true);
    }

    @After
    public void tearDown() throws Exception {
        ParseTestServer.use(server, 1000);
        TestSupport.twoCards(false);
        ParseUser.logOut();
    }

    /**
     * The wallet fills its balance, its cards and the city's methods, with cash selected at first.
     * Picking Pix or credits then stores that choice as the active method for rides.
     */
    @Test
    public void walletShowsBalanceCardsAndCityMethodsAndTheChosenMethodIsTheRides() throws Exception {
        signIn();
        WalletActivity wallet = openWallet();
        // Binding to the content root that the activity inflated gives typed access to its views
        // without inflating them a second time.
        ActivityWalletBinding w = ActivityWalletBinding.bind(root(wallet));

        // The balance text is compared exactly, so the value must be formatted with two decimals,
        // as 25.50.
        waitFor(() -> "25.50".equals(w.walletBalance.getText().toString()));
        waitFor(() -> "Pix".equals(w.methodPixTitle.getText().toString()));
        // Adapter count and child count are waited on separately, since the adapter can report two
        // cards before the list has laid out two rows.
        waitFor(() -> w.cardList.getAdapter() != null && w.cardList.getAdapter().getItemCount() == 2);
        waitFor(() -> w.cardList.getChildCount() == 2);
        TestSupport.assertReadable(wallet.getWindow().getDecorView());
        // labelOf reads the sibling placed just before each value view.
        assertEquals(app.getString(R.string.activity_wallet_balance_label), labelOf(w.walletBalance));
        assertEquals(app.getString(R.string.activity_wallet_min_credits_label), labelOf(w.minCreditsInfo));
        assertEquals(app.getString(R.string.activity_wallet_use_credits), w.methodCredits.getText().toString());
        assertEquals(View.VISIBLE, w.containerMethodMoney.getVisibility());
        assertEquals(View.VISIBLE, w.containerMethodCreditCard.getVisibility());
        assertEquals(View.GONE, w.containerMethodVoucher.getVisibility());
        assertEquals(View.GONE, w.containerMethodDebitCard.getVisibility());
        assertTrue(w.methodMoney.isSelected());                                   // cash until another is chosen

        w.methodPix.performClick();                                               // Pix: its alert first
        // Choosing Pix stores its method id and sets PAYMENT_CHANGE on the result intent before
        // the alert is answered.
        assertEquals("f42a780b3c", prefs.getPaymentMethodActive());
        assertTrue(shadowOf(wallet).getResultIntent().getBooleanExtra("PAYMENT_CHANGE", false));
        assertTrue(w.methodPix.isSelected());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.payment_method_pix), shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the alert's positive button is what turns isPixAlertEnabled false. The wait
        // allows for that value being written after the click.
        waitFor(() -> !prefs.isPixAlertEnabled());

        w.methodCredits.performClick();                                // 25.50 above the minimum
        assertTrue(prefs.hasPaymentCredits());
    }

    /**
     * Tapping a card saves it as the client's defaultCardId on the server and updates the stored
     * method and last digits. With the server unreachable, tapping another card shows the update
     * error, and the stored card stays card_b.
     */
    @Test
    public void choosingTheDefaultCardSavesItAndRollsBackWhenTheServerFails() throws Exception {
        signIn();
        RecyclerView cards = openWallet().findViewById(R.id.cardList);
        waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null);

        // The click goes to the second row's cardContainer, not to the row itself.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardContainer).performClick();
        // Reading the server row with a master request shows the choice reached the backend, not
        // only the preferences.
        waitFor(() -> "card_b".equals(TestSupport.master("GET", "classes/Cliente/CliPax0001", null).optString("defaultCardId")));
        waitFor(() -> "VD5cfPDBvE".equals(prefs.getPaymentMethodActive()));
        assertEquals("0004", prefs.getCreditCardLastDigits());

        ParseTestServer.use("http://127.0.0.1:9/parse/", 10);                   // nothing answers there
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardContainer).performClick();
        waitFor(() -> app.getString(R.string.wallet_update_card_error).equals(ShadowToast.getTextOfLatestToast()));
        // The stored card is still card_b after the failed save, so row 0's card never became the
        // active one.
        assertEquals("card_b", prefs.getCreditCard());
    }

    @Test
    public void addCardLoadsTheRegistrationPageWithTheSessionAndItsFinishGoesBack() throws Exception {
        signIn();
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.addCardButton).performClick();
        Intent next = waitForNextScreen(wallet);
        // waitForNextScreen only returns the intent, so the add card screen is built from it by
        // hand.
        AddCardActivity addCard = Robolectric.buildActivity(AddCardActivity.class, next).setup().get();
        WebView page = addCard.findViewById(R.id.webView);

        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // The expected URL is the server root without "/parse/", then the page path, then
        // clientId, appId and the current session token, with the query starting "?&" exactly as
        // the screen builds it.
        assertEquals(server.replace("/parse/", "") + "/public/stripe/payment-method-register.html?&clientId=CliPax0001"
                + "&appId=" + app.getString(R.string.parse_application_id)
                + "&sessionToken=" + ParseUser.getCurrentUser().getSessionToken(), url);
        // A plain GET of the same URL must answer 200, so the page exists on the server and is not
        // only named in the WebView.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        TestSupport.assertReadable(addCard.getWindow().getDecorView());

        ((AddCardActivity.WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).finish();
        // After finish() is called on the JavaScript interface registered as "Android", the
        // activity must finish.
        waitFor(addCard::isFinishing);
    }

    @Test
    public void addCardWithoutASessionShowsTheLoadErrorAndLeaves() throws Exception {
        // Built with no intent and no signed-in user, the add card screen shows its load error
        // dialog, and OK closes it.
        Activity addCard = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.activity_add_card_error_dialog_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(addCard::isFinishing);
    }

    /**
     * The Pix screen shows the charge code for the ride price. Its status switches to paid once
     * the server row says pago and the screen is resumed.
     */
    @Test
    public void pixScreenShowsTheCodeToPayAndThenThatItIsPaid() throws Exception {
        signIn();
        // Any charge left by an earlier run is deleted first. When pixCharge finds none it returns
        // "none", and the DELETE then names that id.
        TestSupport.master("DELETE", "classes/PixCobranca/" + pixCharge("RidePixT01"), null);
        // Kept as a controller so the test can pause and resume the activity later.
        ActivityController<PixActivity> pix = Robolectric.buildActivity(PixActivity.class,
                new Intent(app, PixActivity.class).putExtra("rideId", "RidePixT01").putExtra("ridePrice", 23.4)).setup();
        TextView code = pix.get().findViewById(R.id.inputPixKey);
        android.widget.ViewFlipper status = pix.get().findViewById(R.id.viewStatus);

        waitFor(() -> code.getText().length() > 0);
        // The code must contain the price as 23.40, formatted from the 23.4 extra, and end with
        // four uppercase hex digits; the code is the failure message.
        assertTrue(code.getText().toString(), code.getText().toString().matches("000201.*540523\\.40.*6304[0-9A-F]{4}"));
        assertEquals(R.id.cardView3, status.getCurrentView().getId());               // unpaid
        assertEquals("23.40", ((TextView) pix.get().findViewById(R.id.ridePriceText)).getText().toString());
        TestSupport.assertReadable(pix.get().getWindow().getDecorView());

        // The status is changed directly on the server, then the screen is paused and resumed so
        // that it reads the status again.
        TestSupport.master("PUT", "classes/PixCobranca/" + pixCharge("RidePixT01"), "{\"status\":\"pago\"}");
        pix.pause().resume();
        waitFor(() -> status.getCurrentView().getId() == R.id.paymentOk);
    }

    /**
     * Both coupons seeded for the place are listed. Choosing one stores its object id for the next
     * ride, and pressing the same button again clears the selection.
     */
    @Test
    public void couponsOfThePlaceListAndOneIsChosenForTheNextRideOrCleared() throws Exception {
        signIn();
        CouponsActivity coupons = openCoupons();
        waitFor(() -> couponList(coupons) != null && couponList(coupons).getAdapter() != null);
        // Both rows must be bound before their codes are read, and itemView returns null until
        // then.
        waitFor(() -> couponList(coupons).getAdapter().getItemCount() == 2 && itemView(coupons, 1) != null);
        assertEquals("BEMVINDO", ((TextView) itemView(coupons, 0).findViewById(R.id.couponsCode)).getText().toString());
        assertEquals("VIAGEM5", ((TextView) itemView(coupons, 1).findViewById(R.id.couponsCode)).getText().toString());
        TestSupport.assertReadable(coupons.getWindow().getDecorView());

        itemView(coupons, 1).findViewById(R.id.codeboxButtonActive).performClick();
        assertEquals("CupViagem5", prefs.getCouponSelected());
        // itemView is looked up again inside the wait, because the row may be rebound with a new
        // view when its label changes to coupon_clear.
        waitFor(() -> itemView(coupons, 1) != null && app.getString(R.string.coupon_clear).equals(
                ((TextView) itemView(coupons, 1).findViewById(R.id.codeboxButtonActive)).getText().toString()));
        itemView(coupons, 1).findViewById(R.id.codeboxButtonActive).performClick();
        assertNull(prefs.getCouponSelected());
    }

    /**
     * An expired typed code shows the invalid dialog and selects nothing. "viagem5" in lower case
     * still validates and selects CupViagem5.
     */
    @Test
    public void aTypedCodeIsValidatedAndABadOneShowsItsError() throws Exception {
        signIn();
        CouponsActivity coupons = openCoupons();

        // typeCode resets ShadowAlertDialog first, so dialogTitleWhenShown sees only the dialog
        // this submission opens.
        typeCode(coupons, "EXPIRADO");
        assertEquals(app.getString(R.string.activity_coupons_invalid_title), dialogTitleWhenShown());
        assertNull(prefs.getCouponSelected());

        typeCode(coupons, "viagem5");
        assertEquals(app.getString(R.string.payment_voucher_validate), dialogTitleWhenShown());
        assertEquals("CupViagem5", prefs.getCouponSelected());
    }

    /**
     * A coupon code delivered in a push is validated and chosen when the coupons screen opens,
     * with no dialog shown.
     */
    @Test
    public void aPushedCouponIsAppliedWithoutAsking() throws Exception {
        signIn();
        // the host's part: a push with a coupon delivered to the app's messaging service
        Robolectric.setupService(com.galnodor.services.NotificationService.class).onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("passenger@fcm.googleapis.com")
                        .addData("title", "Cupom").addData("body", "Um cupom para você").addData("coupon", "BEMVINDO").build());
        // The messaging service stores the pushed code before any screen is opened.
        waitFor(() -> "BEMVINDO".equals(prefs.getCouponPush()));
        openCoupons();
        // chosen, then the pushed code cleared, both by the validation's background work
        waitFor(() -> "CupBemVin1".equals(prefs.getCouponSelected()) && "".equals(prefs.getCouponPush()));
        // No dialog at all, unlike a typed code, which ends in the validation dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // The wallet as the ride request screen opens it to choose the method (ConfirmarActivity.openMethodPayment).
    private WalletActivity openWallet() {
        // Each call builds a new wallet through setup(), so every test gets its own resumed
        // instance.
        return Robolectric.buildActivity(WalletActivity.class, new Intent(app, WalletActivity.class)
                .putExtra("lat", LAT).putExtra("lng", LNG).putExtra("backToSelect", true)).setup().get();
    }

    // The label shown just before a value the screen fills in.
    private static String labelOf(View value) {
        android.view.ViewGroup parent = (android.view.ViewGroup) value.getParent();
        // The label must be the sibling just before the value in the same parent. A value that is
        // its parent's first child gives getChildAt(-1), which is null, and the call then throws.
        return ((TextView) parent.getChildAt(parent.indexOfChild(value) - 1)).getText().toString();
    }

    private static View root(Activity activity) {
        // The first child of android.R.id.content is the view the activity set as its content.
        return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    // The coupons, opened by the wallet's addCouponButton.
    private CouponsActivity openCoupons() {
        // The coupons screen is reached through the wallet's button, so its intent carries
        // whatever the wallet puts in it.
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.addCouponButton).performClick();
        return Robolectric.buildActivity(CouponsActivity.class, waitForNextScreen(wallet)).setup().get();
    }

    private static RecyclerView couponList(CouponsActivity activity) {
        // The list is the CouponFragment's root view itself. The result is null until such a
        // fragment has created its view, and callers wait that out.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponFragment && f.getView() != null) return (RecyclerView) f.getView();
        }
        return null;
    }

    private static View itemView(CouponsActivity activity, int position) {
        RecyclerView.ViewHolder holder = couponList(activity).findViewHolderForAdapterPosition(position);
        // Null while the row is not bound yet, so the waits treat it as not ready.
        return holder == null ? null : holder.itemView;
    }

    private static void typeCode(CouponsActivity activity, String code) {
        ShadowAlertDialog.reset();
        ((TextView) activity.findViewById(R.id.codeboxEdittext)).setText(code);
        activity.findViewById(R.id.codeboxSubmit).performClick();
    }

    private static String dialogTitleWhenShown() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    // The objectId of the ride's Pix charge, made by the server's pixCharge on its first call.
    private String pixCharge(String rideId) throws Exception {
        // The where filter is JSON and is URL-encoded for the REST query string.
        String where = java.net.URLEncoder.encode("{\"rideId\":\"" + rideId + "\"}", "UTF-8");
        org.json.JSONArray rows = TestSupport.master("GET", "classes/PixCobranca?where=" + where, null).getJSONArray("results");
        // Only the first matching charge is used; "none" comes back when the ride has no charge.
        return rows.length() == 0 ? "none" : rows.getJSONObject(0).getString("objectId");
    }

}
