/*
 * Robolectric tests of the home screen and of the popup the line screen shows for a node the user
 * may not use. Each test starts from TestApp.reset and then drives the app through the static
 * fields it shares between activities, such as MainActivity.userInfoModel, MainActivity.viewPager
 * and SelectLineActivity.vm, and through the latest popup window. Tests that open home wait on the
 * main looper until the user info arrives over HTTP from the local backend.
 */
package com.galvivex.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.galvivex.one.activity.InvitationActivity;
import com.galvivex.one.activity.MainActivity;
import com.galvivex.one.activity.SelectLineActivity;
import com.galvivex.one.activity.StartPageActivity;
import com.galvivex.one.activity.fragment.HomeFragment;
import com.galvivex.one.activity.fragment.PurchaseFragment;
import com.galvivex.one.model.GetSecondNodeModel;
import com.vpn.VpnTunnel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // Static fields such as MainActivity.userInfoModel and SelectLineActivity.vm survive
        // between tests in the same class loader, so without this reset one test's user, tab or
        // connected tunnel would carry over into the next.
        TestApp.reset();
    }

    private static void press(int button) {
        // Clicks a button in the popup shown last; the popup's content view must still hold that
        // id, else findViewById returns null and the click throws.
        TestApp.popup().getContentView().findViewById(button).performClick();
    }

    @Test
    public void homeAppliesTheUserRestoresTheLastLineAndConnectsIt() throws Exception {
        // The node is saved before home opens because lastNode holds only the id "101", and home
        // is expected to find the node with that id among the saved ones.
        TestApp.json("{it: 101, name: 'Tokyo 1', state: 1}", GetSecondNodeModel.class).save();
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("lastNode", "101").commit();
        MainActivity home = TestApp.openHome("token-of-a-free-user");

        assertEquals("free", MainActivity.userInfoModel.getClass_name());
        // The same end moment is checked twice: MainActivity keeps it as a string and
        // SelectLineActivity as a long.
        assertEquals("4102444800", MainActivity.stop_ts);
        assertEquals(4102444800L, SelectLineActivity.stop_time);
        assertEquals(3, SelectLineActivity.limit_hour);
        assertEquals(101, MainActivity.DefaultNodeModel.getIt());
        assertEquals(0, MainActivity.viewPager.getCurrentItem());

        // With a default node already set, start connects straight away instead of opening the
        // line screen, which the next test covers for a user with no line.
        HomeFragment.button_start.performClick();
        assertEquals("Tokyo 1", VpnTunnel.connected());
        assertEquals("Tokyo 1", ((TextView) home.findViewById(R.id.line)).getText().toString());

        // The com.vpn.stop broadcast is not handled at once, so the test polls the looper until
        // the tunnel reports no connection.
        home.sendBroadcast(new Intent("com.vpn.stop"));
        TestApp.waitFor(() -> VpnTunnel.connected() == null);
    }

    @Test
    public void startWithNoLineYetAndTheLineRowOpenTheLineScreen() throws Exception {
        // A new tourist has no saved line, so start opens the line screen and nothing connects.
        MainActivity home = TestApp.openHome(TestApp.newUser());
        HomeFragment.button_start.performClick();
        assertEquals(SelectLineActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(VpnTunnel.connected());
        // getNextStartedActivity removes the intent it returns, so this assert sees only the
        // intent started by the line row click.
        home.findViewById(R.id.selectline).performClick();
        assertEquals(SelectLineActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upgradeTakesAPaidUserToTheTiersTabOnThePurchasePage() throws Exception {
        // For a VIP user with charging on, choosing New York 1 brings up the popup whose task
        // button reads the update string.
        SelectLineActivity lines = TestApp.openLineScreen(TestApp.VIP, TestApp.CHARGING);
        TestApp.choose(lines, "New York 1");
        assertEquals(lines.getString(R.string.update), ((Button) TestApp.popup().getContentView().findViewById(R.id.task)).getText().toString());

        press(R.id.task);
        // The task button stores a JavaScript snippet in SelectLineActivity.vm, moves home's pager
        // to page 1 and finishes the line screen; the purchase page runs that snippet later.
        assertEquals("vm.activeTab=\"SVIP\"", SelectLineActivity.vm);
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertTrue(lines.isFinishing());
        assertFalse(TestApp.popup().isShowing());

        // Idling the main looper lets the pager create PurchaseFragment and start loading its page
        // before the WebView is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is reached through the activity that owns the pager, because the test holds
        // no reference to home here.
        WebView page = (WebView) ((MainActivity) MainActivity.viewPager.getContext()).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PurchaseFragment).findFirst().get().getView();
        String url = TestApp.URL + "/pay?token=" + StartPageActivity.token;
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Calling onPageFinished by hand triggers what a finished load would, which evaluates the
        // stored vm snippet in the page.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals("vm.activeTab=\"SVIP\"", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void freeUsersPopupClosesOpensTheInvitationOrRecharges() throws Exception {
        // A free user's popup is tried three ways, one per choice: close only dismisses, task
        // opens the invitation screen without setting vm or finishing, and recharge selects the
        // SSVIP tab on the purchase page and finishes.
        SelectLineActivity lines = TestApp.openLineScreen(TestApp.FREE, TestApp.CHARGING);
        TestApp.choose(lines, "Singapore 1");
        assertEquals(View.VISIBLE, TestApp.popup().getContentView().findViewById(R.id.recharge).getVisibility());
        press(R.id.close);
        assertFalse(TestApp.popup().isShowing());

        // Each button leaves the popup closed, so the node is chosen again to bring up a fresh
        // one.
        TestApp.choose(lines, "Singapore 1");
        press(R.id.task);
        assertEquals(InvitationActivity.class.getName(), shadowOf(lines).getNextStartedActivity().getComponent().getClassName());
        assertFalse(lines.isFinishing());
        assertEquals("", SelectLineActivity.vm);

        TestApp.choose(lines, "Singapore 1");
        press(R.id.recharge);
        assertEquals("vm.activeTab=\"SSVIP\"", SelectLineActivity.vm);
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertTrue(lines.isFinishing());
    }

    @Test
    public void withoutChargingThePopupHidesRechargeAndTaskOpensThePurchasePage() throws Exception {
        // With charge 0 in the config the recharge button is gone, and task alone leads to the
        // purchase page with vm left empty, so no tab is preselected.
        SelectLineActivity lines = TestApp.openLineScreen(TestApp.VIP, TestApp.NOT_CHARGING);
        TestApp.choose(lines, "New York 1");
        assertEquals(View.GONE, TestApp.popup().getContentView().findViewById(R.id.recharge).getVisibility());
        press(R.id.task);
        assertEquals("", SelectLineActivity.vm);
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertTrue(lines.isFinishing());
    }
}
