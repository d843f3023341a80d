package com.galvivex.one.model;

import android.content.Context;
import android.net.Uri;

import com.galvivex.one.activity.MainActivity;
import com.galvivex.one.activity.StartPageActivity;
import com.galvivex.one.inter.OnNewResponseListener;
import com.galvivex.one.tools.Http;
import com.orm.SugarRecord;

import java.util.List;

/** A node (line). Times are in seconds. */
public class GetSecondNodeModel extends SugarRecord {
    private int it;
    private String name;
    private String info;
    /** The badge: "VIP", "SVIP" or "SSVIP". */
    private String vip_name;
    /** 1 for a node of the free list. */
    private int free;
    /** How often the user has used the node. */
    private int count;
    /** The class that the node needs: 0 to 3. */
    private int Nlass;
    private int ping;
    /** The it of the region that the node is listed under. */
    private int state;
    /** The signal: 1 weak, 2 middle, 3 powerful, anything else strongest. */
    private int grade;
    private int sort;
    /** When the node stops, or 0. */
    private long stop_timestamp;
    /** 1 for a free node that is free for limit_hour hours only. */
    private int node_limit;
    /** 1: shown only when recharge is not 0; 2: only when recharge is not 1. */
    private int only_recharge_show;

    /** The backend's answer to a node refresh. */
    static class Nodes {
        List<GetNodeModel> regions;
        List<GetSecondNodeModel> nodes;
        List<GetSecondNodeModel> not_recommended;
    }

    public int getIt() {
        return it;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getVip_name() {
        return vip_name;
    }

    public int getFree() {
        return free;
    }

    public int getNlass() {
        return Nlass;
    }

    public int getState() {
        return state;
    }

    public int getGrade() {
        return grade;
    }

    public long getStop_timestamp() {
        return stop_timestamp;
    }

    public int getNode_limit() {
        return node_limit;
    }

    public int getOnly_recharge_show() {
        return only_recharge_show;
    }

    /**
     * Fetches the regions and nodes, stores them in place of the stored ones, keeps the nodes that
     * are not recommended in MainActivity.not_recommended_nodes, and hands the nodes on.
     */
    public void updateDbNodesRecommendedFree(Context context, OnNewResponseListener<List<GetSecondNodeModel>> listener) {
        Http.get("/nodes?token=" + Uri.encode(StartPageActivity.token), Nodes.class, new OnNewResponseListener<Nodes>() {
            @Override
            public void OnSuccessCallback(Nodes answer) {
                GetNodeModel.deleteAll(GetNodeModel.class);
                GetSecondNodeModel.deleteAll(GetSecondNodeModel.class);
                SugarRecord.saveInTx(answer.regions);
                SugarRecord.saveInTx(answer.nodes);
                MainActivity.not_recommended_nodes = answer.not_recommended;
                listener.OnSuccessCallback(answer.nodes);
            }

            @Override
            public void OnFailedCallback() {
                listener.OnFailedCallback();
            }
        });
    }
}
