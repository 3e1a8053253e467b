/*
 * Tests MainActivity's premium handling under Robolectric: plan pricing and the purchase dialogs,
 * purchase results, confirmation or revocation of a stored premium flag, and the interstitial
 * shown to free users. a.billingClient is cast to d_2, whose offered and owned lists the tests
 * fill before firing its g connection callback. Purchases are handed straight to purchaseListener.
 * MEM1 is the flag start() writes and the tests read back, and timers are checked by idling the
 * paused main looper.
 */
package nava.apps.talkrooms;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.prefs.AppPrefs;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import d.a.a.a.d_2;
import d.a.a.a.p;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import nava.apps.talkrooms.Main.MainActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    SharedPreferences prefs;
    ActivityController<MainActivity> c;
    MainActivity a;

    @Before public void setUp() {
        TestSupport.device();
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs;
        prefs.edit().clear().putString("MEM3", "Tester").commit();
    }

    @After public void tearDown() {
        // Every test calls start(), so c is always set here.
        c.destroy();
    }

    void start(boolean premium) throws Exception {
        prefs.edit().putBoolean("MEM1", premium).commit();
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        // idle(0) runs work posted during setup before any assert.
        idle(0);
    }

    static String sku(String id, String price) {
        // The id is appended to the product prefix; for example sku("6", "$5") gives productId
        // talk_room_subscription6 with price $5.
        return "{\"productId\":\"talk_room_subscription" + id + "\",\"type\":\"subs\",\"price\":\"" + price + "\"}";
    }

    void buy(String id) throws Exception {
        // Hands purchaseListener a one-item list for that product together with p.j, then runs
        // what it posts.
        a.purchaseListener.a(p.j, List.of(new Purchase(sku(id, ""))));
        idle(0);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    void clicks(int n) {
        for (int i = 0; i < n; i++) a.menuButton.performClick();
    }

    /** Upgrade, three plans priced from SkuDetails, a plan's description, Accept: billing answers unpaid. */
    @Test public void purchaseFlowEndsUnpaid() throws Exception {
        start(false);
        d_2 client = (d_2) a.billingClient;
        // Offered out of order (1, 12, 6), yet the plans dialog lists monthly, six months and
        // yearly in that order.
        for (String s : new String[] {sku("1", "$1"), sku("12", "$9"), sku("6", "$5")}) client.offered.add(new SkuDetails(s));
        // Firing the connection callback by hand lets the activity read the offered details.
        client.g.onServiceConnected(null, null);
        TestSupport.waitFor(() -> a.skuDetailsList != null && a.skuDetailsList.size() == 3, 5);
        a.menuButton.performClick();
        ArrayList<View> rows = new ArrayList<>();
        a.findViewById(R.id.nav_view).findViewsWithText(rows, "Upgrade", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Upgrade", shadowOf(upgrade).getTitle().toString());
        upgrade.getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        Dialog plans = ShadowDialog.getLatestDialog();
        assertEquals("Monthly subscription\n$1 every month", ((TextView) plans.findViewById(R.id.purchase_txt1)).getText().toString());
        assertEquals("Six months subscription\n$5 every six months", ((TextView) plans.findViewById(R.id.purchase_txt2)).getText().toString());
        assertEquals("Yearly subscription\n$9 every year", ((TextView) plans.findViewById(R.id.purchase_txt3)).getText().toString());
        // Choosing the yearly plan closes the plans dialog and opens its description alert.
        plans.findViewById(R.id.purchase_icon3).performClick();
        idle(0);
        assertFalse(plans.isShowing());
        assertEquals(a.getString(R.string.YEARLY_SUBSCRIPTION_DESCRIPTION), alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        // Response code 3 is the billing library's BILLING_UNAVAILABLE, so no purchase screen
        // starts and premium stays off.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(l -> l.msg.equals("Unable to buy item, Error response code: 3")));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.premium);
    }

    /** A purchase of a known sku turns premium on; any other sku is refused. */
    @Test public void purchaseResult() throws Exception {
        start(false);
        // A product id outside the known plans is refused, and the ad view stays in its container.
        buy("99");
        assertEquals(a.getString(R.string.UPGRADE_UNSUCCESSFUL_MESSAGE), alert());
        assertFalse(a.premium);
        assertSame(a.adsContainer, a.adView.getParent());
        // The six-month plan is accepted: the ad view is detached and MEM1 is stored.
        buy("6");
        assertEquals(a.getString(R.string.UPGRADE_SUCCESSFUL_MESSAGE), alert());
        assertTrue(a.premium);
        assertNull(a.adView.getParent());
        assertTrue(prefs.getBoolean("MEM1", false));
    }

    /** Billing unavailable leaves a stored premium, which is revoked unconfirmed after 120 s. */
    @Test public void unconfirmedPremiumRevoked() throws Exception {
        start(true);
        assertTrue(a.premium);
        // Still premium at 119 s and revoked by 121 s, so the limit lies in between.
        idle(119);
        assertTrue(a.premium);
        idle(2);
        assertFalse(a.premium);
        assertFalse(prefs.getBoolean("MEM1", true));
    }

    /** Billing OK with an owned subscription turns premium on, stores it, and keeps it past 120 s. */
    @Test public void ownedSubscriptionTurnsPremiumOn() throws Exception {
        start(false);
        d_2 client = (d_2) a.billingClient;
        // Owned before the connect callback, so premium is on at once, without idling.
        client.owned.add(new Purchase(sku("1", "")));
        client.g.onServiceConnected(null, null);
        assertTrue(a.premium);
        assertTrue(prefs.getBoolean("MEM1", false));
        assertNull(a.adView.getParent());
        // Past the 120 s seen in unconfirmedPremiumRevoked, premium stays on.
        idle(121);
        assertTrue(a.premium);
    }

    /** Past idleLimit menu clicks a free user sees the interstitial, muted while it shows; not once premium. */
    @Test public void interstitialAfterIdleLimit() throws Exception {
        start(false);
        assertNotNull(a.interstitialAd);
        // idleLimit clicks do not yet use the ad; the next click shows it, mutes playback and
        // drops the used ad.
        clicks(a.idleLimit);
        assertNotNull(a.interstitialAd);
        a.menuButton.performClick();
        assertTrue(MainActivity.playbackMuted);
        assertNull(a.interstitialAd);
        // Once the shown ad's work runs, playback is unmuted.
        idle(0);
        assertFalse(MainActivity.playbackMuted);
        // After another round of clicks, a fresh ad object is present again.
        clicks(a.idleLimit + 1);
        idle(0);
        assertNotNull(a.interstitialAd);
        // Once premium, extra clicks neither mute playback nor use up the ad.
        buy("12");
        clicks(a.idleLimit + 1);
        assertFalse(MainActivity.playbackMuted);
        assertNotNull(a.interstitialAd);
    }
}
