/*
 * Fills a BaseAdapter list with the same node rows as FreeNodeAdapter: grade icon, VIP badge,
 * name, and an info line. A minute countdown, or the shared SelectLineActivity stop_time and
 * limit_hour values, can take over that line. Because getView builds a new row each time, the
 * adapter remembers the newest info view per position and stops that view's timer before the
 * position is drawn again. Clicks that reach onClick are passed to the InnerItemOnclickListener
 * given through setOnInnerItemOnClickListener.
 */
package com.galvivex.one.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivex.one.R;
import com.galvivex.one.activity.SelectLineActivity;
import com.galvivex.one.model.GetSecondNodeModel;

import java.util.List;

/**
 * onClick relays to mListener, so a listener must be set before any click arrives.
 */
public class SecondNodeAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;
    /**
     * Held by reference; a null list shows zero rows.
     */
    private List<GetSecondNodeModel> list;
    private InnerItemOnclickListener mListener;
    /** Each position's newest info line, whose countdown a new row for that position stops. */
    private final SparseArray<TextView> infos = new SparseArray<>();

    public SecondNodeAdapter(Context context, List<GetSecondNodeModel> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; position must be below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each timer below
        // writes only to the views of its own row; the row that this one replaces stops its timer.
        View view = mInflater.inflate(R.layout.freeload_item, null);

        ImageView signal = view.findViewById(R.id.xinhao);
        TextView name = view.findViewById(R.id.name);
        TextView info = view.findViewById(R.id.info);
        ImageView vipicon = view.findViewById(R.id.vipicon);
        // Example: when position 3 is drawn again, the info view from its last row has its timer
        // cancelled and is then replaced by this row's view; rows at other positions keep
        // counting.
        if (infos.get(position) != null) {
            FreeNodeAdapter.cancelCountdown(infos.get(position));
        }
        infos.put(position, info);

        GetSecondNodeModel model = list.get(position);

        // 1, 2 and 3 map to weak, middle and powerful; anything else shows strongest.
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

        // Only exact "VIP", "SVIP" or "SSVIP" names set a badge; other names, or none, leave the
        // layout's default.
        if ("VIP".equals(model.getVip_name())) {
            vipicon.setImageResource(R.mipmap.v);
        } else if ("SVIP".equals(model.getVip_name())) {
            vipicon.setImageResource(R.mipmap.s);
        } else if ("SSVIP".equals(model.getVip_name())) {
            vipicon.setImageResource(R.drawable.ss);
        }

        name.setText(model.getName());
        // A null info shows as "(null)" by string concatenation.
        info.setText("(" + model.getInfo() + ")");

        // The stop timestamp is in seconds; 0 means no countdown. A time already past makes start
        // call onFinish at once, restoring the plain info in grey. Ticks come every 60000 ms and
        // show whole minutes, truncated.
        if (model.getStop_timestamp() != 0) {
            long time1 = model.getStop_timestamp() * 1000L - System.currentTimeMillis();
            CountDownTimer countDownTimer1 = new CountDownTimer(time1, 60000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    info.setText("剩余时间：" + millisUntilFinished / 1000 / 60 + "分钟");
                    info.setTextColor(Color.parseColor("#E21015"));
                }

                @Override
                public void onFinish() {
                    info.setText(model.getInfo());
                    info.setTextColor(Color.parseColor("#666666"));
                }
            };
            // The returned timer goes in the tag so a later row for this position, or the limit
            // branch, can cancel it.
            info.setTag(countDownTimer1.start());
        }

        // For limited nodes the shared SelectLineActivity values override the text above; when
        // stop_time is 0 and limit_hour is 0 or less, the earlier text and any timer stay as they
        // are.
        if (model.getNode_limit() == 1) {
            if (SelectLineActivity.stop_time == 0) {
                if (SelectLineActivity.limit_hour > 0) {
                    FreeNodeAdapter.cancelCountdown(info);
                    info.setText("限时" + SelectLineActivity.limit_hour + "小时免费使用");
                    info.setTextColor(Color.parseColor("#E21015"));
                }
            } else {
                // Cancelled before the shared countdown starts, so the two timers never write to
                // the same view.
                FreeNodeAdapter.cancelCountdown(info);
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
                    // time is zero or negative here: the shared stop moment has passed.
                    info.setText("升级会员，可继续使用该线路");
                    info.setTextColor(Color.parseColor("#E21015"));
                }
            }
        }

        // Always a freshly inflated view; convertView is never returned.
        return view;
    }

    public  interface InnerItemOnclickListener {
        void itemClick(View v);
    }

    /**
     * A later call replaces the earlier listener.
     */
    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener){
        this.mListener =listener;
    }

    @Override
    public void onClick(View view) {
        mListener.itemClick(view);
    }

}
