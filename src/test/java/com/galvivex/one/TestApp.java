package com.galvivex.one;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.galvivex.one.activity.MainActivity;
import com.galvivex.one.activity.SelectLineActivity;
import com.galvivex.one.activity.StartPageActivity;
import com.galvivex.one.config.Config;
import com.galvivex.one.model.GetSecondNodeModel;
import com.galvivex.one.model.GetUserInfoModel;
import com.galvivex.one.model.WebViewModel;
import com.galvivex.one.tools.Http;
import com.google.gson.Gson;
import com.vpn.VpnTunnel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import java.io.IOException;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The backend stand-in, the app's shared state, and waiting on the app's answers, for the tests and the start run. */
final class TestApp {
    static final String URL = Config.url;
    static final String DNS = Config.dnsServer;
    static final Gson GSON = new Gson();
    static final String FREE = "{class_name: 'free', class_: 0}";
    static final String VIP = "{class_name: 'VIP', class_: 1}";
    static final String CHARGING = "{charge: 1}";
    static final String NOT_CHARGING = "{charge: 0}";

    private TestApp() {
    }

    /** Starts the backend once for the whole run: Robolectric loads the tests in more than one class loader. */
    static void start() throws IOException {
        if (System.getProperty("backend.running") == null) {
            BackendServer.start(System.getProperty("backend.data", "stubs/backend/data.json"));
            System.setProperty("backend.running", "yes");
        }
    }

    /** Starts the backend and clears the app's static state, which outlives a test. */
    static void reset() throws IOException {
        start();
        Config.url = URL;
        Config.dnsServer = DNS;
        Config.Httptype = true;
        StartPageActivity.token = "1";
        StartPageActivity.webviewmodel = null;
        MainActivity.not_recommended_nodes = null;
        MainActivity.userInfoModel = null;
        MainActivity.stop_ts = "0";
        MainActivity.DefaultNodeModel = null;
        MainActivity.timeMark = 0;
        SelectLineActivity.vm = "";
        SelectLineActivity.stop_time = 0;
        SelectLineActivity.limit_hour = 0;
        VpnTunnel.disconnect();
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 500; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Clicks view once a second has passed since the last click, which the app lets through. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(1000);
        view.performClick();
    }

    /** Clicks the node called name in the line screen's recommend group, which opens expanded. */
    static void choose(SelectLineActivity lines, String name) throws InterruptedException {
        ExpandableListView list = lines.findViewById(R.id.selectload);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int child = 0; child < adapter.getChildrenCount(0); child++) {
            if (((GetSecondNodeModel) adapter.getChild(0, child)).getName().equals(name)) {
                Thread.sleep(1000);
                list.performItemClick(null, 1 + child, 0);
                return;
            }
        }
        throw new AssertionError(name + " is not recommended");
    }

    /** The popup that the app showed last. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A new tourist's token, registered at the backend. */
    static String newUser() throws IOException {
        return GSON.fromJson(Http.read(URL + "/tourist?device=" + UUID.randomUUID()), String.class);
    }

    static <T> T json(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** Opens home as the user with token and waits for the user's info. */
    static MainActivity openHome(String token) throws Exception {
        StartPageActivity.token = token;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MainActivity.userInfoModel != null);
        return home;
    }

    /**
     * Opens home, then the line screen for a user and a base config given as JSON, and waits for
     * its node refresh.
     */
    static SelectLineActivity openLineScreen(String user, String config) throws Exception {
        openHome(newUser());
        MainActivity.userInfoModel = json(user, GetUserInfoModel.class);
        StartPageActivity.webviewmodel = json(config, WebViewModel.class);
        SelectLineActivity lines = Robolectric.buildActivity(SelectLineActivity.class, new Intent()).setup().get();
        waitFor(() -> MainActivity.timeMark != 0);
        return lines;
    }
}
