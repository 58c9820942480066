/*
 * Drives the charging tab end to end under Robolectric. Each test logs a fresh user in, tops up
 * 200, starts charges directly with PileDetailModel's requests and moves the test server's clock
 * forward. It then brings the home back to the foreground and reads or taps the charging page, its
 * dialogs and the completed-order screen. The helpers share the logged-in user and the list of
 * started charges, and every `standin` call carries that user's uid and token, so `logIn` must run
 * before any of them. Waits poll through `AppLogin.waitFor`, and clicks are followed by idling the
 * main looper so that posted work runs.
 */
package com.valsalin.hoocharge.ui.pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.ChargingFragmentBinding;
import com.valsalin.hoocharge.databinding.CompletedOrderActivityBinding;
import com.valsalin.hoocharge.databinding.PileFragmentBinding;
import com.valsalin.hoocharge.entity.StartChargeEntity;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.pile.PileDetailModel;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.WebViewActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.viewmodel.pile.PileVm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The charging session and after (jobs E1-E6): from the Charge tab, with a charge started by the requests of the
 * app's confirmation screen, against the server stand-in (place 1090: 30 kW piles, 0.80 or 1.60 per kWh).
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingJobsTest {
    /**
     * Counts logins in this JVM, so two logins within the same second still get different mobile
     * numbers.
     */
    private static int users;
    /**
     * Each entry is {pid, startChargeSeq}. `start` fills it, the teardown stops each entry, and
     * the coupon test reads entry 0.
     */
    private final List<String[]> charges = new ArrayList<>();
    private ActivityController<MainTabActivity> homeScreen;
    private MainTabActivity home;
    private User user;

    @Before
    public void logIn() throws Exception {
        AppLogin.reset();
        // This payment result status stays for the whole test unless a test sets another, as the
        // package test does before its second order.
        PayTask.setResultStatus("6001");
        // `stop` only waits for the static `sOrderCompletedDialog` to be non-null and showing, so
        // one left from an earlier test could satisfy that wait.
        CommonDialog.closeOrderCompletedDialog();
        // Last four digits of the epoch second, then the login count. At a second ending in 1234
        // on the third login this gives 13612340003.
        String mobile = String.format("136%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++users);
        homeScreen = AppLogin.track(Robolectric.buildActivity(MainTabActivity.class)).setup();
        home = homeScreen.get();
        // `user` must be set before the top-up below, because `standin` reads its uid and token.
        user = AppLogin.logIn(home, mobile);
        // the user tops up 200 and the payment channel confirms it
        standin("standin/pay?orderId=" + standin("app/pay/otherOrder?money=200&payType=2").getAsJsonObject().get("orderId").getAsString());
    }

    @After
    public void stopCharges() throws Exception {
        // The screens close first, then a stop request goes out for each recorded charge. Because
        // `standin` asserts a zero code, any stop the server answers with another code fails the
        // teardown.
        AppLogin.closeScreens();
        for (String[] charge : charges) {
            standin("charge/stop?pid=" + charge[0] + "&startChargeSeq=" + charge[1]);
        }
    }

    /** A call to the server stand-in as the logged-in user (test controls, and what the user did elsewhere). */
    private JsonElement standin(String pathAndQuery) throws IOException {
        // The credentials are joined with "&" when the path already has a query and with "?"
        // otherwise. So "system/timestamp" gains "?uid=…", while "charge/stop?pid=…" gains
        // "&uid=…".
        String url = "https://api3.charging-service.example/" + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?")
                + "uid=" + user.getUid() + "&token=" + user.getToken();
        // A synchronous call on a new client. Try-with-resources closes the response once the body
        // has been read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The body must be a JSON object; anything else throws here.
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any non-zero code fails the calling test, with the path and the whole answer in the
            // message.
            assertEquals(pathAndQuery + ": " + answer, 0, answer.get("code").getAsInt());
            // Returns only the "data" member. Callers chain `getAsJsonObject` or similar on it, so
            // a missing member surfaces as an exception at the call site.
            return answer.get("data");
        }
    }

    /** Starts a charge (or a reservation) with the request that the confirmation screen sends. */
    private void start(String pid, boolean reserve, float limit) throws IOException {
        // Server time rather than the device clock, because the tests move the server's clock with
        // standin/clock.
        long serverTime = standin("system/timestamp").getAsLong();
        PileDetailModel model = new PileDetailModel();
        // The reservation time is one hour after server time, formatted in the default time zone
        // to the minute. Dropping the seconds is why the reservation test accepts 58 to 60 minutes
        // left.
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(serverTime + 3_600_000L));
        // `blockingFirst` waits for the server's answer, so a charge is running, or reserved, once
        // `start` returns; an error from the request is thrown here. A limit above 0 passes 1 as
        // the flag before it.
        StartChargeEntity started = (reserve ? model.reservation(pid, 0, null, at, null, 0, 1, 0f)
                : model.startCharge(pid, 0, null, 0, limit > 0 ? 1 : 0, limit)).blockingFirst();
        // Recorded only after the server accepted the start, so the teardown never tries to stop a
        // charge that was not created.
        charges.add(new String[]{pid, started.getStartChargeSeq()});
    }

    /** The Charge tab as the home shows it on coming back from the confirmation screen, with its charging page. */
    private ChargingFragmentBinding chargingPage() throws Exception {
        // Runs the home through the lifecycle callbacks it gets when another screen closes over
        // it. The page then loads the charges started behind its back.
        homeScreen.pause().stop().restart().start().resume();
        // Index 0 is the Charge tab. The same index is used below to reach its fragment.
        AppLogin.tab(home, 0);
        Fragment pile = home.getTabFragmentList().get(0);
        // The container switches to the charging page only after the charge list arrives, hence
        // the wait. The assertion afterwards catches a wait that timed out, since `waitFor`
        // returns rather than fails.
        AppLogin.waitFor(() -> pile.getChildFragmentManager().findFragmentById(R.id.fl_frag_container) instanceof ChargingFragment);
        Fragment charging = pile.getChildFragmentManager().findFragmentById(R.id.fl_frag_container);
        assertTrue("no charging page: " + charging, charging instanceof ChargingFragment);
        ChargingFragmentBinding page = DataBindingUtil.getBinding(charging.getView());
        // A non-empty status means the first charging data has been bound to the page.
        AppLogin.waitFor(() -> page.tvStatus.getText().length() > 0);
        return page;
    }

    private static void waitFor(View view, String text) throws InterruptedException {
        // Waits for the text and then asserts it, so a timeout fails with every shown text in the
        // message.
        AppLogin.waitFor(() -> AppLogin.texts(view).contains(text));
        assertTrue(text + " not in: " + AppLogin.texts(view), AppLogin.texts(view).contains(text));
    }

    /** Taps a shown text of a view through the nearest view that takes clicks. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no shown text " + text + " in " + AppLogin.texts(root), view);
        // Climbs from the matched TextView to the nearest ancestor with a click listener. If none
        // has one, the click goes to the top view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Skips INVISIBLE and GONE subtrees, so a text that is only hidden is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must be equal; a text that merely contains the wanted one does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The showing dialog with this text (another, such as the car-model question, may have opened after it). */
    private static AlertDialog dialog(String text) throws InterruptedException {
        // A one-element array lets the lambda hand out its result.
        AlertDialog[] found = new AlertDialog[1];
        AppLogin.waitFor(() -> {
            // Every matching dialog overwrites the earlier one, so the last showing match in the
            // shown list is returned.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d instanceof AlertDialog && AppLogin.texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        assertNotNull("no dialog shows " + text + "; latest: " + AppLogin.dialogText(), found[0]);
        return found[0];
    }

    /** Presses a button of the dialog that shows the text of this resource. */
    private static void press(int text, int which) throws InterruptedException {
        // Resolves the string resource so the dialog is matched by the text the app put in it.
        dialog(RuntimeEnvironment.getApplication().getString(text)).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stops the charge from its page: the confirmation, then the order-completed dialog once the charge ended. */
    private void stop(ChargingFragmentBinding page) throws Exception {
        // Taps the "结束充电" label; `tap` climbs to the view that handles the click.
        tap(page.getRoot(), "结束充电");
        press(R.string.charging_stop_message, DialogInterface.BUTTON_POSITIVE);
        // Waits until the app shows the static order-completed dialog once the charge has ended.
        AppLogin.waitFor(() -> CommonDialog.sOrderCompletedDialog != null && CommonDialog.sOrderCompletedDialog.isShowing());
        assertNotNull("no order-completed dialog; toast " + ShadowToast.getTextOfLatestToast(), CommonDialog.sOrderCompletedDialog);
    }

    /** With no charge left the tab goes back to its entrance while the user reads the order-completed dialog. */
    private void entrance() throws InterruptedException {
        Fragment pile = home.getTabFragmentList().get(0);
        // Waits because the switch to the entrance happens after the empty charge list comes back.
        AppLogin.waitFor(() -> pile.getChildFragmentManager().findFragmentById(R.id.fl_frag_container) instanceof PileEntranceFragment);
        assertTrue(pile.getChildFragmentManager().findFragmentById(R.id.fl_frag_container) instanceof PileEntranceFragment);
    }

    private static float number(CharSequence text) {
        // Keeps only digits and dots: "¥23.99" gives 23.99. Two numbers run together, as "1 / 2"
        // gives 12, and a text with no digits throws.
        return Float.parseFloat(text.toString().replaceAll("[^0-9.]", ""));
    }

    /**
     * The energy that the page shows. The stand-in counts a charge's energy from a second after its start (its
     * "starting" state), so whole minutes at 30 kW may show 0.01 kWh less (29.99 for an hour).
     */
    private static float energy(ChargingFragmentBinding page) {
        return number(page.tvEnergy.getText());
    }

    /** Stops a charge of an hour and opens its order from the order-completed dialog. */
    private CompletedOrderActivityBinding completedOrder() throws Exception {
        // An hour at 30 kW, so the order should show about 30 kWh.
        start("1090001", false, 0);
        standin("standin/clock?minutes=60");
        ChargingFragmentBinding page = chargingPage();
        stop(page);
        entrance();
        ((AlertDialog) CommonDialog.sOrderCompletedDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button of the order-completed dialog opens the completed-order screen,
        // which is bound here.
        CompletedOrderActivityBinding order = AppLogin.binding(AppLogin.next(CompletedOrderActivity.class));
        // The place name, then a non-empty balance, mark the order as loaded.
        waitFor(order.getRoot(), "东单充电中心");
        AppLogin.waitFor(() -> order.tvBalance.getText().length() > 0);
        return order;
    }

    /** Rate slots of place 1090: 0.80 or 1.60 per kWh, by the hour the charge began. */
    private static void assertCost(float energy, float cost) {
        // Example: 23.99 for 29.99 kWh gives a rate of 0.80, and 47.98 gives 1.60. Either passes,
        // with 0.02 of tolerance.
        float rate = cost / energy;
        assertTrue(cost + " for " + energy + " kWh", Math.abs(rate - 0.8f) < 0.02f || Math.abs(rate - 1.6f) < 0.02f);
    }

    @Test
    public void chargingViewGrowsAndSwitchesBetweenCharges() throws Exception {
        // The first pile charges for 60 minutes in all, the second for 30, before the page is
        // opened.
        start("1090001", false, 0);
        standin("standin/clock?minutes=30");
        start("1090002", false, 0);
        standin("standin/clock?minutes=30");
        ChargingFragmentBinding page = chargingPage();
        // the first charge: an hour at 30 kW
        AppLogin.waitFor(() -> page.tvEnergy.getText().length() > 0);
        float first = energy(page);
        // An hour at 30 kW is about 30 kWh: 29.99 allows for the starting second, and 31 bounds it
        // from above.
        assertTrue(AppLogin.texts(page.getRoot()), first >= 29.99f && first < 31f);
        // The time after "- " must read 00:59 or 01:00 through 01:09.
        assertTrue(AppLogin.texts(page.getRoot()), AppLogin.texts(page.getRoot()).matches(".*- (00:59|01:0\\d):.*"));
        assertCost(first, number(page.tvRealPay.getText()));
        // the next poll shows ten minutes more
        standin("standin/clock?minutes=10");
        // Ten more minutes at 30 kW adds 5 kWh, so the next poll must show at least first + 5.
        AppLogin.waitFor(() -> energy(page) >= first + 5f);
        assertTrue(AppLogin.texts(page.getRoot()), energy(page) >= first + 5f);
        // the second charge began half an hour later
        View count = find(page.getRoot(), "1 / 2");
        assertNotNull(AppLogin.texts(page.getRoot()), count);
        ((ViewGroup) count.getParent()).getChildAt(2).performClick();
        waitFor(page.getRoot(), "2 / 2");
        // A drop below the first charge's energy shows the page has switched to the second charge.
        AppLogin.waitFor(() -> energy(page) < first);
        // The second charge ran 30 plus 10 minutes, 40 minutes at 30 kW, so about 20 kWh.
        assertTrue(AppLogin.texts(page.getRoot()), energy(page) >= 19.99f && energy(page) < 21f);
        ((ViewGroup) count.getParent()).getChildAt(0).performClick();
        waitFor(page.getRoot(), "1 / 2");
        // Back on the first charge, it must still show the energy grown by the poll after the
        // clock moved.
        AppLogin.waitFor(() -> energy(page) >= first + 5f);
        assertTrue(AppLogin.texts(page.getRoot()), energy(page) >= first + 5f);
    }

    @Test
    public void chargingViewGoesOnGrowingAfterAPollFailed() throws Exception {
        start("1090001", false, 0);
        standin("standin/clock?minutes=60");
        ChargingFragmentBinding page = chargingPage();
        AppLogin.waitFor(() -> page.tvEnergy.getText().length() > 0);
        float first = energy(page);
        // the phone is offline for a poll
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network for about six seconds of real time, at least one poll fails. The
        // network is then restored and the clock moves on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        long back = System.currentTimeMillis() + 6000;
        AppLogin.waitFor(() -> System.currentTimeMillis() > back);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        standin("standin/clock?minutes=10");
        // The page must keep polling after the failure and show the extra 5 kWh.
        AppLogin.waitFor(() -> energy(page) >= first + 5f);
        assertTrue(AppLogin.texts(page.getRoot()), energy(page) >= first + 5f);
    }

    @Test
    public void stopShowsTheCompletedOrderWithTheNewBalance() throws Exception {
        CompletedOrderActivityBinding order = completedOrder();
        float energy = number(order.getViewModel().ofEnergy.get());
        float cost = number(order.getViewModel().ofRealCost.get());
        assertTrue(AppLogin.texts(order.getRoot()), energy >= 29.99f && energy < 31f);
        assertCost(energy, cost);
        // The balance after the top-up of 200 minus the charge's cost, within about a cent for
        // rounding.
        assertEquals(200f - cost, number(order.tvBalance.getText()), 0.011f);
    }

    @Test
    public void stoppingAChargeThatTheServerAlreadyEndedShowsItsOrder() throws Exception {
        // a charge limited to 10 yuan, which the server ends by itself once it has cost that much
        start("1090004", false, 10f);
        // After 5 minutes the charge has cost well under 10 at either rate.
        standin("standin/clock?minutes=5");
        ChargingFragmentBinding page = chargingPage();
        AppLogin.waitFor(() -> page.tvEnergy.getText().length() > 0);
        // Sixty more minutes at 30 kW passes 10 yuan at either rate, so the server has ended the
        // charge before the user taps stop.
        standin("standin/clock?minutes=60");
        stop(page);
        // The order-completed dialog must show the amount capped at 10.
        dialog("金额：10");
    }

    @Test
    public void cancellingAReservationEndsIt() throws Exception {
        start("1090003", true, 0);
        ChargingFragmentBinding page = chargingPage();
        waitFor(page.getRoot(), "预约中");
        // the reservation begins in an hour (to the minute)
        AppLogin.waitFor(() -> page.tvMinute.getText().length() > 0);
        // Hours times 60 plus minutes: "0" and "59" give 59.
        int minutes = Integer.parseInt(page.tvHour.getText().toString()) * 60 + Integer.parseInt(page.tvMinute.getText().toString());
        // Between 58 and 60, because the start time was cut to the minute and some seconds passed
        // before the page showed it.
        assertTrue(AppLogin.texts(page.getRoot()), minutes >= 58 && minutes <= 60);
        tap(page.getRoot(), "结束预约");
        press(R.string.dialog_reserve_stop, DialogInterface.BUTTON_POSITIVE);
        AppLogin.waitFor(() -> "预约已结束，您可以再次发起".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("预约已结束，您可以再次发起", ShadowToast.getTextOfLatestToast());
        // After the cancellation the server lists no charges for the user.
        assertEquals(0, standin("charge/getChargingList").getAsJsonObject().getAsJsonArray("rows").size());
        // The balance is still the 200 of the top-up, so the cancellation cost nothing.
        assertEquals(200f, number(standin("getUserInfo").getAsJsonObject().get("balance").getAsString()), 0.001f);
    }

    @Test
    public void reservationTurnsIntoAChargeWithTheChosenCoupon() throws Exception {
        // the user bought the place's activity card before
        String card = standin("precise-coupon-sales/create-order?placeId=1090&payType=2").getAsJsonObject().get("orderId").getAsString();
        // Confirms the card's payment, so the card is offered as a coupon when the charge starts.
        standin("standin/pay?orderId=" + card);
        start("1090003", true, 0);
        ChargingFragmentBinding page = chargingPage();
        waitFor(page.getRoot(), "预约中");
        // Taps "立即充电" on the reservation, then confirms it in the dialog.
        tap(page.getRoot(), "立即充电");
        press(R.string.dialog_charge_right_now, DialogInterface.BUTTON_POSITIVE);
        AlertDialog select = dialog(RuntimeEnvironment.getApplication().getString(R.string.dialog_select_coupon));
        // Finds the coupon list by class; this search does not skip hidden views.
        ListView coupons = (ListView) find(select.getWindow().getDecorView(), ListView.class);
        // Builds the first row from the adapter and clicks it, choosing that coupon before the
        // positive button confirms.
        coupons.getAdapter().getView(0, null, coupons).performClick();
        select.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the start result comes back and the app goes to the Charge tab, where the charge now runs
        assertTrue("the home was not opened again", AppLogin.waitFor(() -> AppLogin.started(MainTabActivity.class)));
        // The binding from before the home was reopened is still read, so the same page must now
        // show "充电中".
        waitFor(page.getRoot(), "充电中");
        JsonObject data = standin("charge/getCurrentData?pid=1090003&startChargeSeq=" + charges.get(0)[1]).getAsJsonObject();
        // The server must have turned the reservation into a charge that used the bought card.
        assertEquals("0", data.get("reserving").getAsString());
        assertEquals(card, data.getAsJsonObject("usePackage").get("packageId").getAsString());
    }

    @Test
    public void packageBoughtAtCompletionIsPaidOnlyWhenThePaymentSucceeds() throws Exception {
        start("1090001", false, 0);
        start("1090002", false, 0);
        standin("standin/clock?minutes=30");
        ChargingFragmentBinding page = chargingPage();
        // The activity info comes with the charging data; its price is how `buy` finds the
        // purchase dialog.
        AppLogin.waitFor(() -> page.getViewModel().ofChargeActivityInfo.get() != null);
        String price = page.getViewModel().ofChargeActivityInfo.get().getPrice();
        // the first order: Alipay, whose stand-in answers "cancelled"
        stop(page);
        buy(price);
        AppLogin.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The failed payment must leave no package the user can charge with.
        assertEquals(0, standin("user/package/canChargeListV2?pid=1090001&placeId=1090").getAsJsonArray().size());
        // the second order: the user pays this time
        PayTask.setResultStatus("9000");
        ((AlertDialog) CommonDialog.sOrderCompletedDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's close finish before the second charge is stopped from the same page.
        AppLogin.aMomentLater();
        stop(page);
        // With both charges stopped the tab returns to its entrance while the dialog is still up.
        entrance();
        buy(price);
        AppLogin.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // After a successful purchase the dialog hides its activity offer.
        assertEquals(View.GONE, CommonDialog.sOrderCompletedDialog.findViewById(R.id.ll_activity_info).getVisibility());
    }

    /** Buys the place's activity package from the order-completed dialog with Alipay. */
    private void buy(String price) throws InterruptedException {
        tap(CommonDialog.sOrderCompletedDialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.dialog_buy));
        // Picks the list item at position 1 of the dialog that shows the price.
        dialog(price).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chargeAgainFromTheCompletedOrderOpensTheConfirmation() throws Exception {
        CompletedOrderActivityBinding order = completedOrder();
        // Charge again first asks for confirmation in a dialog naming the place and space C01, the
        // space of pile 1090001.
        order.tvChargeAgain.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog("东单充电中心的C01号车位").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The positive button opens the confirmation screen for the same pile that
        // `completedOrder` charged.
        assertEquals(ChargeConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("1090001", confirm.getStringExtra("extra_pid"));
    }

    @Test
    public void chargingStatisticsOpenTheirPage() throws Exception {
        AppLogin.tab(home, 0);
        Fragment pile = home.getTabFragmentList().get(0);
        PileVm vm = ((PileFragmentBinding) DataBindingUtil.getBinding(pile.getView())).getViewModel();
        // Calls the view model's handler directly instead of tapping a view.
        vm.onClickChargeStatistic(pile.getView());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page opened must be the charging statistics path.
        assertTrue(web.getStringExtra(WebViewActivity.EXTRA_URL), web.getStringExtra(WebViewActivity.EXTRA_URL).contains("v2.1/myCar.html"));
    }

    private static View find(View view, Class<? extends View> type) {
        // Unlike the text search, this one also matches hidden views, and it returns the root
        // itself when it matches.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
