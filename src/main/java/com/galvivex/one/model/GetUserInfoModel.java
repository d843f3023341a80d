package com.galvivex.one.model;

import android.content.Context;
import android.net.Uri;

import com.galvivex.one.activity.StartPageActivity;
import com.galvivex.one.inter.OnNewResponseListener;
import com.galvivex.one.tools.Http;

/** The signed-in user, as the backend gives it. Times are in seconds. */
public class GetUserInfoModel {
    /** "SSVIP", "SVIP", "VIP", or another name for a free user. */
    private String class_name;
    /** 0 for a free user, then 1 to 3 for VIP, SVIP and SSVIP. */
    private int class_;
    /** -1: banned for good; 2: banned until ban_expire. */
    private int status;
    private long ban_expire;
    private int recharge;
    /** When the user's free use ends; 0 for never. */
    private long stop_ts;
    /** When the limited free lines stop; 0 for not started. */
    private long stop_time;
    /** How many hours the limited free lines last. */
    private long limit_hour;

    public String getClass_name() {
        return class_name;
    }

    public int getClass_() {
        return class_;
    }

    public int getStatus() {
        return status;
    }

    public long getBan_expire() {
        return ban_expire;
    }

    public int getRecharge() {
        return recharge;
    }

    public long getStop_ts() {
        return stop_ts;
    }

    public long getStop_time() {
        return stop_time;
    }

    public long getLimit_hour() {
        return limit_hour;
    }

    public void getUserInfo(Context context, OnNewResponseListener<GetUserInfoModel> listener) {
        Http.get("/userinfo?token=" + Uri.encode(StartPageActivity.token), GetUserInfoModel.class, listener);
    }
}
