package com.galvivex.one.model;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.galvivex.one.activity.StartPageActivity;
import com.galvivex.one.inter.OnNewResponseListener;
import com.galvivex.one.inter.OnUrlResponseListener;
import com.galvivex.one.tools.Http;

public class TouristModel {
    /**
     * Registers this device as a tourist, invited by code. The answer is the new token, or "0" for a
     * device that is registered already.
     */
    public void GetTourist(Context context, String code, OnUrlResponseListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Http.get("/tourist?device=" + Uri.encode(device) + "&code=" + Uri.encode(code), String.class, listener);
    }

    /** Renews StartPageActivity.token; the answer is the new token. */
    @SuppressWarnings("unchecked")
    public void init(Context context, OnNewResponseListener listener) {
        Http.get("/renew?token=" + Uri.encode(StartPageActivity.token), String.class, listener);
    }
}
