/*
 * Robolectric tests of the line screen: how it groups and orders nodes for each user class, when
 * it fetches nodes again, favourites, choosing or refusing a line, row binding in the node
 * adapters, and the ping helper. Most tests open the screen through TestApp.openLineScreen, which
 * registers a tourist, swaps in a user and a config given as JSON, and waits until the node
 * refresh sets MainActivity.timeMark. reopen then builds a second screen over the same saved
 * nodes, so a test can see how another user class changes the lists. Assertions read the adapters
 * of the expandable list and of the recycler views directly.
 */
package com.galvivex.one;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.one.Adapter.FavoriteNodeAdapter;
import com.galvivex.one.Adapter.FreeNodeAdapter;
import com.galvivex.one.Adapter.SecondNodeAdapter;
import com.galvivex.one.activity.MainActivity;
import com.galvivex.one.activity.SelectLineActivity;
import com.galvivex.one.model.GetNodeModel;
import com.galvivex.one.model.GetSecondNodeModel;
import com.galvivex.one.model.GetUserInfoModel;
import com.galvivex.one.tools.PingNet;
import com.galvivex.one.tools.PingNetEntity;
import com.vpn.VpnTunnel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LineScreenTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /** Reopens the line screen for user; the nodes are fresh, so it fetches none. */
    private static SelectLineActivity reopen(String user) {
        // Only the user is swapped; the config set by openLineScreen stays in
        // StartPageActivity.webviewmodel, so the reopened screen sees the same charging flag.
        MainActivity.userInfoModel = TestApp.json(user, GetUserInfoModel.class);
        return Robolectric.buildActivity(SelectLineActivity.class).setup().get();
    }

    private static ExpandableListAdapter groups(SelectLineActivity lines) {
        // R.id.selectload is the expandable list; the tests treat group 0 as the recommend group
        // and the others as regions.
        return ((ExpandableListView) lines.findViewById(R.id.selectload)).getExpandableListAdapter();
    }

    /**
     * Collects the node names of one group in adapter order, which is the order the tests assert.
     */
    private static List<String> names(SelectLineActivity lines, int group) {
        List<String> names = new ArrayList<>();
        for (int child = 0; child < groups(lines).getChildrenCount(group); child++) {
            names.add(((GetSecondNodeModel) groups(lines).getChild(group, child)).getName());
        }
        return names;
    }

    private static RecyclerView list(SelectLineActivity lines, int id) {
        RecyclerView list = lines.findViewById(id);
        // A RecyclerView binds no rows until it is measured and laid out, so the 480x800 layout is
        // forced here; otherwise findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void openingTheScreenAfterTenMinutesRefreshesTheNodesAndNotBefore() throws Exception {
        SelectLineActivity lines = TestApp.openLineScreen(TestApp.FREE, TestApp.CHARGING);
        // The first open fetched 3 regions and 10 nodes from the backend, and listed node 102
        // alone as not recommended.
        assertEquals(3, GetNodeModel.count(GetNodeModel.class));
        assertEquals(10, GetSecondNodeModel.count(GetSecondNodeModel.class));
        assertEquals(1, MainActivity.not_recommended_nodes.size());
        assertEquals(102, MainActivity.not_recommended_nodes.get(0).getIt());
        // Four groups: the recommend group plus the three regions.
        assertEquals(4, groups(lines).getGroupCount());
        // Free nodes sit in a separate RecyclerView, here holding 2.
        assertEquals(2, list(lines, R.id.isfree).getAdapter().getItemCount());

        // Moving timeMark back by 599 s makes the last refresh 9 min 59 s old, one second short of
        // ten minutes; the nodes are then deleted so a refetch would show up in the count.
        long mark = MainActivity.timeMark -= 599;
        GetSecondNodeModel.deleteAll(GetSecondNodeModel.class);
        reopen(TestApp.FREE);
        // The sleep and the idle give a background fetch time to finish and post its result, so a
        // count still at 0 and an unchanged timeMark both show that no fetch ran.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, GetSecondNodeModel.count(GetSecondNodeModel.class));
        assertEquals(mark, MainActivity.timeMark);
    }

    @Test
    public void recommendAndRegionGroupsFollowTheUsersClass() throws Exception {
        // The same nodes are ordered differently in the recommend group for free, VIP, SVIP and
        // SSVIP users, and the region groups can change order too, as SVIP's United States group
        // shows.
        SelectLineActivity lines = TestApp.openLineScreen(TestApp.FREE, TestApp.CHARGING);
        assertEquals(asList("Recommended", "United States", "Japan", "Singapore"),
                asList(groups(lines).getGroup(0), groups(lines).getGroup(1), groups(lines).getGroup(2), groups(lines).getGroup(3)));
        // The recommend group opens expanded, which TestApp.choose relies on.
        assertTrue(((ExpandableListView) lines.findViewById(R.id.selectload)).isGroupExpanded(0));
        // Tokyo 2 is not recommended, so it comes last in its region; free nodes stay out of the groups.
        assertEquals(asList("Singapore 1", "New York 1", "Tokyo 1", "Tokyo 2", "Tokyo 3", "Los Angeles 1"), names(lines, 0));
        assertEquals(asList("Chicago 1", "Los Angeles 1", "New York 1"), names(lines, 1));
        assertEquals(asList("Tokyo 1", "Tokyo 3", "Tokyo 2"), names(lines, 2));

        lines = reopen(TestApp.VIP);
        // VIP's recommend group holds five nodes, a different set from the free user's six.
        assertEquals(asList("Tokyo 1", "Los Angeles 1", "Chicago 1", "Singapore 1", "New York 1"), names(lines, 0));
        assertEquals(asList("Chicago 1", "Los Angeles 1", "New York 1"), names(lines, 1));

        lines = reopen("{class_name: 'SVIP', class_: 2}");
        assertEquals(asList("New York 1", "Tokyo 2", "Tokyo 1", "Los Angeles 1", "Singapore 1", "Tokyo 3"), names(lines, 0));
        assertEquals(asList("New York 1", "Chicago 1", "Los Angeles 1"), names(lines, 1));
        assertEquals(asList("Tokyo 1", "Tokyo 3", "Tokyo 2"), names(lines, 2));

        lines = reopen("{class_name: 'SSVIP', class_: 3}");
        assertEquals(asList("Singapore 1", "Tokyo 3", "New York 1", "Tokyo 2", "Tokyo 1", "Los Angeles 1"), names(lines, 0));
        assertEquals(asList("Tokyo 3", "Tokyo 1", "Tokyo 2"), names(lines, 2));
    }

    @Test
    public void onlyRechargeShowHidesNodesByTheUsersRecharge() throws Exception {
        // The user's recharge value decides what a region shows: with recharge 1 the United States
        // group lacks Chicago 1, with recharge 2 it has it; Los Angeles 2 appears in both.
        SelectLineActivity lines = TestApp.openLineScreen("{class_name: 'free', class_: 0, recharge: 1}", TestApp.CHARGING);
        assertEquals(asList("Los Angeles 1", "Los Angeles 2", "New York 1"), names(lines, 1));
        lines = reopen("{class_name: 'free', class_: 0, recharge: 2}");
        assertEquals(asList("Chicago 1", "Los Angeles 1", "Los Angeles 2", "New York 1"), names(lines, 1));
    }

    @Test
    public void theFreeListStartsCollapsedForVipClassesAndToggles() throws Exception {
        SelectLineActivity lines = TestApp.openLineScreen(TestApp.FREE, TestApp.CHARGING);
        // The free list shows for a free user, starts hidden for SVIP, and the free header toggles
        // it.
        assertEquals(View.VISIBLE, lines.findViewById(R.id.isfree).getVisibility());
        lines = reopen("{class_name: 'SVIP', class_: 2}");
        assertEquals(View.GONE, lines.findViewById(R.id.isfree).getVisibility());
        lines.findViewById(R.id.free).performClick();
        assertEquals(View.VISIBLE, lines.findViewById(R.id.isfree).getVisibility());
    }

    @Test
    public void aStarredNodeStaysAFavouriteAfterTheScreenReopens() throws Exception {
        SelectLineActivity lines = TestApp.openLineScreen(TestApp.FREE, TestApp.CHARGING);
        ExpandableListView list = lines.findViewById(R.id.selectload);
        // getChildView builds the first recommend row, Singapore 1, outside the list; its star
        // click is expected to update the favourites list at once.
        groups(lines).getChildView(0, 0, false, null, list).findViewById(R.id.favorite_icon).performClick();
        assertEquals(1, list(lines, R.id.favorite_recycler_view).getAdapter().getItemCount());

        // Reopening checks that the favourite was stored, not only held by the first screen's
        // adapter.
        lines = reopen(TestApp.FREE);
        RecyclerView favourites = list(lines, R.id.favorite_recycler_view);
        assertEquals(1, favourites.getAdapter().getItemCount());
        View row = favourites.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Singapore 1", ((TextView) row.findViewById(R.id.favorite_name)).getText().toString());

        // After un-starring, the favorite_nodes preferences must still hold the id set, now empty;
        // a missing key would return the null default and the assert would throw.
        row.findViewById(R.id.favorite_icon).performClick();
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("favorite_nodes", Context.MODE_PRIVATE)
                .getStringSet("favorite_node_ids", null).isEmpty());
    }

    @Test
    public void choosingALineConnectsItSavesItAndCloses() throws Exception {
        SelectLineActivity lines = TestApp.openLineScreen(TestApp.VIP, TestApp.CHARGING);
        // Connecting to an earlier line first lets the test see choosing a line disconnect before
        // it connects.
        VpnTunnel.connect("an earlier line");
        TestApp.choose(lines, "Tokyo 1");
        // The latest dialog right after the choice is the loading dialog, which stays up until the
        // connect runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // One idle delivers the stop broadcast, so the tunnel is down before the new connect.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the stop broadcast disconnects first", VpnTunnel.connected());

        // 400 ms of looper time lets the delayed connect run: the new line is up, the loading
        // dialog closed, a success toast shown, node id 101 saved as lastNode and the screen
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("Tokyo 1", VpnTunnel.connected());
        assertFalse(loading.isShowing());
        assertEquals(lines.getString(R.string.Selected_route_successful), ShadowToast.getTextOfLatestToast());
        assertEquals("101", lines.getSharedPreferences("user", Context.MODE_PRIVATE).getString("lastNode", null));
        assertTrue(lines.isFinishing());
    }

    @Test
    public void choosingIsRefusedWhileBanned() throws Exception {
        // status -1 and status 2 with a future ban_expire, in Unix seconds, each refuse the choice
        // with an alert; the second message is checked only by its fixed opening, since the end
        // time follows it.
        SelectLineActivity lines = TestApp.openLineScreen("{class_name: 'VIP', class_: 1, status: -1}", TestApp.CHARGING);
        TestApp.choose(lines, "Tokyo 1");
        assertEquals("您的账号已被永久封禁", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Now plus 3600 s puts the ban end one hour ahead.
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        MainActivity.userInfoModel = TestApp.json("{class_name: 'VIP', class_: 1, status: 2, ban_expire: " + inAnHour + "}", GetUserInfoModel.class);
        TestApp.choose(lines, "Tokyo 1");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您的账号已被封禁，解封时间为"));

        // inAnHour - 7200 is one hour in the past, so the ban has lapsed and choosing goes on to
        // the loading dialog without finishing yet.
        MainActivity.userInfoModel = TestApp.json("{class_name: 'VIP', class_: 1, status: 2, ban_expire: " + (inAnHour - 7200) + "}", GetUserInfoModel.class);
        TestApp.choose(lines, "Tokyo 1");
        assertTrue("a ban that has expired", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(lines.isFinishing());
    }

    @Test
    public void freeNodesAreRefusedOnceTheirTimeIsOver() throws Exception {
        SelectLineActivity lines = TestApp.openLineScreen(TestApp.FREE, TestApp.CHARGING);
        // stop_time one second in the past ends the free time for limited free nodes, so the free
        // Los Angeles row at position 1 opens the upgrade popup with its task button.
        SelectLineActivity.stop_time = System.currentTimeMillis() / 1000 - 1;
        list(lines, R.id.isfree).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull("Free Los Angeles is limited: the upgrade popup", TestApp.popup().getContentView().findViewById(R.id.task));
        TestApp.popup().dismiss();

        // stop_ts one second in the past ends free use for the other free row too, which gets a
        // popup without a task button and makes no connection.
        MainActivity.stop_ts = String.valueOf(System.currentTimeMillis() / 1000 - 1);
        list(lines, R.id.isfree).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(TestApp.popup().isShowing());
        assertNull("the tip popup", TestApp.popup().getContentView().findViewById(R.id.task));
        assertNull(VpnTunnel.connected());
    }

    /** Binds one row to each node in turn, as a list does when it recycles the row, and lets a minute pass. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View recycle(RecyclerView.Adapter adapter) {
        // One holder, created once and bound to every position in turn, acts like a recycled row;
        // the last bind plus any timer left by earlier binds decide what it shows after the
        // minute.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        for (int position = 0; position < adapter.getItemCount(); position++) {
            adapter.bindViewHolder(row, position);
        }
        // A minute of looper time lets any row countdown tick, so a timer left from an earlier
        // node would overwrite the last node's text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        return row.itemView;
    }

    private static String info(View row) {
        // The info line shows a node's info in parentheses or a countdown text.
        return ((TextView) row.findViewById(R.id.info)).getText().toString();
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnNode() {
        // Three free nodes, the plain one bound last: the row must end with only "(p)" and no VIP
        // icon, so neither the first node's countdown nor any earlier badge may remain.
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        SelectLineActivity.stop_time = inAnHour;
        List<GetSecondNodeModel> nodes = asList(
                TestApp.json("{name: 'Ending', info: 'e', vip_name: 'SVIP', stop_timestamp: " + inAnHour + "}", GetSecondNodeModel.class),
                TestApp.json("{name: 'Limited', info: 'l', vip_name: 'VIP', node_limit: 1}", GetSecondNodeModel.class),
                TestApp.json("{name: 'Plain', info: 'p', vip_name: 'Trial'}", GetSecondNodeModel.class));
        View row = recycle(new FreeNodeAdapter(R.layout.freeload_item, nodes));
        assertEquals("(p)", info(row));
        assertNull(((ImageView) row.findViewById(R.id.vipicon)).getDrawable());

        // The favourites adapter gets the same check: a node with no vip_name bound after an SVIP
        // one leaves the icon empty.
        row = recycle(new FavoriteNodeAdapter(asList(nodes.get(0), TestApp.json("{name: 'No badge'}", GetSecondNodeModel.class)), RuntimeEnvironment.getApplication()));
        assertNull(((ImageView) row.findViewById(R.id.vipicon)).getDrawable());
    }

    @Test
    public void aRedrawnRowStopsTheCountdownOfTheRowItReplaces() {
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        // limit_hour 2 is the number that appears in the limited row's expected text.
        SelectLineActivity.limit_hour = 2;
        SecondNodeAdapter adapter = new SecondNodeAdapter(RuntimeEnvironment.getApplication(), asList(
                TestApp.json("{name: 'Ending', info: 'e', stop_timestamp: " + inAnHour + "}", GetSecondNodeModel.class),
                TestApp.json("{name: 'Limited', info: 'l', node_limit: 1, stop_timestamp: " + inAnHour + "}", GetSecondNodeModel.class)));
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        // getView is called twice for position 0 without a convertView, giving two rows for one
        // node; the first keeps its plain "(e)" because its countdown must stop, while the newer
        // row shows the countdown.
        View replaced = adapter.getView(0, null, list);
        View row = adapter.getView(0, null, list);
        View limited = adapter.getView(1, null, list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("(e)", info(replaced));
        assertTrue(info(row).startsWith("剩余时间"));
        assertEquals("限时2小时免费使用", info(limited));
    }

    @Test
    public void pingMeasuresARoundTrip() {
        StringBuffer output = new StringBuffer();
        // Two pings to localhost with a 1000 ms timeout should give a parsable, non-negative time
        // and write output containing "time=" into the buffer.
        assertTrue(Double.parseDouble(PingNet.ping(new PingNetEntity("localhost", 2, 1000, output)).getPingTime()) >= 0);
        assertTrue(output.toString(), output.toString().contains("time="));

        // A .invalid name never resolves, so no ping time is set.
        assertNull(PingNet.ping(new PingNetEntity("no-such-host.invalid", 1, 100, output)).getPingTime());
    }
}
