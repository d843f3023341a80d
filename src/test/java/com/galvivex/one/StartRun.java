/*
 * Runs the app from the launcher against the local backend: launcher, home, the line screen, and a
 * connect to the first free node, printing each step and saving a 480x800 PNG of each screen
 * reached. It calls only TestApp.start, not reset, and builds each next activity from the intent
 * the previous one started, polling the looper for the app's answers in between. NATIVE graphics
 * mode makes draw produce real pixels for the pictures.
 */
package com.galvivex.one;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.one.activity.MainActivity;
import com.galvivex.one.activity.SelectLineActivity;
import com.galvivex.one.activity.StartPageActivity;
import com.galvivex.one.activity.fragment.HomeFragment;
import com.galvivex.one.config.Config;
import com.vpn.VpnTunnel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.UUID;

/**
 * The start command (see the README): starts the backend stand-in and runs the app from its
 * launcher as a user would, printing each screen reached and saving a picture of it under
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    /**
     * Counts the pictures saved, numbering the files in the order they were taken.
     */
    private int screens;

    @Test
    public void run() throws Exception {
        TestApp.start();
        // A random ANDROID_ID makes the launcher treat the device as one it has not seen.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        Activity launcher = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        show(launcher);
        Intent[] next = new Intent[1];
        // The lambda keeps the started intent in a one-element array because a lambda cannot
        // assign a local variable.
        TestApp.waitFor(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        System.out.println("DNS lookup gave " + Config.url + ", token " + StartPageActivity.token);

        // Home is built from the launcher's intent, then the run waits for the user info it
        // fetches.
        Activity home = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        TestApp.waitFor(() -> MainActivity.userInfoModel != null);
        show(home);

        HomeFragment.button_start.performClick();
        Intent lines = shadowOf(home).getNextStartedActivity();
        SelectLineActivity lineScreen = Robolectric.buildActivity(SelectLineActivity.class, lines).setup().get();
        // timeMark becomes non-zero once the line screen's node refresh is done.
        TestApp.waitFor(() -> MainActivity.timeMark != 0);
        ExpandableListView list = lineScreen.findViewById(R.id.selectload);
        // Every group is expanded so the picture shows all nodes, not only the recommend group.
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            list.expandGroup(group);
        }
        show(lineScreen);

        RecyclerView freeList = lineScreen.findViewById(R.id.isfree);
        freeList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // 400 ms of looper time lets the delayed connect run before the result is printed.
        shadowOf(lineScreen.getMainLooper()).idleFor(Duration.ofMillis(400));
        System.out.println("VPN connected to " + VpnTunnel.connected() + "; line screen finished: " + lineScreen.isFinishing());
        show(home);
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Idling first applies posted updates before the view tree is measured and drawn.
        shadowOf(activity.getMainLooper()).idle();
        // Measuring EXACTLY 480x800 and laying out at that size give the view tree the bitmap's
        // size, so draw fills the whole picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // ++screens numbers files from 1, e.g. 1-StartPageActivity.png, then 2-MainActivity.png.
        File file = new File("target/screens/" + ++screens + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens before the first picture is written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screens + ": " + activity.getClass().getSimpleName() + " (picture: " + file + ")");
    }
}
