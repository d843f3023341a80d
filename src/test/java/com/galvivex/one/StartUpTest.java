/*
 * Robolectric tests of start-up: the launcher, the no-network screen and its refresh button, DNS
 * lookup with fallback to saved domains, token renewal and first-install registration. Each test
 * resets the shared statics and gives the device a fresh random ANDROID_ID, so the backend sees it
 * as new unless a test sets a known id. The app answers over HTTP off the main thread, so tests
 * poll the main looper for the next started activity or for the refresh button to come back
 * enabled.
 */
package com.galvivex.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.galvivex.one.activity.LoginActivity;
import com.galvivex.one.activity.MainActivity;
import com.galvivex.one.activity.NoNetworkActivity;
import com.galvivex.one.activity.StartPageActivity;
import com.galvivex.one.config.Config;
import com.galvivex.one.tools.Http;
import com.galvivex.one.tools.IpUtil;
import com.galvivex.one.tools.UniqueDeviceID;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        device(UUID.randomUUID().toString());
    }

    private void device(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Polls until the activity has started another and returns that screen's class name; the array
     * lets the lambda keep the intent, which getNextStartedActivity hands out only once.
     */
    private String nextScreen(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        TestApp.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    private String launch() throws InterruptedException {
        return nextScreen(Robolectric.buildActivity(StartPageActivity.class).setup().get());
    }

    @Test
    public void launcherOfflineOpensTheNoNetworkScreen() {
        // With no active network the launcher opens the no-network screen and finishes during
        // setup, so no wait is needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartPageActivity launcher = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        assertEquals(NoNetworkActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launcherOnlineRegistersAFirstInstallWithTheClipboardCodeAndOpensHome() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The invite code is wrapped in "#"; the backend is expected to record INVITE7 without the
        // marks and the clipboard to be emptied.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "#INVITE7#"));

        assertEquals(MainActivity.class.getName(), launch());

        // The DNS lookup is expected to leave Config.url with an IP address as its host.
        assertTrue(IpUtil.isIP(Uri.parse(Config.url).getHost()));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(StartPageActivity.token, app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        JsonObject user = TestApp.json(Http.read(Config.url + "/userinfo?token=" + StartPageActivity.token), JsonObject.class);
        assertEquals("INVITE7", user.get("invited_by").getAsString());
        // readFile2Sd returns 1 once the first install has written the device-id file.
        assertEquals(1, UniqueDeviceID.readFile2Sd());
    }

    @Test
    public void refreshRenewsASavedTokenAndOpensHome() throws Exception {
        String token = TestApp.newUser();
        // A saved token is renewed on refresh, not reused: the new token differs, replaces the
        // saved one, and home opens.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        NoNetworkActivity screen = Robolectric.buildActivity(NoNetworkActivity.class).setup().get();
        // tap waits a second before clicking because the app ignores clicks that come closer
        // together.
        TestApp.tap(screen.findViewById(R.id.refresh));

        assertEquals(MainActivity.class.getName(), nextScreen(screen));
        assertNotEquals(token, StartPageActivity.token);
        assertEquals(StartPageActivity.token, app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noNetworkScreenShowsTheErrorOfflineAndBlocksBack() throws Exception {
        NoNetworkActivity screen = Robolectric.buildActivity(NoNetworkActivity.class).setup().get();
        // The network is removed after the screen opens, so the refresh click itself meets the
        // offline case and the button stays enabled.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestApp.tap(screen.findViewById(R.id.refresh));
        assertEquals(app.getString(R.string.Network_Error), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.refresh).isEnabled());

        // onKeyDown returns true for back, consuming it, so the screen does not finish.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void failedDnsLookupFallsBackToTheSavedDomains() throws Exception {
        // Port 1 on localhost refuses, so the DNS lookup fails and the saved comma-separated
        // domains are tried in order; the .invalid one fails and the loopback one on port 9001 is
        // used.
        Config.dnsServer = "http://localhost:1/resolve";
        String domain = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":9001";
        app.getSharedPreferences("domain", Context.MODE_PRIVATE).edit().putString("url", "http://nowhere.invalid:9000," + domain).commit();

        assertEquals(MainActivity.class.getName(), launch());
        assertEquals(domain, Config.url);
    }

    @Test
    public void failedRequestsLetTheUserRefreshAgain() throws Exception {
        NoNetworkActivity screen = Robolectric.buildActivity(NoNetworkActivity.class).setup().get();
        View refresh = screen.findViewById(R.id.refresh);
        // With DNS failing and the only saved domain unreachable, refresh comes back enabled and
        // Config.url stays at the last domain tried.
        Config.dnsServer = "http://localhost:1/resolve";
        app.getSharedPreferences("domain", Context.MODE_PRIVATE).edit().putString("url", "http://nowhere.invalid:9000").commit();
        TestApp.tap(refresh);
        TestApp.waitFor(refresh::isEnabled);
        assertEquals("every domain has failed", "http://nowhere.invalid:9000", Config.url);

        Config.url = TestApp.URL;
        Config.dnsServer = TestApp.DNS;
        // An unknown token makes renewal fail: the button is disabled while the request runs, then
        // enabled again with no screen started.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", "no-such-token").commit();
        TestApp.tap(refresh);
        assertFalse(refresh.isEnabled());
        TestApp.waitFor(refresh::isEnabled);
        assertNull("the renewal has failed", shadowOf(screen).getNextStartedActivity());

        // GetTourist against an unreachable URL must also re-enable a button disabled by hand, and
        // keep the screen open.
        Config.url = "http://localhost:1";
        refresh.setEnabled(false);
        screen.GetTourist();
        TestApp.waitFor(refresh::isEnabled);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aDeviceSeenBeforeGetsTheLoginScreen() throws Exception {
        // For a device id the backend already knows, the launcher opens login and leaves the token
        // at the "1" set by reset.
        device("device-of-a-free-user");
        assertEquals("the backend answers 0", LoginActivity.class.getName(), launch());
        assertEquals("1", StartPageActivity.token);

        // A new random id still gets login, because the device-id file written earlier is present,
        // as readFile2Sd returning 1 shows.
        device(UUID.randomUUID().toString());
        assertEquals(1, UniqueDeviceID.readFile2Sd());
        assertEquals("the device-id file is there", LoginActivity.class.getName(), launch());
    }
}
