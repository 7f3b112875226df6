/*
 * Shows privilege items, each an icon and a name inflated into vip_privilege_group. The items come
 * from a Privilege list passed to the constructor or to setAllPrivilegeArray; loadResources reads
 * the name and logo arrays and adds one item per privilege. Item size comes from the screen width
 * so that eight items fill it after a fixed margin. onFinishInflate also creates the HTTP
 * requester, the URL resolver and the launcher.
 */
package com.unicom.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.Privilege;

import java.util.ArrayList;

public class VipPrivilegeView extends LinearLayout {
    private final String tag = VipPrivilegeView.class.getSimpleName();

    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_6 = 6;
    public static final int VIEW_TYPE_7 = 7;
    public static final int VIEW_TYPE_8 = 8;

    /**
     * May be null, in which case loadResources adds no items.
     */
    private ArrayList<Privilege> privileges;

    private String[] privilegeNames;
    private int[] privilegeLogoIds;
    public VideoLauncher loader;
    private HttpRequester dataSource;
    private PlayUrlResolver presenter;
    private Context context;

    public VipPrivilegeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public VipPrivilegeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * The list is stored before setup so that setup's call to loadResources can add its items.
     */
    public VipPrivilegeView(Context context, ArrayList<Privilege> unFixedPrivilegeArray){
        super(context);
        this.privileges = unFixedPrivilegeArray;
        setup(context);
    }

    private void setup(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.privilege_linearlayout, this);
        loadResources();
    }

    /**
     * dataSource, presenter and loader are created only here, so they stay null until this
     * callback runs. It calls loadResources again, which appends another set of items when
     * privileges is already set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dataSource = new HttpRequester(context);
        presenter = new PlayUrlResolver(dataSource);
        loader = new VideoLauncher(context, dataSource);
        loadResources();
    }

    /**
     * Every call appends one item per privilege to vip_privilege_group and removes none;
     * setAllPrivilegeArray clears the group first.
     */
    private void loadResources(){
        privilegeNames = getResources().getStringArray(R.array.person_info_vip_privilege);

        // Resource ids are copied out before recycle, since the TypedArray cannot be read after
        // it; a missing entry gives 0.
        TypedArray ids = getResources().obtainTypedArray(R.array.person_info_vip_privilege_logo);
        int n = ids.length();
        privilegeLogoIds = new int[n];
        for (int i = 0; i < n; i++) {
            privilegeLogoIds[i] = ids.getResourceId(i, 0);
        }
        ids.recycle();
        if (privileges!=null) {
            for (int i = 0; i < privileges.size(); i++) {
                addPrivilegeItem(privileges.get(i));
            }
        }
    }

    private void addPrivilegeItem(Privilege info) {
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.vip_privilege_group);
        // Inflated with no parent, so the item root's layout params from XML are not applied and
        // addView gives it default ones.
        View privilegeView= LayoutInflater.from(context).inflate(R.layout.vip_privilege_view, null);
        TextView tvPrivilege = (TextView) privilegeView.findViewById(R.id.vip_privilege_name);
        ImageView ivPrivilege = (ImageView)privilegeView.findViewById(R.id.vip_privilege_image);
        applyItemSize(ivPrivilege, tvPrivilege);
        linearLayout.addView(privilegeView);
        // An empty name falls back to a fixed label, and an empty icon URL falls back to a bundled
        // drawable, so every item shows something.
        if(!TextUtils.isEmpty(info.getPrivilegeName())){
            tvPrivilege.setText(info.getPrivilegeName());
        } else {
            tvPrivilege.setText("特权");
        }

        if(!TextUtils.isEmpty(info.getPrivilegeIcon())){
            ImageLoader.getInstance().load(context, info.getPrivilegeIcon(), ivPrivilege, -1);
        } else {
            ivPrivilege.setImageResource(R.drawable.hyzx_icon_quan_shengtaifuwu2);
        }
    }

    /**
     * Example: if dpToPx turns the 124 dp margin into 372 px on a 1080 px wide screen, each icon
     * is (1080 - 372) / 8 = 88 px square. The name is then capped at 88 px wide, with a text size
     * of a fifth of pxToSp of 88. The icon must already have layout params, which the inflated
     * item view gives it.
     */
    public void applyItemSize(ImageView privilegeIcon, TextView privilegeName) {
        int dpMargin = 124;
        int pxMargin = DisplayUtils.dpToPx(context, dpMargin);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int column = 8;
        int size = (screenWidth - pxMargin)/column;
        ViewGroup.LayoutParams params =  privilegeIcon.getLayoutParams();
        params.height = size;
        params.width = size;
        privilegeIcon.setLayoutParams(params);
        privilegeName.setMaxWidth(size);
        privilegeName.setTextSize(DisplayUtils.pxToSp(context, size)/5.0F);
    }

    /**
     * Items already shown are replaced by the new list; see loadResources.
     */
    public void setAllPrivilegeArray(ArrayList<Privilege> privilegeArray){
        this.privileges = privilegeArray;
        ((LinearLayout) findViewById(R.id.vip_privilege_group)).removeAllViews();
        loadResources();
    }

    public ArrayList<Privilege> getAllPrivilegeArray(){
        return this.privileges;
    }
}
