/*
 * Sets up the two-page home pager, restores the last used node, and asks the backend for the
 * user's info. Results go into static fields that other screens read: DefaultNodeModel for the
 * home button, and stop_time and limit_hour on SelectLineActivity for the limit text in the node
 * list. The user info arrives later on the main thread, so readers see the earlier values until
 * the callback has run.
 */
package com.galvivex.one.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvivex.one.R;
import com.galvivex.one.activity.fragment.HomeFragment;
import com.galvivex.one.activity.fragment.PurchaseFragment;
import com.galvivex.one.inter.OnNewResponseListener;
import com.galvivex.one.model.GetSecondNodeModel;
import com.galvivex.one.model.GetUserInfoModel;

import java.util.List;

/** Home: page 0 is HomeFragment, page 1 the purchase page. */
public class MainActivity extends BaseActivity {
    /** The free nodes, when known; the line screen reads them from the database otherwise. */
    public static List<GetSecondNodeModel> free;
    /**
     * The backend's not-recommended nodes, set by each node refresh in GetSecondNodeModel.
     */
    public static List<GetSecondNodeModel> not_recommended_nodes;
    public static GetUserInfoModel userInfoModel;
    /** When the user's free use ends, in seconds; "0" for never. */
    public static String stop_ts = "0";
    /**
     * The node that the home start button connects to; null means the button opens the line screen
     * instead.
     */
    public static GetSecondNodeModel DefaultNodeModel;
    public static ViewPager viewPager;
    /** When the nodes were last fetched, in seconds. */
    public static long timeMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        viewPager = findViewById(R.id.viewPager);
        // With this behavior only the visible page reaches onResume, so PurchaseFragment reloads
        // its page each time it becomes current.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the home page and every other position the purchase page.
                return position == 0 ? new HomeFragment() : new PurchaseFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // The "id" extra picks the first page; without it the pager opens on page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("id", 0));

        String lastNode = getSharedPreferences("user", MODE_PRIVATE).getString("lastNode", null);
        if (lastNode != null) {
            // Sugar query on the it column with the saved string as its argument; if nothing
            // matches, DefaultNodeModel keeps its earlier value.
            List<GetSecondNodeModel> nodes = GetSecondNodeModel.find(GetSecondNodeModel.class, "it = ?", lastNode);
            if (!nodes.isEmpty()) {
                DefaultNodeModel = nodes.get(0);
            }
        }

        new GetUserInfoModel().getUserInfo(this, new OnNewResponseListener<GetUserInfoModel>() {
            @Override
            public void OnSuccessCallback(GetUserInfoModel model) {
                userInfoModel = model;
                // Kept as a string, so a stop_ts of 0 becomes "0", the never value.
                stop_ts = String.valueOf(model.getStop_ts());
                SelectLineActivity.stop_time = model.getStop_time();
                SelectLineActivity.limit_hour = model.getLimit_hour();
            }

            // On failure the static fields keep their earlier values.
            @Override
            public void OnFailedCallback() {
            }
        });
    }
}
