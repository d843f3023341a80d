/*
 * Binds each GetSecondNodeModel to a list row: a signal icon chosen by grade, a VIP badge, the
 * node name and an info line. A CountDownTimer can take over the info line and rewrite it once a
 * minute. For rows with node_limit 1, the text instead comes from the static stop_time and
 * limit_hour of SelectLineActivity, which every row shares. Each running timer is kept in the info
 * view's tag, so cancelCountdown can stop it before the view is rebound or its text replaced;
 * SecondNodeAdapter calls the same method.
 */
package com.galvivex.one.Adapter;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.one.R;
import com.galvivex.one.activity.SelectLineActivity;
import com.galvivex.one.model.GetSecondNodeModel;

import java.util.List;

/**
 * Declares no fields of its own; all per-row state lives in the views, chiefly the timer held in
 * the info view's tag.
 */
public class FreeNodeAdapter extends BaseQuickAdapter<GetSecondNodeModel, BaseViewHolder> {


    /**
     * The layout must contain the xinhao, vipicon, name and info views that convert looks up.
     */
    public FreeNodeAdapter(int layoutResId, List<GetSecondNodeModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSecondNodeModel model) {

        ImageView signal = helper.getView(R.id.xinhao);
        ImageView vipicon = helper.getView(R.id.vipicon);
        TextView name = helper.getView(R.id.name);
        TextView info = helper.getView(R.id.info);

        // Grades 1, 2 and 3 pick weak, middle and powerful; any other value, such as 0 or 4, falls
        // through to strongest.
        int grade = model.getGrade();
        if (grade == 1) {
            signal.setImageResource(R.mipmap.weak);
        } else if (grade == 2) {
            signal.setImageResource(R.mipmap.middle);
        } else if (grade == 3) {
            signal.setImageResource(R.mipmap.powerful);
        } else {
            signal.setImageResource(R.mipmap.strongest);
        }

        // A badge is set only for an exact "VIP", "SVIP" or "SSVIP". Any other name, or none,
        // clears the icon that the recycled row had.
        if ("VIP".equals(model.getVip_name())) {
            vipicon.setImageResource(R.mipmap.v);
        } else if ("SVIP".equals(model.getVip_name())) {
            vipicon.setImageResource(R.mipmap.s);
        } else if ("SSVIP".equals(model.getVip_name())) {
            vipicon.setImageResource(R.drawable.ss);
        } else {
            vipicon.setImageDrawable(null);
        }

        name.setText(model.getName());
        // The recycled row's countdown belonged to its previous node.
        cancelCountdown(info);
        // String concatenation turns a null info into the text "(null)".
        info.setText("(" + model.getInfo() + ")");

        // A zero stop timestamp means no per-node countdown. The timestamp is in seconds, and the
        // long literal keeps the product in long arithmetic: a stop 120 seconds ahead gives a
        // time1 of about 120000 ms, ticking every 60000 ms. A past stop gives a time1 of zero or
        // less, and start then calls onFinish at once.
        if (model.getStop_timestamp() != 0) {
            long time1 = model.getStop_timestamp() * 1000L - System.currentTimeMillis();
            CountDownTimer countDownTimer1 = new CountDownTimer(time1, 60000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Minutes are truncated: 179999 ms left gives 179999 / 1000 = 179, then 179 /
                    // 60 = 2.
                    info.setText("剩余时间：" + millisUntilFinished / 1000 / 60 + "分钟");
                    info.setTextColor(Color.parseColor("#E21015"));
                }

                @Override
                public void onFinish() {
                    // On finish the info returns without parentheses and in grey.
                    info.setText(model.getInfo());
                    info.setTextColor(Color.parseColor("#666666"));
                }
            };
            // start returns the timer itself, so the tag holds the running timer for
            // cancelCountdown.
            info.setTag(countDownTimer1.start());
        }

        // Limited nodes override whatever the lines above set, using the static SelectLineActivity
        // values read at bind time. With stop_time 0 and limit_hour 0 or less, the earlier text
        // and any per-node timer stay.
        if (model.getNode_limit() == 1) {
            if (SelectLineActivity.stop_time == 0) {
                if (SelectLineActivity.limit_hour > 0) {
                    // The per-node timer is stopped first, or its next tick would overwrite the
                    // free-hours text.
                    cancelCountdown(info);
                    info.setText("限时" + SelectLineActivity.limit_hour + "小时免费使用");
                    info.setTextColor(Color.parseColor("#E21015"));
                }
            } else {
                cancelCountdown(info);
                // Same seconds-to-milliseconds step as above, but from the shared stop_time, so
                // every limited row counts down to the same moment.
                long time = SelectLineActivity.stop_time * 1000L - System.currentTimeMillis();
                if (time > 0) {
                    CountDownTimer countDownTimer = new CountDownTimer(time, 60000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            info.setText("剩余时间：" + millisUntilFinished / 1000 / 60 + "分钟");
                            info.setTextColor(Color.parseColor("#E21015"));
                        }

                        @Override
                        public void onFinish() {
                            info.setText(R.string.string_shengji);
                            info.setTextColor(Color.parseColor("#E21015"));
                        }
                    };
                    info.setTag(countDownTimer.start());
                } else {
                    // The per-node timer was already stopped above, so this text stays.
                    info.setText("升级会员，可继续使用该线路");
                    info.setTextColor(Color.parseColor("#E21015"));
                }
            }
        }
    }

    /** Stops the countdown that writes into info, so that it no longer overwrites its text. */
    static void cancelCountdown(TextView info) {
        // A null or non-timer tag fails instanceof, so untagged views are left alone; the tag
        // itself is not cleared.
        if (info.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) info.getTag()).cancel();
        }
    }
}
