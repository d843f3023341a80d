package com.galvivex.one.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galvivex.one.model.WebViewModel;
import com.galvivex.one.tools.Help;

/** The launcher: online, it runs the start-up of NoNetworkActivity at once; offline, it opens that screen. */
public class StartPageActivity extends NoNetworkActivity {
    /** "1" while there is no token. */
    public static String token = "1";
    public static WebViewModel webviewmodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Help.isNetworkConnected(this)) {
            initbase();
        } else {
            startActivity(new Intent(this, NoNetworkActivity.class));
            finish();
        }
    }
}
