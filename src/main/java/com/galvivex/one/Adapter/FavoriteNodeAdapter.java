/*
 * Binds GetSecondNodeModel nodes into favourite_node_item rows that show the node name, a signal
 * bar chosen by grade and a VIP tier icon. Taps go to the hosting SelectLineActivity: a row tap
 * connects to the node, and a tap on the favourite icon toggles it. The list reference is fixed at
 * construction and the adapter never notifies changes itself, so whoever edits the list must
 * notify it.
 */
package com.galvivex.one.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.one.R;
import com.galvivex.one.activity.SelectLineActivity;
import com.galvivex.one.model.GetSecondNodeModel;

import java.util.List;

public class FavoriteNodeAdapter extends RecyclerView.Adapter<FavoriteNodeAdapter.ViewHolder> {
    private final List<GetSecondNodeModel> favoriteNodes;
    private final Context context;

    public FavoriteNodeAdapter(List<GetSecondNodeModel> favoriteNodes, Context context) {
        this.favoriteNodes = favoriteNodes;
        this.context = context;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_node_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetSecondNodeModel node = favoriteNodes.get(position);
        holder.nameTextView.setText(node.getName());
        int grade=node.getGrade();
        ImageView bar = holder.itemView.findViewById(R.id.bar);
        ImageView vip = holder.itemView.findViewById(R.id.vipicon);
        // Grades 1, 2 and 3 pick weak, middle and powerful; every other value, such as 0 or 5,
        // falls to strongest.
        if (grade == 1) {
            bar.setImageResource(R.mipmap.weak);
        } else if (grade == 2) {
            bar.setImageResource(R.mipmap.middle);
        } else if (grade == 3) {
            bar.setImageResource(R.mipmap.powerful);
        } else {
            bar.setImageResource(R.mipmap.strongest);
        }
        // Only "VIP", "SVIP" and "SSVIP" set an icon. Any other name, or none, clears the image
        // that the recycled view had.
        if ("VIP".equals(node.getVip_name())) {
            vip.setImageResource(R.mipmap.v);
        } else if ("SVIP".equals(node.getVip_name())) {
            vip.setImageResource(R.mipmap.s);
        } else if ("SSVIP".equals(node.getVip_name())) {
            vip.setImageResource(R.drawable.ss);
        } else {
            vip.setImageDrawable(null);
        }

        // The lambda captures the node of this bind, so a tap acts on the node the row currently
        // shows. If the Context is not a SelectLineActivity, the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            // Handle item click to connect to the node
            if (context instanceof SelectLineActivity) {
                ((SelectLineActivity) context).connectNode(node);
            }
        });


        holder.favoriteIcon.setOnClickListener(v -> {
            // Handle favorite toggle
            if (context instanceof SelectLineActivity) {
                ((SelectLineActivity) context).toggleFavoriteNode(node);
            }
        });
    }

    @Override
    public int getItemCount() {
        return favoriteNodes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        ImageView favoriteIcon;
        /**
         * The name and favourite icon are looked up once per holder, while the bar and VIP icons
         * are found again on each bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.favorite_name);
            favoriteIcon = itemView.findViewById(R.id.favorite_icon);
        }
    }
}
