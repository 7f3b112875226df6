/*
 * Shows a vertical list of one menu's columns on the left and, on the right, a child fragment for
 * the selected column. The column data comes from menu JSON in a local cache. Columns are split by
 * their love flag: subscribed ones fill the list, and the rest are held aside so they can be
 * restored. In edit mode a tap removes a column and a drag reorders the list. Broadcasts carrying
 * the same menuName add or remove columns. selectedIndex, columnId and currentColumnStyle track
 * what is shown, and every list change updates them. When edit mode is toggled after any change,
 * the whole menu data is written back to the cache.
 */
package com.unicom.wotv.controller.main.template;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.base.recyclerview.DividerItemDecoration;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.WrapContentRecycleView;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.LeftMenuAdapter2;
import com.unicom.wotv.controller.main.TVMainActivity;
import com.unicom.wotv.model.network.AllMenusData;
import com.unicom.wotv.model.network.Column;
import com.unicom.wotv.model.network.Menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FragmentHasColumnMenu extends BaseFragment implements View.OnClickListener{
    private final String logTag = FragmentHasColumnMenu.class.getSimpleName();
    /**
     * The seed is static, so every instance in the process shares it. The first instance seeds it
     * with a resource id, and each instance then takes the next value as its container id. With
     * seed S, the first instance gets S and the second gets S+1, so their child fragment
     * transactions target different containers.
     */
    private static int containerIdSeed = 0;
    private int containerViewId = 0;
    /**
     * 左边菜单Adapter
     */
    private LeftMenuAdapter2 leftMenuAdapter;
    /**
     * 用户左边选中的栏目
     */
    private ArrayList<Column> subscribedColumns = new ArrayList<>();
    /**
     * 用户未订阅的栏目
     */
    private ArrayList<Column> unsubscribedColumns = new ArrayList<>();
    /**
     * 左边菜单列表
     */
    @BindView(R.id.left_menu_list)
    WrapContentRecycleView leftMenuList;
    /**
     * Fragment容器
     */
    @BindView(R.id.sport_fragment_container)
    RelativeLayout container;
    /**
     * 编辑按钮
     */
    @BindView(R.id.add_btn)
    RelativeLayout addMenuBtn;
    /**
     * 编辑按钮图标
     */
    @BindView(R.id.add_menu_logo)
    ImageView addMenuLogo;
    /**
     * 编辑按钮
     */
    @BindView(R.id.add_menu_tv)
    TextView addMenuTv;
    /**
     * 当前选中的索引
     */
    private int selectedIndex  = 0;
    /**
     * 当前栏目风格
     */
    private String currentColumnStyle;
    /**
     * Kept so that columnArgs can pass this fragment's own arguments on to the child fragments it
     * creates.
     */
    private Bundle arguments;
    /**
     * 当前栏目
     */
    protected String columnId;
    /**
     * 所有菜单数据
     */
    private AllMenusData allMenusData;

    /**
     * menuId picks which menu loadMenus reads, and menuName must match a broadcast's extra before
     * it is handled. menuIndex is set by findMenuColumns and read by saveMenus, so a save needs an
     * earlier successful load of this menu.
     */
    protected String menuId;
    protected String menuName;
    protected int menuIndex;
    /**
     * 当前页数
     */
    protected int currentPage = 1;
    /**
     * 本地缓存
     */
    private JsonCacheStore menuRequester;
    /**
     * 栏目是否已经更改了顺序或删除了
     */

    private boolean columnsModified = false;

    protected boolean refreshEnabled = true;
    /**
     * 当前menu的栏目緩存map,（栏目风格，fragment）
     */
    private Map<String,Fragment> fragmentCache = new HashMap<>();
    /**
     * Binding here fills leftMenuList, container and the button views. initLeftMenu and the
     * container id step in onActivityCreated use them later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // menuName is read before the receiver is registered. onReceive calls menuName.equals, so
        // the arguments should supply it. The registration here is undone in onDestroy.
        super.onCreate(savedInstanceState);
        menuRequester = new JsonCacheStore();
        arguments = getArguments();
        if(null!=arguments){
            menuName = arguments.getString("menuName");
            menuId = arguments.getString("menuId");
        }
        registerColumnReceiver();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLeftMenu();
        // Only the first instance to reach this point seeds the shared counter; later instances
        // continue from where it stands.
        if(containerIdSeed == 0){
            containerIdSeed = R.id.fragmentContainerId;
        }
        containerViewId = containerIdSeed++;
        // Giving the container its own id lets showColumnFragment add children with
        // containerViewId and hit this layout, not another instance's.
        container.setId(containerViewId);
    }

    @Override
    protected void loadData() {
        // loadMenus already shows the first subscribed column. This second call finds the same
        // style and id in showColumnFragment and starts no transaction. It only matters when the
        // cache gave nothing and the list still holds earlier columns.
        loadMenus();
        if(DeviceNetworkUtils.isListNotEmpty(subscribedColumns)){
            showColumnFragment(subscribedColumns.get(0).getColumn_style(),subscribedColumns.get(0).getColumn_id());
        }
    }

    @Override
    protected void onVisibleAgain() {
        super.onVisibleAgain();
        // While the selected index is still inside the list, the current column is shown again.
        // When the list is empty or the index has run past its end, the columns are rebuilt from
        // the cache.
        if((subscribedColumns.size()>0) && (subscribedColumns.size()>selectedIndex)){
            showColumnFragment(currentColumnStyle,columnId);
        }else{
            loadMenus();
        }
    }

    /**
     * 初始化左边菜单
     */
    private void initLeftMenu() {
        // The adapter is given subscribedColumns itself, so every add, remove or swap on that list
        // must be followed by a matching notify call.
        leftMenuAdapter = new LeftMenuAdapter2(getActivity(), R.layout.list_item_left_menu,subscribedColumns);
        leftMenuAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Drops clicks whose position no longer exists, for example after a removal that
                // the adapter has not redrawn yet.
                if(subscribedColumns.size() <= position){
                    return;
                }
                Column column = subscribedColumns.get(position);
                if(null != column){
                    // In edit mode a tap removes the column, except one flagged isAll. Other
                    // listeners get the change through a broadcast, and unsubscribeColumn then
                    // updates this list and the selection.
                    if(leftMenuAdapter.isEditMode()){
                        if(!column.isAll())
                        {
                            column.setLove(false);
                            Intent intent = new Intent();
                            intent.setAction(Constants.ACTION_UPDATE_COLUMN_STATUS);
                            intent.putExtra("column", column);
                            intent.putExtra("menuName", menuName);
                            getActivity().sendBroadcast(intent);

                          unsubscribeColumn(column);
                        }
                    }else{
                        // Outside edit mode, tapping the row that is already selected does
                        // nothing. Only a different row resets paging and switches the child
                        // fragment.
                        if(selectedIndex != position){
                            currentPage = 1;
                            //更新选中索引
                            if(subscribedColumns.size() > selectedIndex){
                                subscribedColumns.get(selectedIndex).setSelected(false);
                                leftMenuAdapter.notifyItemChanged(selectedIndex);
                            }
                            column.setSelected(true);
                            leftMenuAdapter.notifyItemChanged(position);
                            showColumnFragment(column.getColumn_style(),column.getColumn_id());
                            // This must run before selectedIndex is overwritten on the next line,
                            // because it needs the old index to clear that row.
                            updateSelection(position, selectedIndex);
                            selectedIndex = position;
                            /**
                             * 低内存手机及时清理Glide内存
                             */
                            if(isLowMemoryDevice()){
                                LogUtils.info(logTag, "及时清理Glide内存");
                                Glide.get(getActivity()).clearMemory();
                            }
                        }
                    }
                    // The click is recorded in both modes, including removal taps in edit mode.
                    WOTVApplication.getInstance().getEventTracker().recordColumnClick(column.getColumn_id());
                }

            }
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        /**分割线*/
        dividerItemDecoration.setmDivider(getActivity().getResources().getDrawable(R.drawable.icon_left_menu_divide));
        dividerItemDecoration.setFootDivider(true);
        leftMenuList.addItemDecoration(dividerItemDecoration);
        leftMenuList.setLayoutManager(new LinearLayoutManager(getActivity()));


        /**使用自定义方式实现拖动效果*/
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Outside edit mode onMove returns false, so nothing is moved. Any accepted move
                // marks the columns as changed for the next save.
                if (leftMenuAdapter.isEditMode()) {
                    if (!columnsModified) {
                        columnsModified = true;
                    }
                    boolean selectionChanged = false;
                    int fromPosition = srcHolder.getAdapterPosition();
                    int toPosition = targetHolder.getAdapterPosition();
                    // A downward move is done as adjacent swaps, so every item between the two
                    // positions shifts up by one. Example: [A,B,C,D] with D selected at 3, moved
                    // from 1 to 3, becomes [A,C,D,B]. D is now at 2, so selectedIndex becomes 2.
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(subscribedColumns, i, i + 1);
                        }
                        if (toPosition == selectedIndex) {
                            selectionChanged = true;
                            selectedIndex = selectedIndex - 1;
                            columnId = subscribedColumns.get(selectedIndex).getColumn_id();
                        }
                    } else {
                        // An upward move shifts the items in between down by one. A selected item
                        // sitting at toPosition therefore moves to toPosition+1.
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(subscribedColumns, i, i - 1);
                        }
                        if (toPosition == selectedIndex) {
                            selectionChanged = true;
                            selectedIndex = selectedIndex + 1;
                            columnId = subscribedColumns.get(selectedIndex).getColumn_id();
                        }
                    }
                    // When the dragged row is itself the selected one, the selection follows it to
                    // toPosition. columnId is reread so it names the column at the new index.
                    if (fromPosition == selectedIndex && !selectionChanged) {
                        selectedIndex = toPosition;
                        columnId = subscribedColumns.get(selectedIndex).getColumn_id();
                    }
                    // The list has already been swapped, so the adapter is told about the same
                    // move to keep its rows in line with the data.
                    leftMenuAdapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }
        };

        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(leftMenuList);

        // The adapter is set after the decoration, layout manager and touch helper are in place.
        leftMenuList.setAdapter(leftMenuAdapter);

        // The button starts in its "edit" state, which matches the adapter starting outside edit
        // mode.
        addMenuTv.setText(getActivity().getResources().getString(R.string.edit));
        addMenuBtn.setOnClickListener(this);
    }

    /**
     * 从栏目列表里查找当前栏目的索引
     */
    private int indexOfColumn(ArrayList<Column> columns,Column column){
         // Matches on column id and returns the first index found. The isAll test is made on the
         // column passed in, so a column flagged isAll always gives -1 and can never be removed or
         // restored by id. A column that is absent also gives -1.
         for(int i=0;i<columns.size();i++){
             if(column.getColumn_id().equals(columns.get(i).getColumn_id())){
                 if(!column.isAll()){
                     return i;
                 }
             }
         }
         return -1;
    }

    /**
     * 恢复删除的菜单，添加到相应位置，并从原删除列表里去除
     */
    private void restoreColumn(int position,Column addColumn){
        // Moves the matching unsubscribed column into the list at position and flags it as loved.
        // An insert at or before the selection pushes it down: with selected 2, an insert at 1
        // makes it 3. The add event is recorded even when the column is not found.
        if(null != addColumn){
            int index =  indexOfColumn(unsubscribedColumns,addColumn);
            if(index!=-1){
                unsubscribedColumns.get(index).setLove(true);
                subscribedColumns.add(position,unsubscribedColumns.get(index));
                //更新选中索引
                if(position <= selectedIndex){
                    selectedIndex++;
                }
                unsubscribedColumns.remove(index);

                leftMenuAdapter.notifyItemInserted(position);
                if(!columnsModified){
                    columnsModified = true;
                }
            }
            WOTVApplication.getInstance().getEventTracker().recordAddColumn(addColumn.getColumn_id());

        }
    }

    /**
     * 从用户已订阅删除该栏目，并加到未订阅栏目列表里
     */
    private void unsubscribeColumn(Column deleteColumn){
        // Removing the selected column hands the selection to the first other row. That is row 1
        // when row 0 is removed, and row 0 otherwise. Either way that row sits at index 0 after
        // the removal, so selectedIndex becomes 0. Removing a row above the selection moves the
        // selection up: selected 3, remove 1, gives 2.
        if(null != deleteColumn){
            int index =  indexOfColumn(subscribedColumns,deleteColumn);
            if(index!=-1){
                subscribedColumns.get(index).setLove(false);
                unsubscribedColumns.add(subscribedColumns.get(index));
                if(selectedIndex == index){
                    subscribedColumns.get(index).setSelected(false);
                    int next = index == 0 ? 1 : 0;
                    // With only one row left there is nothing to select. No fragment is shown, and
                    // columnId keeps its old value because the list is then empty.
                    if(next < subscribedColumns.size()){
                        subscribedColumns.get(next).setSelected(true);
                        showColumnFragment(subscribedColumns.get(next).getColumn_style(),subscribedColumns.get(next).getColumn_id());
                    }
                    selectedIndex = 0;
                }else if(index<selectedIndex){
                    selectedIndex--;
                }
                subscribedColumns.remove(index);
                if(subscribedColumns.size() > selectedIndex){
                    columnId = subscribedColumns.get(selectedIndex).getColumn_id();
                }
                leftMenuAdapter.notifyItemRemoved(index);
                if(!columnsModified){
                    columnsModified = true;
                }
            }
            WOTVApplication.getInstance().getEventTracker().recordRemoveColumn(deleteColumn.getColumn_id());
        }
    }

    /**
     * 保存left menu的顺序
     */
    private void saveMenus() {
        // Replaces the stored columns of the menu at menuIndex with the unsubscribed columns
        // followed by the subscribed ones. loadMenus splits them again by love flag, so the saved
        // list order is what fixes the order of the subscribed columns. Both allMenusData and
        // menuIndex must come from an earlier load.
        allMenusData.getMenus().get(menuIndex).getColumns().clear();
        ArrayList<Column> columns = new ArrayList<>();
        columns.addAll(unsubscribedColumns);
        columns.addAll(subscribedColumns);
        allMenusData.getMenus().get(menuIndex).getColumns().addAll(columns);
        /**menusData对象转json字符串*/
        Gson gson = new Gson();
        // The save uses the same key that loadMenus reads: a fixed query address with the login id
        // appended, so each account keeps its own column order.
        String json = gson.toJson(allMenusData);
        /***保存*/
        menuRequester.saveCache("http://api.example:8090/video/3.0.0/start/queryMenus" + WOTVApplication.getInstance().getAccountManager().getLoginId(),json);

    }

    /**
     * 加载缓存菜单
     */
    private void loadMenus() {
        // A parse failure is caught and printed, and allMenusData keeps its previous value, which
        // is null before the first load.
        try{
            String json = menuRequester.getCacheValue("http://api.example:8090/video/3.0.0/start/queryMenus"+ WOTVApplication.getInstance().getAccountManager().getLoginId());
            if(!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                allMenusData = gson.fromJson(json,AllMenusData.class);
            }
        } catch (Exception e){
            e.printStackTrace();
        }


        // When menuId is empty, or the menu is missing or has no columns, both lists are left as
        // they were.
        if(!TextUtils.isEmpty(menuId)){
            ArrayList<Column> columns = findMenuColumns(allMenusData,menuId);
            if(columns != null && columns.size()>0){
                subscribedColumns.clear();
                unsubscribedColumns.clear();
                /**区分用户已订阅和未订阅栏目*/
                for(int i=0;i<columns.size();i++){
                    // Selected flags restored from the cache are cleared, so only the first
                    // subscribed column ends up highlighted.
                    columns.get(i).setSelected(false);
                    if(columns.get(i).isLove()){
                        subscribedColumns.add(columns.get(i));
                    }else{
                        unsubscribedColumns.add(columns.get(i));
                    }
                }
                leftMenuAdapter.notifyDataSetChanged();
                //选中第一项
                if(DeviceNetworkUtils.isListNotEmpty(subscribedColumns)){
                    subscribedColumns.get(0).setSelected(true);
                    showColumnFragment(subscribedColumns.get(0).getColumn_style(),subscribedColumns.get(0).getColumn_id());
                }
            }
        }
    }

    /**
     * 从菜单列表中查找相应菜单的栏目
     */
    private ArrayList<Column> findMenuColumns(AllMenusData menusData,String menuId) {
        // As a side effect this sets menuIndex for saveMenus. The columns come back through
        // TVMainActivity's filterColumns, not straight from the cached data. It returns null when
        // there is no data or no menu id matches.
        if(null!=menusData){
            for(int i=0;i<menusData.getMenus().size();i++){
                if(menusData.getMenus().get(i).getMenu_id().equals(menuId)){
                    menuIndex = i;
                    return TVMainActivity.getInstance().filterColumns(menusData.getMenus().get(i).getColumns());
                }
            }
        }
        return null;
    }

    /**
     * 展示相应风格的栏目页面
     */
    private void showColumnFragment(String columnStyle,String columnId) {
        // An empty style does nothing. Otherwise it acts only when the style or the id differs
        // from what is shown, which makes repeated calls for the same column cheap.
        if(!TextUtils.isEmpty(columnStyle)){
            if(!columnStyle.equals(currentColumnStyle) || !columnId.equals(this.columnId)){
                Fragment fragment = getFragment(columnStyle,columnId);
                // getFragment returns null for a style that matches none of its prefixes. Such
                // columns are selected in the list but leave the current child fragment in place.
                if(fragment == null){
                    return;
                }
                try {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // A cached fragment is added to this container only on first use. After that
                    // it is only hidden and shown.
                    if(!fragment.isAdded()){
                        ft.add(containerViewId,fragment);
                    }
                    // The fragment for the previous style is hidden. When the style is unchanged,
                    // this hides and then shows the same instance, which leaves it visible with
                    // its new column id.
                    if(!TextUtils.isEmpty(currentColumnStyle) && null != fragmentCache.get(currentColumnStyle)){
                        ft.hide(fragmentCache.get(currentColumnStyle));
                    }
                    ft.show(fragment);
                    ft.commit();
                    // currentColumnStyle and columnId are updated only after commit returns. If
                    // the transaction throws, the exception is logged and both keep their old
                    // values.
                    currentColumnStyle = columnStyle;
                    this.columnId = columnId;
                } catch (Exception e) {
                    CrashHandler.getInstance().logException(logTag,e);
                }
            }
        }

    }

    /**
     * 更新选中状态
     */
    private void updateSelection(int selected,int last){
        // Both indices must be inside the list. The caller passes the old selectedIndex as last.
        if(selected!=last){
            subscribedColumns.get(last).setSelected(false);
            leftMenuAdapter.notifyItemChanged(last);
            subscribedColumns.get(selected).setSelected(true);
            leftMenuAdapter.notifyItemChanged(selected);
        }
    }

    /**
     * The child receives a copy of this fragment's arguments (menuName and menuId among them) plus
     * columnStyle and columnId. With no arguments it gets just those two keys.
     */
    private Bundle columnArgs(String columnStyle,String columnId){
        Bundle args = arguments == null ? new Bundle() : new Bundle(arguments);
        args.putString("columnStyle",columnStyle);
        args.putString("columnId", columnId);
        return args;
    }

    /**
     * Fragments are cached by style alone, so one instance serves every column with that style.
     * The first request for a style creates it. Each later request pushes the new column id into
     * that instance through its own setter or cache check.
     */
    public Fragment  getFragment(String columnStyle,String columnId){
        if(!fragmentCache.containsKey(columnStyle)){
            // The longer prefix must be tested before the plain "12" branch, or columns with that
            // style would get a VideoGridFragment. The first two branches pass only id and style,
            // not the copied arguments.
            if(columnStyle.startsWith("12|40|20")){
                FragmentSportSubject listFragment = new FragmentSportSubject();
                Bundle args = new Bundle();
                args.putString("columnId", columnId);
                args.putString("columnStyle",columnStyle);
                listFragment.setArguments(args);
                fragmentCache.put(columnStyle,listFragment);
            }else if( columnStyle.startsWith("30")){
                FragmentVideoItemSizeThree videoList = new FragmentVideoItemSizeThree();
                Bundle args = new Bundle();
                args.putString("columnId", columnId);
                args.putString("columnStyle",columnStyle);
                videoList.setArguments(args);
                fragmentCache.put(columnStyle,videoList);
            }else if(columnStyle.startsWith("11")){
                AllVideoFragment allVideoFragment = new AllVideoFragment();
                // These branches copy this fragment's arguments and add style and id before
                // handing them on.
                allVideoFragment.setArguments(columnArgs(columnStyle,columnId));
                fragmentCache.put(columnStyle,allVideoFragment);
            }else if(columnStyle.startsWith("12")){
                columnStyle.indexOf("12");
                VideoGridFragment allVideoFragment = new VideoGridFragment();
                allVideoFragment.setArguments(columnArgs(columnStyle,columnId));
                fragmentCache.put(columnStyle,allVideoFragment);
            }else if(columnStyle.startsWith("13")){
                VideoListFragment2 allVideoFragment = new VideoListFragment2();
                allVideoFragment.setArguments(columnArgs(columnStyle,columnId));
                fragmentCache.put(columnStyle,allVideoFragment);
            }else if(columnStyle.startsWith("14")){
                VrVideoFragment allVideoFragment = new VrVideoFragment();
                allVideoFragment.setArguments(columnArgs(columnStyle,columnId));
                fragmentCache.put(columnStyle,allVideoFragment);
            }
        }
        /**栏目Id或样式变了，刷新数据*/
        if(fragmentCache.get(columnStyle)instanceof FragmentVideoItemSizeThree){
            ((FragmentVideoItemSizeThree)fragmentCache.get(columnStyle)).setColumnId(columnId);
        }

        if(fragmentCache.get(columnStyle)instanceof AllVideoFragment){
            ((AllVideoFragment)fragmentCache.get(columnStyle)).checkCache(columnId);
        }

        if(fragmentCache.get(columnStyle)instanceof VideoGridFragment){
            ((VideoGridFragment)fragmentCache.get(columnStyle)).checkCache(columnId);
        }

        if(fragmentCache.get(columnStyle)instanceof VideoListFragment2){
            ((VideoListFragment2)fragmentCache.get(columnStyle)).checkCache(columnId);
        }

        if(fragmentCache.get(columnStyle)instanceof FragmentSportSubject){
            ((FragmentSportSubject)fragmentCache.get(columnStyle)).updateColumnId(columnId);
        }

        return fragmentCache.get(columnStyle);
    }


    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate. The lists and the menu data
        // are cleared after that.
        getActivity().unregisterReceiver(columnReceiver);
        if(null!=subscribedColumns){
            subscribedColumns.clear();
        }
        if(null!=unsubscribedColumns){
            unsubscribedColumns.clear();
        }
        if(null!=allMenusData){
            allMenusData.clear();
        }

        super.onDestroy();
    }

    @Override
    public void unregisterEvents() {
        super.unregisterEvents();
        // Each call flips the adapter's white theme flag and redraws every row with it.
        leftMenuAdapter.setWhiteTheme(!leftMenuAdapter.isWhiteTheme());
        leftMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_btn:
                // The same button enters and leaves edit mode. The broadcast's isFinished is true
                // when the new state is outside edit mode.
                leftMenuAdapter.setEditMode(!leftMenuAdapter.isEditMode());
                Intent intent = new Intent();
                intent.setAction(Constants.ACTION_EDIT_LEFT_MENU);
                intent.putExtra("menuName",menuName);
                intent.putExtra("isFinished",!leftMenuAdapter.isEditMode());
                getActivity().sendBroadcast(intent);
                if(leftMenuAdapter.isEditMode()){
                    if(leftMenuAdapter.isWhiteTheme()){
                        addMenuLogo.setImageResource(R.drawable.icon_wancheng_white);
                    }else{
                        addMenuLogo.setImageResource(R.drawable.icon_wancheng);
                    }
                    addMenuTv.setText(getActivity().getResources().getString(R.string.finish));
                }else{
                    if(leftMenuAdapter.isWhiteTheme()){
                        addMenuLogo.setImageResource(R.drawable.skin_icon_zidingyi_white);
                    }else{
                        addMenuLogo.setImageResource(R.drawable.skin_icon_zidingyi);
                    }
                    addMenuTv.setText(getActivity().getResources().getString(R.string.edit));
                }
                // A save happens on either toggle, but only when a drag, a removal or a restore
                // has changed the columns since the last save. The change flag is then reset.
                if (columnsModified){
                    saveMenus();
                    // reset current page and disable refresh
                    currentPage = 1;
                    refreshEnabled = false;
                    columnsModified = false;
                }
                // All rows are redrawn so that each one picks up the new edit mode state.
                if(subscribedColumns.size()==0){
                    leftMenuAdapter.notifyDataSetChanged();
                }else{
                    leftMenuAdapter.notifyItemRangeChanged(0,subscribedColumns.size());
                }
                break;
        }

    }

    /**
     * Each instance handles only broadcasts whose menuName equals its own, so several instances,
     * one per menu, can share the same actions.
     */
    private BroadcastReceiver columnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Column column = (Column)intent.getSerializableExtra("column");
            String receivedMenuName = intent.getStringExtra("menuName");
            if(menuName.equals(receivedMenuName)){
                if(action.equals(Constants.ACTION_REMOVE_LEFT_MENU)){
                    unsubscribeColumn(column);
                }else if(action.equals(Constants.ACTION_ADD_LEFT_MENU)){
                    int position = intent.getIntExtra("position",-1);
                    // A missing or out-of-range position appends the column. With 4 rows, position
                    // 7 or -1 inserts at 4.
                    if(position !=-1 && position< subscribedColumns.size()){
                        restoreColumn(position,column);
                    }else{
                        restoreColumn(subscribedColumns.size(),column);
                    }
                }
            }
        }
    };

    /**
     * Only the remove and add actions are registered. The update broadcast sent by the click
     * handler uses a different action and is not received here.
     */
    private void registerColumnReceiver(){
        IntentFilter filter = new IntentFilter(Constants.ACTION_REMOVE_LEFT_MENU);
        filter.addAction(Constants.ACTION_ADD_LEFT_MENU);
        getActivity().registerReceiver(columnReceiver,filter);
    }

    /** 判断是否为低内存设备
     */
    private boolean isLowMemoryDevice() {
        // getMemoryClass gives the per-app heap limit in megabytes. When the app asks for a large
        // heap, the larger limit counts instead. A limit of 256 or less counts as low memory: for
        // example, 192 without a large heap returns true.
        try {
            ActivityManager activityManager = (ActivityManager) WOTVApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            int standardMemoryClass = activityManager.getMemoryClass();
            LogUtils.debug(logTag, "app正常运存大小:" + standardMemoryClass);
            if ((WOTVApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                standardMemoryClass = activityManager.getLargeMemoryClass();
                LogUtils.debug(logTag, "app最大运存大小：" + standardMemoryClass);
            }
            if (standardMemoryClass <= 256) {
                return true;
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(logTag, e);
        }
        // Above the limit, or when the query throws, the answer falls back to the system's current
        // low-memory flag.
        return isSystemLowMemory();
    }

   
    /**
     * Returns false when the memory query fails, so a failure never triggers cache clearing on its
     * own.
     */
    private boolean isSystemLowMemory() {
        boolean lowMemory = false;
        try {
            ActivityManager activityManager = (ActivityManager) WOTVApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            LogUtils.debug(logTag, "系统是否处于低内存运行：" + memoryInfo.lowMemory);
            lowMemory = memoryInfo.lowMemory ? true : false;
        } catch (Exception e) {
            CrashHandler.getInstance().logException(logTag, e);
        }
        return lowMemory;
    }
}
