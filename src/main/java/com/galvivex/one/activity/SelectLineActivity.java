/*
 * Builds the screen for picking a line, meaning a node to connect through: a favorites list kept
 * in SharedPreferences, a collapsible section of free nodes, and an expandable list of region
 * groups topped by a recommended group. The group data comes from the local ORM tables through
 * GetNodeLists and SecondNodeLists, is filtered by getNode into firstNodeData, and is then handed
 * to SelectLoadAdapter. Favorites are looked up in firstNodeData, so getNode must run before
 * initFavoriteNodes. A tap on a node goes to connectNode, which checks the user's class and ban
 * status, sets MainActivity.DefaultNodeModel, restarts the connection through HomeFragment and
 * closes the screen. A class shortfall opens the upgrade popup from showPop instead. State is
 * shared through static fields of MainActivity, HomeFragment and StartPageActivity and through
 * this class's own statics.
 */
package com.galvivex.one.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvivex.one.Adapter.FavoriteNodeAdapter;
import com.galvivex.one.Adapter.FreeNodeAdapter;
import com.galvivex.one.Adapter.SelectLoadAdapter;
import com.galvivex.one.R;
import com.galvivex.one.activity.fragment.HomeFragment;
import com.galvivex.one.inter.OnNewResponseListener;
import com.galvivex.one.model.GetNodeModel;
import com.galvivex.one.model.GetSecondNodeModel;
import com.galvivex.one.model.SelectNodeModel;
import com.galvivex.one.tools.DialogUtils;
import com.galvivex.one.tools.Help;
import com.galvivex.one.tools.PingNet;
import com.galvivex.one.tools.PingNetEntity;
import com.galvivex.one.tools.ShowToast;
import com.orm.query.Select;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectLineActivity extends BaseActivity {
    private final int[] id = new int[100];
    private final String[] name = new String[100];
    /**
     * init stores the running instance here each time the activity is created.
     */
    public static SelectLineActivity selectLineActivity;
    public static String free_node_name = "免费专区";
    RelativeLayout button_return;
    RecyclerView freeList;
    ImageView play;
    public TextView name1;
    private PopupWindow pop;
    private RecyclerView favoriteRecyclerView;
    private ExpandableListView selectload;
    RelativeLayout vip,free;
    RefreshLayout refreshLayout;
    /**
     * In-memory favorites backing favoriteNodeAdapter. Their order follows the iteration order of
     * the stored id set, which is a HashSet and has no fixed order.
     */
    private List<GetSecondNodeModel> favoriteNodes;
    /**
     * One entry per visible group. Index 0 is the recommended group, followed by the regions in
     * database sort order. getNode replaces the whole list on every call.
     */
    private List<SelectNodeModel> firstNodeData;
    private DialogUtils loading;
    public static long limit_hour;
    /**
     * Tab selector string written by the upgrade popup before it switches MainActivity's pager to
     * index 1.
     */
    public static String vm = "";
    /**
     * Read as seconds: the free-node click multiplies it by 1000 before comparing it with
     * currentTimeMillis.
     */
    public static long stop_time;
    private FavoriteNodeAdapter favoriteNodeAdapter;

    public static String[] crowd_node_class;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate so it applies to this activity's
        // opening.
        overridePendingTransition(R.anim.bottom_in,R.anim.bottom_silent);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selectline);
        this.getSupportActionBar().hide();

        // Order matters: event calls getNode, which fills firstNodeData, and initFavoriteNodes
        // resolves the stored ids against that list. The timed database refresh runs last and
        // rebuilds both sections if it succeeds.
        init();
        event();
        initFavoriteNodes();
        updateDbNodesRecommendedFree();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    void init(){
        selectLineActivity = this;
        freeList = findViewById(R.id.isfree);
        play = findViewById(R.id.play);
        selectload = findViewById(R.id.selectload);
        refreshLayout = findViewById(R.id.refreshLayout);
        loading = new DialogUtils(this,R.style.CustomDialog);
        button_return = findViewById(R.id.button_return);
        vip = findViewById(R.id.vip);
        free=findViewById(R.id.free);
        vip.setVisibility(View.VISIBLE);
        free.setVisibility(View.VISIBLE);
        favoriteRecyclerView = findViewById(R.id.favorite_recycler_view);
    }

    void initFavoriteNodes() {
        // The adapter holds this same list object, so later add and remove calls on favoriteNodes
        // show up after notifyDataSetChanged.
        favoriteNodes = loadFavoriteNodes();
        favoriteNodeAdapter = new FavoriteNodeAdapter(favoriteNodes, this);
        favoriteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        favoriteRecyclerView.setAdapter(favoriteNodeAdapter);
    }

    private List<GetSecondNodeModel> loadFavoriteNodes() {
        SharedPreferences preferences = getSharedPreferences("favorite_nodes", Context.MODE_PRIVATE);
        // The empty default means a first launch yields an empty favorites list rather than null.
        Set<String> favoriteNodeIds = preferences.getStringSet("favorite_node_ids", new HashSet<String>());
        List<GetSecondNodeModel> nodes = new ArrayList<>();

        for (String idStr : favoriteNodeIds) {
            // saveFavoriteNodes writes ids with String.valueOf, so each stored string parses back
            // to the same number.
            long id = Long.parseLong(idStr);
            // Ids with no matching node in the current groups are dropped here. Because
            // saveFavoriteNodes writes only the in-memory list, those ids also disappear from
            // storage at the next toggle.
            GetSecondNodeModel node = findNodeById(id);
            if (node != null) {
                nodes.add(node);
            }
        }

        return nodes;
    }

    /**
     * Scans the groups in display order and returns the first match. A node present both in the
     * recommended group and in its region therefore resolves to the recommended group's instance.
     */
    private GetSecondNodeModel findNodeById(long id) {
        for (SelectNodeModel model : firstNodeData) {
            for (GetSecondNodeModel node : model.getGetSecondNodeModels()) {
                if (node.getIt() == id) {
                    return node;
                }
            }
        }

        return null;
    }

    /**
     * Flips the node's favorite state, persists it, refreshes the favorites list, and rebuilds the
     * group list so the node rows match the new state.
     */
    public void toggleFavoriteNode(GetSecondNodeModel node) {
        if (isFavorite(node)) {
            removeFavoriteNode(node);
        } else {
            addFavoriteNode(node);
        }
        saveFavoriteNodes();
        favoriteNodeAdapter.notifyDataSetChanged();
        getNode(); // Update node list after toggling favorite
    }

    public boolean isFavorite(GetSecondNodeModel node) {
        for (GetSecondNodeModel favoriteNode : favoriteNodes) {
            if (favoriteNode.getIt()==(node.getIt())) {
                return true;
            }
        }
        return false;
    }

    private void addFavoriteNode(GetSecondNodeModel node) {
        // The guard keeps ids unique in favoriteNodes, which is what lets the pre-N branch of
        // removeFavoriteNode stop at the first match.
        if (!isFavorite(node)) {
            favoriteNodes.add(node);
        }
    }

    private void removeFavoriteNode(GetSecondNodeModel node) {
        // Before API 24 there is no removeIf, so an index loop removes the first entry with the
        // same id instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (int i = 0; i < favoriteNodes.size(); i++) {
                if(favoriteNodes.get(i).getIt()==(node.getIt())){
                    favoriteNodes.remove(i);
                    return;
                }
            }
        }else{
            favoriteNodes.removeIf(favoriteNode -> favoriteNode.getIt()==node.getIt());
        }

    }

    private void saveFavoriteNodes() {
        SharedPreferences preferences = getSharedPreferences("favorite_nodes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A fresh set is built on each save instead of editing the set returned by getStringSet.
        Set<String> favoriteNodeIds = new HashSet<>();

        for (GetSecondNodeModel node : favoriteNodes) {
            favoriteNodeIds.add(String.valueOf(node.getIt()));
        }

        editor.putStringSet("favorite_node_ids", favoriteNodeIds);
        // apply writes asynchronously, so the in-memory list is the current truth until that write
        // lands.
        editor.apply();
    }

    void event(){

        button_return.setOnClickListener(v -> finish());
        // The free header toggles the free list and swaps the arrow icon: down while open, play
        // while closed.
        free.setOnClickListener(v->{

            if(freeList.getVisibility()==View.GONE){
                freeList.setVisibility(View.VISIBLE);
                play.setImageResource(R.drawable.down);
            }else{
                freeList.setVisibility(View.GONE);
                play.setImageResource(R.drawable.play);
            }
        });

        getNode();
        initFreeList();

    }


    void initFreeList(){
        List<GetSecondNodeModel> freeNodes;
        // Free nodes cached in MainActivity are preferred. Otherwise the table is queried for rows
        // whose free column is 1.
        if(MainActivity.free!=null){
            freeNodes = MainActivity.free;
        }else{
            String[] selectTerms = {"1"};
            freeNodes = GetSecondNodeModel.find(GetSecondNodeModel.class, "free = ?", selectTerms);
        }

            // contains also matches SVIP and SSVIP, so every class name holding "VIP" starts with
            // the free list collapsed.
            if(MainActivity.userInfoModel.getClass_name().contains("VIP")){
                freeList.setVisibility(View.GONE);
                play.setImageResource(R.drawable.play);
            }else{
                freeList.setVisibility(View.VISIBLE);
                play.setImageResource(R.drawable.down);
            }
            // With no free nodes the whole free header is hidden, and no adapter or click handler
            // is set up.
            if(freeNodes.size()==0){
                this.free.setVisibility(View.GONE);
            }else{
                this.free.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                //设置布局管理器
                freeList.setLayoutManager(manager);
                FreeNodeAdapter adapter = new FreeNodeAdapter(R.layout.freeload_item, freeNodes);
                freeList.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // Node-limited free nodes are blocked once stop_time has passed. Example:
                        // stop_time 1000 gives 1,000,000 ms, which is below any current clock
                        // value, so the difference is at most 0 and the class-1 upgrade popup
                        // opens. A stop_time of 0 skips this check.
                        if (freeNodes.get(position).getNode_limit()==1&&stop_time!=0&&((stop_time*1000)-System.currentTimeMillis()) <= 0) {
                            showPop(MainActivity.userInfoModel.getClass_(), 1);
                            return;
                        }
                        // stop_ts is compared against the clock in seconds. When it is nonzero and
                        // already past, a tip popup replaces the connection attempt.
                        if (Long.valueOf(MainActivity.stop_ts) != 0 && Long.valueOf(MainActivity.stop_ts) < System.currentTimeMillis() / 1000) {
                            showTipPop();
                            return;
                        } else {
                            connectNode(freeNodes.get(position));
                            return;
                        }

                    }
                });
            }


    }



    /**
     * Builds the recommended group from paid nodes only. Up to two nodes with the highest positive
     * count come first, then a selection that depends on the user's class name, and finally
     * duplicates are removed by id.
     */
    List<GetSecondNodeModel> recommend() {
        List<GetSecondNodeModel> model = new ArrayList<>();

        // 首先查询count > 0的记录
        List<GetSecondNodeModel> countModels = Select.from(GetSecondNodeModel.class)
                .where("count > 0 and free = 0")
                .orderBy("count DESC")
                .limit("2")
                .list();
        if(!countModels.isEmpty()){
            model.addAll(countModels);
        }

        // SSVIP gets up to six paid nodes ordered by Nlass descending and then ping descending,
        // placed after the count-based ones. Example: 2 count nodes plus 6 queried gives 8
        // entries, which are cut to the first 6.
        if(MainActivity.userInfoModel.getClass_name().equals("SSVIP")){
            List<GetSecondNodeModel> highestTierModels = Select.from(GetSecondNodeModel.class)
                    .where("free = 0")
                    .orderBy("Nlass DESC, ping DESC")
                    .limit("6")
                    .list();
            model.addAll(highestTierModels);
            // subList returns a view of the first six entries, and that view becomes model from
            // here on.
            if(model.size()>=6){
                model = model.subList(0, 6);
            }


        }else if(MainActivity.userInfoModel.getClass_name().equals("SVIP")){
            // SVIP collects all paid nodes of tiers 2, 1 and 3, each sorted by ping descending, in
            // that order. Nodes of any other Nlass are left out.
            List<GetSecondNodeModel> tier2Models = Select.from(GetSecondNodeModel.class)
                    .where("Nlass = 2 and free = 0")
                    .orderBy("ping DESC")
                    .list();

            List<GetSecondNodeModel> tier1Models = Select.from(GetSecondNodeModel.class)
                    .where("Nlass = 1 and free = 0")
                    .orderBy("ping DESC")
                    .list();

            List<GetSecondNodeModel> tier3Models = Select.from(GetSecondNodeModel.class)
                    .where("Nlass = 3 and free = 0")
                    .orderBy("ping DESC")
                    .list();

            model.addAll(tier2Models);
            model.addAll(tier1Models);
            model.addAll(tier3Models);
            // Keeps the first four entries and then appends up to two tier-3 nodes. Example: 1
            // count node and 5 tier-2 nodes give the count node plus three tier-2 nodes, followed
            // by tier3[0] and tier3[1]. A tier-3 node already among the four appears twice here
            // until the dedupe below removes it. With fewer than four entries, everything
            // collected is kept.
            if(model.size()>=4){
                if(tier3Models.size()>=2) {
                    model = model.subList(0, 4);
                    model.add(tier3Models.get(0));
                    model.add(tier3Models.get(1));
                }else{
                    model = model.subList(0, 4);
                    if(tier3Models.size()==1){
                        model.addAll(tier3Models);
                    }
                }

            }
        }else if(MainActivity.userInfoModel.getClass_name().equals("VIP")){
            // VIP takes the four paid nodes with the lowest Nlass, ranked by ping descending
            // within each tier, and fills up to two more slots from paid nodes above tier 1.
            List<GetSecondNodeModel> lowestTierModels = Select.from(GetSecondNodeModel.class)
                    .where("free = 0")
                    .orderBy("Nlass, ping DESC")
                    .limit("4")
                    .list();

            List<GetSecondNodeModel> higherTierModels = Select.from(GetSecondNodeModel.class)
                    .where("Nlass > 1 and free = 0")
                    .orderBy("ping DESC")
                    .list();

            model.addAll(lowestTierModels);
            // Same rule as the SVIP branch: keep four, then append two higher-tier nodes, or one
            // when only one exists.
            if(model.size()>=4){
                if(higherTierModels.size()>=2) {
                    model = model.subList(0, 4);
                    model.add(higherTierModels.get(0));
                    model.add(higherTierModels.get(1));
                }else{
                    model = model.subList(0, 4);
                    if(higherTierModels.size()==1){
                        model.addAll(higherTierModels);
                    }
                }

            }
        }else{
            // Any other class name, including none of the VIP tiers, gets up to six paid nodes by
            // ping descending.
            List<GetSecondNodeModel> paidModels = Select.from(GetSecondNodeModel.class)
                    .where("free = 0")
                    .orderBy("ping DESC")
                    .limit("6")
                    .list();

            model.addAll(paidModels);
            if(model.size()>=6){
                model = model.subList(0, 6);
            }
        }
        // Keeps the first occurrence of each id in order, so the count-based nodes win over later
        // copies.
        List<GetSecondNodeModel> uniqueNode = new ArrayList<>();
        Set<Object> set = new HashSet<>();
        // Iterate through the model list
        for (int i = 0; i < model.size(); i++) {
            // Check if the element already exists in the hash set
            if (set.add(model.get(i).getIt())) {
                // Element is unique, add it to the unique list
                uniqueNode.add(model.get(i));
            }
        }
        return uniqueNode;
    }



    /**
     * Removes duplicates by equals and hashCode, keeping the first of each. The passed list is
     * emptied and refilled in place, and that same list object is returned.
     */
    public static <T> List<T> removeDuplicateKeepOrder(List<T> list) {
        Set<T> set = new HashSet<>();
        List<T> result = new ArrayList<>();
        for (T element : list) {
            if (set.add(element)) {
                result.add(element);
            }
        }
        list.clear();
        list.addAll(result);
        return list;
    }




    public List<GetNodeModel> GetNodeLists() {
        List<GetNodeModel> model = Select.from(GetNodeModel.class).orderBy("sort").list();
        // Prepends a synthetic group built with 0 as its first argument. getNode passes each
        // group's getIt to SecondNodeLists, where 0 selects recommend.
        model.add(0, new GetNodeModel(0, getResources().getString(R.string.recommend), getResources().getString(R.string.recommend), 1, 0));
        // Since the recommended group was just added, the list has at least one entry at this
        // point.
        if (model.size() != 0) {
            return model;
        } else {
            return null;
        }
    }

    /**
     * i is a region id matched against each node's state column, with 0 meaning the recommended
     * group. Returns null when the region has no nodes, and getNode then leaves that region out.
     */
    public List<GetSecondNodeModel> SecondNodeLists(int i) {
        if(i==0){
            return recommend();
        }else {
            List<GetSecondNodeModel> tier2Models = new ArrayList<>();
            List<GetSecondNodeModel> tier1Models = new ArrayList<>();
            List<GetSecondNodeModel> tier3Models = new ArrayList<>();
            List<GetSecondNodeModel> model = new ArrayList<>();
            // SSVIP sees the highest tiers first. Other classes, in the else branch, see the
            // lowest tiers first. Within a tier, nodes are ordered by grade descending and then by
            // sort.
            if (MainActivity.userInfoModel.getClass_name().equals("SSVIP")) {
                model = Select.from(GetSecondNodeModel.class)
                        .where("state = " + i)
                        .orderBy("Nlass DESC, grade DESC, sort ASC")
                        .list();
            } else if (MainActivity.userInfoModel.getClass_name().equals("SVIP")) {
                // SVIP puts tier 2 first, then 1, then 3. As in recommend, nodes with any other
                // Nlass are not listed.
                tier2Models = Select.from(GetSecondNodeModel.class)
                        .where("state = " + i + " and Nlass = 2")
                        .orderBy("grade DESC, sort")
                        .list();
                tier1Models = Select.from(GetSecondNodeModel.class)
                        .where("state = " + i + " and Nlass = 1")
                        .orderBy("grade DESC, sort")
                        .list();
                tier3Models = Select.from(GetSecondNodeModel.class)
                        .where("state = " + i + " and Nlass = 3")
                        .orderBy("grade DESC, sort")
                        .list();
                model.addAll(tier2Models);
                model.addAll(tier1Models);
                model.addAll(tier3Models);
            } else {
                model = Select.from(GetSecondNodeModel.class)
                        .where("state = " + i)
                        .orderBy("Nlass, grade DESC, sort ASC")
                        .list();
            }



            if (!model.isEmpty()) {
                // With no not-recommended list from MainActivity, the sorted order is returned
                // unchanged.
                if(MainActivity.not_recommended_nodes==null){
                    return model;
                }
                // Each not-recommended node belonging to this region is taken out of its place and
                // appended at the end, so it stays visible but sinks below the others.
                for (int i1 = 0; i1 < MainActivity.not_recommended_nodes.size(); i1++) {
                    if (MainActivity.not_recommended_nodes.get(i1).getState() == i) {
                        for (int j = 0; j < model.size(); j++) {
                            if (model.get(j).getIt() == MainActivity.not_recommended_nodes.get(i1).getIt()) {
                                GetSecondNodeModel notRecommendedNode = model.get(j);
                                model.remove(j);
                                model.add(notRecommendedNode);
                            }
                        }
                    }
                }
                return model;
            } else {
                return null;
            }
        }

    }

    /**
     * Rebuilds firstNodeData and a new SelectLoadAdapter from the database, then sets the click
     * listeners again. toggleFavoriteNode and the timed refresh both call it again later.
     */
    void getNode() {
        firstNodeData = new ArrayList<>();
        List<GetNodeModel> regions = GetNodeLists();
        if (regions != null) {
            for (int i = 0; i < regions.size(); i++) {
                //如果分组key==0，则作为推荐加入到分组中
                List<GetSecondNodeModel> regionNodes = SecondNodeLists(regions.get(i).getIt());
                // 100 is only the initial capacity. The list grows past it when needed.
                List<GetSecondNodeModel> shownNodes = new ArrayList<>(100);
                if (regionNodes != null) {
                    for (int j = 0; j < regionNodes.size(); j++) {
                        // only_recharge_show 1 shows the node only when recharge is not 0. A value
                        // of 2 shows it only when recharge is not 1. Any other value always shows
                        // it.
                        if((regionNodes.get(j).getOnly_recharge_show()==1?MainActivity.userInfoModel.getRecharge()!=0:true)&&(regionNodes.get(j).getOnly_recharge_show()==2?MainActivity.userInfoModel.getRecharge()!=1:true)) {

                            shownNodes.add(regionNodes.get(j));
                        }
                    }
                    firstNodeData.add(new SelectNodeModel(regions.get(i), shownNodes));
                }


            }
            // Free nodes are removed from every group because they are listed in the separate free
            // section. After each removal, j is stepped back so the element shifted into that slot
            // is still checked.
            for(int i = 0; i < firstNodeData.size();i++){
                for(int j = 0; j < firstNodeData.get(i).getGetSecondNodeModels().size(); j++){
                    if(firstNodeData.get(i).getGetSecondNodeModels().get(j).getFree()==1){
                        firstNodeData.get(i).getGetSecondNodeModels().remove(j);
                        j--;
                    }
                }
            }
            SelectLoadAdapter adapter = new SelectLoadAdapter(firstNodeData, this);
            selectload.setAdapter(adapter);
            // Group 0, the recommended group, opens expanded.
            selectload.expandGroup(0);
        }



       // Returning false leaves the list's default expand and collapse behaviour in place.
       selectload.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
           @Override
           public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
               return false;
           }
       });
        selectload.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Taps that come too soon after the previous one are ignored. Returning true marks
                // the child click as handled either way.
                if (Help.isNotFastClick()) {
                    connectNode(firstNodeData.get(groupPosition).getGetSecondNodeModels().get(childPosition));
                }
                return true;
            }
        });




    }

    public void showLoading() {

        loading.setText("正在切换节点");
        loading.show();




    }
    public void tipMsg(String msg){
        ShowToast.ShowShorttoast(this,msg);
    }

    public void hideLoading() {
        loading.dismiss();
    }
    /**
     * Flow: a class check first, then ban checks, then the switch. When the user's class is below
     * the node's Nlass, only the upgrade popup opens.
     */
    public void connectNode(GetSecondNodeModel snm) {
        if (MainActivity.userInfoModel.getClass_() < snm.getNlass()) {
            showPop(MainActivity.userInfoModel.getClass_(), snm.getNlass());

        } else {
            if(MainActivity.userInfoModel!=null){
                // Status -1 always blocks. Status 2 blocks only while ban_expire, in seconds, is
                // still in the future; once it has passed, the connection goes ahead.
                if(MainActivity.userInfoModel.getStatus()==-1){
                    showDialog("您的账号已被永久封禁");
                    return;
                }else if(MainActivity.userInfoModel.getStatus()==2){
                    if(MainActivity.userInfoModel.getBan_expire()>System.currentTimeMillis()/1000){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // ban_expire is converted from seconds to milliseconds for the formatter,
                        // which uses the device's default time zone.
                        String date = sdf.format(MainActivity.userInfoModel.getBan_expire()*1000);
                        showDialog("您的账号已被封禁，解封时间为"+date);
                        return;
                    }

                }
            }
            showLoading();
            // The chosen node becomes the default node before the stop broadcast is sent and
            // before the delayed start click runs.
            MainActivity.DefaultNodeModel = snm;
            sendBroadcast(new Intent("com.vpn.stop"));
            // 400 ms after the stop broadcast, the home screen's start button is clicked for the
            // new node, the node id is saved as lastNode, and the activity closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeFragment.button_start.performClick();
                    loading.dismiss();

                    ShowToast.ShowShorttoast(SelectLineActivity.this,getString(R.string.Selected_route_successful));
                    SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
                    SharedPreferences.Editor editor=sp.edit();
                    editor.putString("lastNode",MainActivity.DefaultNodeModel.getIt()+"");
                    // commit writes synchronously, so lastNode is stored before finish runs.
                    editor.commit();
                    finish();
                    hideLoading();
                }

            }, 400);

        }
    }

    /**
     * userClass is the user's class, and nodeClass is the class that was needed, which is 1 for
     * the free-node limit. The popup dims the window, and its buttons lead to the upgrade page,
     * the invitation screen, or just close it.
     */
    private void showPop(int userClass, int nodeClass) {
        View view = View.inflate(this, R.layout.layout_recharge, null);
        FrameLayout frameLayout = view.findViewById(R.id.background);
        ImageView close = view.findViewById(R.id.close);
        Button recharge = view.findViewById(R.id.recharge);
        Button task = view.findViewById(R.id.task);

        // For paid users the task button becomes the upgrade action. The background is chosen from
        // userClass and the class that the node needs, nodeClass.
        if(MainActivity.userInfoModel.getClass_()>0){
            recharge.setVisibility(View.GONE);
            task.setText(getString(R.string.update));

            if (userClass == 1) {

                if (nodeClass == 3) {
                    frameLayout.setBackgroundResource(R.drawable.vip5);
                } else {
                    frameLayout.setBackgroundResource(R.drawable.vip);
                }
            } else if (userClass == 2) {
                frameLayout.setBackgroundResource(R.drawable.svip1);
            }


        }

        // This runs after the paid-user branch, so the charge flag alone decides whether the
        // recharge button shows, for every user class.
        if(StartPageActivity.webviewmodel.getCharge()==0){
            recharge.setVisibility(View.GONE);
        }else{
            recharge.setVisibility(View.VISIBLE);
        }

        // pop is a field, and the click listener reads it when clicked, so it always dismisses the
        // popup shown most recently.
        pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        recharge.setText(getString(R.string.update));
        //设置popupWindow背景为空，用于覆盖屏幕
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);/*点击外部popueWindow消失*/
        pop.setFocusable(true);
        // Dims the whole window to half alpha while the popup is shown. The dismiss listener sets
        // it back to 1.0 whichever way the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                        pop.dismiss();
                        break;
                    case R.id.task:
                        // With charging off, the task button only switches to pager index 1 and
                        // closes this screen, without touching vm.
                        if(StartPageActivity.webviewmodel.getCharge()==0){
                            MainActivity.viewPager.setCurrentItem(1);
                            pop.dismiss();
                            finish();
                        }else if(MainActivity.userInfoModel.getClass_()>0){
                            if (nodeClass == 1) {
                                // vm carries the tab to open on the page at viewPager index 1. It
                                // keeps its previous value when nodeClass is not 1 to 3.
                                vm = "vm.activeTab=\"VIP\"";
                            } else if (nodeClass == 2) {
                                vm = "vm.activeTab=\"SVIP\"";
                            }else if (nodeClass == 3) {
                                vm = "vm.activeTab=\"SSVIP\"";
                            }
                            MainActivity.viewPager.setCurrentItem(1);
                            pop.dismiss();
                            finish();
                        }else{
                            Intent intent = new Intent();//创建Intent对象
                            intent.setClass(SelectLineActivity.this, InvitationActivity.class);
                            startActivity(intent);
                            pop.dismiss();
                        }
                        break;
                    // The recharge button always sets the tab from nodeClass and opens pager index
                    // 1, whatever the user's class.
                    case R.id.recharge:
                        if (nodeClass == 1) {
                            vm = "vm.activeTab=\"VIP\"";
                        } else if (nodeClass == 2) {
                            vm = "vm.activeTab=\"SVIP\"";
                        }else if (nodeClass == 3) {
                            vm = "vm.activeTab=\"SSVIP\"";
                        }
                        MainActivity.viewPager.setCurrentItem(1);
                        pop.dismiss();
                        finish();

                        break;
                }
            }

        };
        task.setOnClickListener(listener);
        recharge.setOnClickListener(listener);
        close.setOnClickListener(listener);
    }

    public void ping(String host) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The ping runs on a new thread with a fresh PingNetEntity built from the host, 1
                // and 100. Its ping time is parsed as a double, and the value is not stored.
                Double.parseDouble(PingNet.ping(new PingNetEntity(host, 1, 100, new StringBuffer())).getPingTime());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }).start();
    }

    /**
     * Refreshes node data from the server at most once per ten minutes, tracked in
     * MainActivity.timeMark, in seconds. Example: with timeMark 1000 and now 1500, the gap is 500,
     * which is not above 600, so nothing is sent.
     */
    private void updateDbNodesRecommendedFree(){
        if ((System.currentTimeMillis() / 1000 - MainActivity.timeMark) > 60 * 10) {
            GetSecondNodeModel getSecondNodeModel = new GetSecondNodeModel();
            getSecondNodeModel.updateDbNodesRecommendedFree(this, new OnNewResponseListener<List<GetSecondNodeModel>>() {
                @Override
                public void OnSuccessCallback(List<GetSecondNodeModel> content) {
                    // On success both sections are rebuilt from the updated tables, and only then
                    // is timeMark stamped. A failure leaves timeMark unchanged, so the next open
                    // of this screen tries again.
                    initFreeList();
                    getNode();
                    MainActivity.timeMark = System.currentTimeMillis() / 1000;
                }
                @Override
                public void OnFailedCallback() {

                }
            });
        }

    }
    /**
     * Shown when stop_ts has passed. Unlike showPop, it keeps its popup in a local variable, and
     * the listener captures that one.
     */
    private void showTipPop() {
        View view = View.inflate(this, R.layout.layout_selectotherline, null);
        ImageView close = view.findViewById(R.id.close);
        FrameLayout fl = view.findViewById(R.id.background);


        PopupWindow pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置popupWindow背景为空，用于覆盖屏幕
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);/*点击外部popueWindow消失*/
        pop.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                        pop.dismiss();
                        break;
                    case R.id.background:
                        // A tap on the background closes the popup only when user info is loaded.
                        // Otherwise the tap is ignored and the popup stays.
                        if (MainActivity.userInfoModel == null) {
                            return;
                        }
                        pop.dismiss();
                        break;
                }
            }

        };
        fl.setOnClickListener(listener);
        close.setOnClickListener(listener);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish, pairing with the bottom_in entry set
        // in onCreate.
        overridePendingTransition(R.anim.bottom_silent,R.anim.bottom_out);
    }

    public void showDialog(String msg) {
        Dialog alertDialog = new AlertDialog.Builder(this).
                setTitle(getString(R.string.Reminder)).
                setMessage(msg).
                setPositiveButton(getString(R.string.Sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//关闭dialog
                    }
                }).
                create();
        // Touches outside do not close the dialog, so it can only be closed with the confirm
        // button or, depending on the platform default, the back key.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }



}
