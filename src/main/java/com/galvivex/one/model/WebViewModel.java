package com.galvivex.one.model;

import android.content.Context;

import com.galvivex.one.inter.OnNewResponseListener;
import com.galvivex.one.tools.Http;

/** The backend's base config. */
public class WebViewModel {
    /** 0 when the app takes no payments. */
    private int charge;

    public int getCharge() {
        return charge;
    }

    public void baseConfig(Context context, OnNewResponseListener<WebViewModel> listener) {
        Http.get("/config", WebViewModel.class, listener);
    }
}
