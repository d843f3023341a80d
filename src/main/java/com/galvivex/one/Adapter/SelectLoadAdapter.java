/*
 * Builds a two-level list in which each group row shows its country name and each child row shows
 * one node with its VIP badge, name, info, grade icon and a divider. The country name is in
 * Chinese when the system language is "zh" and in English otherwise. Group and child rows reuse
 * convertView through view holders kept in the view tags. The favourite icon on a child row
 * delegates both the toggle and the icon shown to SelectLineActivity, but only when the context
 * passed in is that activity. After a toggle the whole list is rebound.
 */
package com.galvivex.one.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvivex.one.R;
import com.galvivex.one.activity.SelectLineActivity;
import com.galvivex.one.model.GetSecondNodeModel;
import com.galvivex.one.model.SelectNodeModel;
import com.galvivex.one.tools.SystemUtil;

import java.util.List;

/**
 * Expandable list in which each group is a SelectNodeModel country and its children are that
 * country's GetSecondNodeModel nodes.
 */
public class SelectLoadAdapter extends BaseExpandableListAdapter {

    /**
     * Public and read on every call, so a caller that changes it must call notifyDataSetChanged;
     * it must not be null.
     */
    public List<SelectNodeModel> groups;
    /**
     * Used for the badge drawables and, when it is a SelectLineActivity, for favourites.
     */
    private Context mcontext;

    public SelectLoadAdapter(List<SelectNodeModel> groups, Context mcontext) {
        this.groups = groups;
        this.mcontext = mcontext;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's node list must be non-null, even if empty.
        return groups.get(groupPosition).getGetSecondNodeModels().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // getGroup returns the localized country name, not the SelectNodeModel; only an exact "zh"
        // picks Chinese.
        if (SystemUtil.getSystemLanguage().equals("zh")) {
            return groups.get(groupPosition).getGetNodeModel().getCountry_zh();
        } else {
            return groups.get(groupPosition).getGetNodeModel().getCountry_en();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getGetSecondNodeModels().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child's position is used, so the first children of two groups share id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // First use inflates the views and caches them in the tag; later calls reuse them, so
        // everything below must set every view each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selectload_item, parent, false);
            holder = new GroupViewHolder();
            holder.play = convertView.findViewById(R.id.play);
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        if (SystemUtil.getSystemLanguage().equals("zh")) {
            holder.name.setText(groups.get(groupPosition).getGetNodeModel().getCountry_zh());
        } else {
            holder.name.setText(groups.get(groupPosition).getGetNodeModel().getCountry_en());
        }

        // Expanded groups show the down arrow, collapsed ones the play icon.
        if (isExpanded) {
            holder.play.setImageResource(R.drawable.down);
        } else {
            holder.play.setImageResource(R.drawable.play);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selectsmallload_item, parent, false);
            holder = new ChildViewHolder();
            holder.signal = convertView.findViewById(R.id.xinhao);
            holder.name = convertView.findViewById(R.id.name);
            holder.info = convertView.findViewById(R.id.info);
            holder.vipicon = convertView.findViewById(R.id.vipicon);
            holder.divider = convertView.findViewById(R.id.gary);
            holder.favoriteIcon = convertView.findViewById(R.id.favorite_icon);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        GetSecondNodeModel model = groups.get(groupPosition).getGetSecondNodeModels().get(childPosition);
        // The recycled row's badge is cleared first, so a null VIP name or one outside the three
        // cases shows none.
        holder.vipicon.setImageDrawable(null);
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (model.getVip_name() != null) {
            switch (model.getVip_name()) {
                case "VIP":
                    holder.vipicon.setImageDrawable(ContextCompat.getDrawable(mcontext, R.mipmap.v));
                    break;
                case "SVIP":
                    holder.vipicon.setImageDrawable(ContextCompat.getDrawable(mcontext, R.mipmap.s));
                    break;
                case "SSVIP":
                    holder.vipicon.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.ss));
                    break;
                default:
                    break;
            }
        }
        holder.name.setText(model.getName());

        // A null info shows as "(null)".
        holder.info.setText("(" + model.getInfo() + ")");

        // 1, 2 and 3 give weak, middle and powerful; other grades give strongest.
        int grade = model.getGrade();
        if (grade == 1) {
            holder.signal.setImageResource(R.mipmap.weak);
        } else if (grade == 2) {
            holder.signal.setImageResource(R.mipmap.middle);
        } else if (grade == 3) {
            holder.signal.setImageResource(R.mipmap.powerful);
        } else {
            holder.signal.setImageResource(R.mipmap.strongest);
        }

        // The last child hides its divider: with 4 children, position 3 is GONE and 0 to 2 are
        // VISIBLE. VISIBLE is set again because a recycled row may have hidden it.
        if (groups.get(groupPosition).getGetSecondNodeModels().size() - 1 == childPosition) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // 收藏点击与收藏图标显示
        holder.favoriteIcon.setOnClickListener(v -> {
            // The listener is set on every bind, so it captures this row's model and not the one a
            // recycled view showed before. With any other context the click does nothing.
            if (mcontext instanceof SelectLineActivity) {
                ((SelectLineActivity) mcontext).toggleFavoriteNode(model);
                // Rebinding every row makes the icon below read the new favourite state.
                notifyDataSetChanged();
            }
        });
        
        // The icon is decided at bind time from the activity; outside SelectLineActivity it is
        // always the border icon.
        if (mcontext instanceof SelectLineActivity && ((SelectLineActivity) mcontext).isFavorite(model)) {
            holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_filled);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border);
        }

        return convertView;
    }


    /**
     * Caches the group row's arrow icon and name, so findViewById runs only when the row is
     * inflated.
     */
    static class GroupViewHolder {
        ImageView play;
        TextView name;
    }

    /**
     * Caches the child row views, including the divider and the favourite icon.
     */
    static class ChildViewHolder {
        ImageView signal;
        TextView name;
        TextView info;
        ImageView vipicon;
        View divider;
        ImageView favoriteIcon;
    }

}
