package com.unicom.wotv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.b_2;
import com.a.a.f;
import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.MultiRecyclerViewAdapter;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.ProductBase;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.view.VipPrivilegeView;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.CommonHWebViewActivity;
import com.unicom.wotv.controller.dialog.BuyInfoDialog;
import com.unicom.wotv.controller.dialog.EnjoyFreePackageDialog;
import com.unicom.wotv.controller.dialog.EnjoyPackageDialog;
import com.unicom.wotv.controller.dialog.OrderInfoDialog;
import com.unicom.wotv.controller.dialog.OrderParticularsDialog;
import com.unicom.wotv.model.network.Privilege;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Binds a RecyclerView list that mixes the user's order records with purchasable products, each
 * drawn either as a product card (view type 1) or as a privilege panel (view type 2), as the
 * supplied item-type support decides. Card rows fill name, corner mark, icon and prices, and wire
 * their detail, unsubscribe or renew, and buy buttons to dialogs. Order cards collect privilege
 * ids into privilegeIds as they bind, and an order panel then shows only the privileges whose ids
 * were collected, so it depends on the order cards bound before it. Product panels show every
 * privilege. setOrderRecords supplies the records used to mark products as bought and to find a
 * site-wide free package.
 */
public class VipOrderAdapter extends MultiRecyclerViewAdapter {
    private Context viewContext;
    /**
     * Kept to compute each row's view type inside bindItem; the same object is also handed to the
     * superclass.
     */
    private MultiRecyclerViewAdapter.MultiItemTypeSupport itemTypeSupport;
    /**
     * Holds the last detail dialog opened; each click replaces it with a new one.
     */
    private OrderParticularsDialog detailDialog;
    /**
     * Replaced by the constructor's list. Product panels show all of it, and order panels show a
     * filtered part of it.
     */
    private ArrayList<Privilege> privileges=new ArrayList<>();
    /**
     * Rebuilt from privilegeIds on each order panel bind. It is shared across rows, so it reflects
     * the last panel bound.
     */
    private ArrayList<Privilege>matchedPrivileges=new ArrayList<>();
    /**
     * Grows as order cards bind and is never cleared, so ids from every order card bound so far
     * stay in it. It is deduplicated after each addition, which loses the order in which ids were
     * added.
     */
    private List<String> privilegeIds=new ArrayList<>();
    /**
     * Null until setOrderRecords is called; isPurchased and getFreeContentName treat null or empty
     * as having no records.
     */
    private List<UserOrderRecord> orderRecords;

    public VipOrderAdapter(Context CONTEXT, List<ProductBase> productBeanList, ArrayList<Privilege> privileges,
                           MultiRecyclerViewAdapter.MultiItemTypeSupport multiItemTypeSupport) {
        super(CONTEXT, productBeanList, multiItemTypeSupport);
        this.privileges=privileges;
        viewContext = CONTEXT;
        this.itemTypeSupport = multiItemTypeSupport;
    }
    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object data, int position) {
        bindItem(holder, (ProductBase) data, position);
    }

    /**
     * Description: 显示item信息
     *
     * @param holder
     * @param productBean
     * @param position
     */
    protected void bindItem(BaseRecyclerViewHolder holder, ProductBase productBean, final int position) {
        // Only types 1 and 2 are handled. Any other type, or data that is neither a
        // UserOrderRecord nor a Product, leaves the recycled holder as it was.
        final int viewType = itemTypeSupport.getItemViewType(position, productBean);
        if (productBean instanceof UserOrderRecord) {
            final UserOrderRecord order = (UserOrderRecord) productBean;
            if (viewType == 1) {
                // Hidden first so a status icon from the holder's previous row does not carry
                // over; the vaild switch below shows it again for states 0 and 2.
                holder.setVisible(R.id.item_person_info_vip_status_iv,false);
                ImageView cornerMarkView=holder.getImageView(R.id.item_person_info_vip_cornerMark);
                // Order method 3 gets its own corner mark; every other method, including unknown
                // values, gets the second one.
                if(order.getOrderMethod()==3){
                    cornerMarkView.setImageResource(R.drawable.hyzx_corner_zunxiang2);
                }else {
                    cornerMarkView.setImageResource(R.drawable.hyzx_corner_tehui2);
                }
                TextView nameText = holder.getTextView(R.id.item_person_info_vip_discount_name);
                nameText.setSelected(true);
                nameText.setText(order.getName());
                TextView nickText = holder.getTextView(R.id.item_person_info_vip_discount_info);
                nickText.setSelected(true);
                nickText.setText(order.getNick());
                //免流量图片,根据contentLevel区分
                ImageView image=holder.getImageView(R.id.item_person_info_vip_image);
                // Worked cases: content level 2 with free level 3 gives the first icon, and both
                // levels at 3 give the second. Content 3 with free 2, or both levels at 1, give
                // the third.
                if(order.getContentLevel()<order.getFreeLevel()) {
                    image.setImageResource(R.drawable.hyzx_icon_vip_mianliu2);
                }else if(order.getContentLevel()==order.getFreeLevel()&&order.getContentLevel()==3){
                    image.setImageResource(R.drawable.hyzx_icon_vip_neirong_mianliu2);
                }else {
                    image.setImageResource(R.drawable.hyzx_icon_vip_neirong2);
                }
                //商品原价和优惠后价格
                //服务器返回的数据用分号分开,前面一个是原价,后面一个是优惠价
                String originalPrice=null, curPrice=null;
                // With an empty priceMark or an empty current price, the matching price views are
                // not written and keep whatever text they already had.
                if (!TextUtils.isEmpty(order.getPriceMark())) {
                    // String.split drops trailing empty strings. "30;15" shows 30 struck through
                    // and 15 as the current price, and "15" shows only 15. "30;" also yields a
                    // single part, so 30 appears as the current price. ";15" leaves the original
                    // price empty, so its view is cleared.
                    String[] result = order.getPriceMark().split(";");
                    if (DeviceNetworkUtils.isArrayNotEmpty(result) && result.length > 1) {
                        originalPrice = result[0];
                        curPrice = result[1];
                    } else if (DeviceNetworkUtils.isArrayNotEmpty(result) && result.length == 1) {
                        curPrice = result[0];
                    }
                    // With "30;15" the original-price view reads the money unit, 30 and the yuan
                    // suffix, struck through. The current price is split over two views: the unit
                    // plus 15, and the yuan suffix on its own.
                    if (!TextUtils.isEmpty(originalPrice)) {
                        setPriceText(holder, R.id.item_person_info_vip_discount_price3,
                                viewContext.getString(R.string.order_money_unit) + originalPrice + viewContext.getString(R.string.order_yuan), true);
                    } else {
                        holder.getTextView(R.id.item_person_info_vip_discount_price3).setText("");
                    }
                    if (!TextUtils.isEmpty(curPrice)) {
                        setPriceText(holder, R.id.item_person_info_vip_discount_price,
                                viewContext.getString(R.string.order_money_unit) + curPrice, false);
                        setPriceText(holder, R.id.item_person_info_vip_discount_price2,
                                viewContext.getString(R.string.order_yuan), false);
                    }
                }
                //判断哪些商品处于生效和退定状态
                //0:已失效 1:有效,可退订 2:已退订
                TextView buyBtn = holder.getTextView(R.id.item_person_info_vip_button_buy);
                // Any other value changes neither the button text nor the status icon, so the
                // button keeps the text from the holder's previous row.
                switch (order.getVaild()) {
                    case 0:
                        buyBtn.setText(viewContext.getString(R.string.order_renew));
                        holder.setVisible(R.id.item_person_info_vip_status_iv,true);
                        holder.setImageResource(R.id.item_person_info_vip_status_iv, R.drawable.order_icon_yishixiao);
                        break;
                    case 1:
                        buyBtn.setText(viewContext.getString(R.string.order_returns));
                        holder.setVisible(R.id.item_person_info_vip_status_iv,false);
                        break;
                    case 2:
                        holder.setVisible(R.id.item_person_info_vip_status_iv,true);
                        buyBtn.setText(viewContext.getString(R.string.order_renew));
                        holder.setImageResource(R.id.item_person_info_vip_status_iv, R.drawable.order_icon_yituiding);
                        break;
                }
                //套餐详情查看
                holder.getTextView(R.id.item_person_info_vip_discount_info2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Title and body are read from the record's name and detail at click time,
                        // because the listener captures the record itself.
                        detailDialog = new OrderParticularsDialog(viewContext);
                        detailDialog.setTitle(order.getName());
                        detailDialog.setContent(order.getDetail());
                        detailDialog.show();
                    }
                });
                //点击详情也可以查看
                nickText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailDialog = new OrderParticularsDialog(viewContext);
                        detailDialog.setTitle(order.getName());
                        detailDialog.setContent(order.getDetail());
                        detailDialog.show();
                    }
                });
                //点击退订或者续订
                buyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //VIP商品是否支持退订
                        boolean canUnsub=false;
                        // Unsubscribing is allowed only when the content level is not 1, validTime
                        // is the string "1" and the order method is not 3. Example: level 2,
                        // validTime "1" and method 1 give true; validTime "0" or level 1 give
                        // false.
                        if (order.getContentLevel() != 1 && "1".equals(order.getValidTime())
                                && order.getOrderMethod()!=3) {
                            canUnsub = true;
                        }
                        // Outcomes: a valid, unsubscribable order opens the unsubscribe dialog,
                        // except that method 2 only shows a notice. An order that cannot be
                        // unsubscribed but is still valid shows one of two notices. An order that
                        // is not valid opens the renewal order dialog, unless its method is 3,
                        // which gets a notice instead.
                        if (order.getVaild() == 1 && canUnsub) {
                            //退订
                            if(order.getOrderMethod()!=2) {
                                OrderInfoDialog dialog = new OrderInfoDialog(viewContext);
                                dialog.bindViews().showUnsubscribe(order);
                            }else{
                                BuyInfoDialog buyDialog=new BuyInfoDialog(viewContext);
                                buyDialog.setContent(viewContext.getString(R.string.order_can_not_unsubscribe_2));
                                buyDialog.show();
                            }
                        } else if (!canUnsub) {
                            if(order.getVaild()==1){
                                BuyInfoDialog buyDialog=new BuyInfoDialog(viewContext);
                                // The second notice is used only when validTime is "0" and the
                                // order method is 2; every other case gets the general one.
                                if("0".equals(order.getValidTime())&&order.getOrderMethod()==2){
                                    buyDialog.setContent(viewContext.getString(R.string.order_can_not_unsubscribe_2));
                                }else {
                                    buyDialog.setContent(viewContext.getString(R.string.order_can_not_unsubscribe));
                                }
                                buyDialog.show();
                                // Returning here keeps a still-valid order from reaching the
                                // renewal dialog below.
                                return;
                            }else if(order.getOrderMethod()==3){
                                BuyInfoDialog buyDialog=new BuyInfoDialog(viewContext);
                                buyDialog.setContent(viewContext.getString(R.string.order_can_not_continue_subscribe));
                                buyDialog.show();
                                return;
                            }
                            OrderInfoDialog dialog = new OrderInfoDialog(viewContext);
                            dialog.bindViews().showOrderRecord(order);
                        } else if (canUnsub && order.getOrderMethod() == 3) {
                            BuyInfoDialog buyDialog=new BuyInfoDialog(viewContext);
                            buyDialog.setContent(viewContext.getString(R.string.order_can_not_continue_subscribe));
                            buyDialog.show();
                        }else{
                            OrderInfoDialog dialog = new OrderInfoDialog(viewContext);
                            dialog.bindViews().showOrderRecord(order);
                        }
                    }
                });
                //用户已经订购的产品包含的权益信息
                if(!TextUtils.isEmpty(order.getPrivilegeList())){
                    // Example: "p1;p2" adds both ids. Binding the same row again adds them again,
                    // and the HashSet below removes the copies.
                    String[] convert=order.getPrivilegeList().split(";");
                    for(int k=0;k<convert.length;k++){
                        privilegeIds.add(convert[k]);
                    }
                    //去除重复的privilegeIds
                    HashSet<String> hashSet = new HashSet<>(privilegeIds);
                    //重新赋值
                    privilegeIds = new ArrayList<>(hashSet);
                }
            } else if (viewType == 2) {
                // Cleared first because the list is shared; without this, matches from earlier
                // panel binds would pile up.
                matchedPrivileges.clear();
                // Matching runs only when both lists are non-empty; otherwise matchedPrivileges
                // stays empty and the panel below gets no view.
                if(DeviceNetworkUtils.isListNotEmpty(privilegeIds)&&DeviceNetworkUtils.isListNotEmpty(privileges)) {
                    //去除重复的privilegeIds
                    HashSet<String> hashSet = new HashSet<>(privilegeIds);
                    //重新赋值
                    privilegeIds = new ArrayList<>(hashSet);
                    // Each distinct id is compared against every privilege. A privilege is added
                    // once for each id it matches, following the HashSet's order of ids rather
                    // than the order of the privileges list, and privileges repeated in that list
                    // are all added.
                    for (int s = 0; s < privilegeIds.size(); s++) {
                        for (int k = 0; k < privileges.size(); k++) {
                            //找出PrivilegeId相同的权益
                            if (privilegeIds.get(s).equals(privileges.get(k).getPrivilegeId())) {
                                matchedPrivileges.add(privileges.get(k));
                            }
                        }
                    }
                }
                holder.getTextView(R.id.person_info_item_see_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a fixed page URL in CommonHWebViewActivity through the "url"
                        // extra; product panels set the same listener.
                        Intent intent = new Intent(viewContext, CommonHWebViewActivity.class);
                        intent.putExtra("url","http://203.0.113.1/wohut/resources/wotv/userprotocol.html");
                        viewContext.startActivity(intent);
                    }
                });
                LinearLayout layout3 = (LinearLayout) holder.getView(R.id.my_privilege_layout2);
                // Holders are reused, so views from the previous bind are removed before new ones
                // are added.
                layout3.removeAllViews();
                //每个VipPrivilegeView最多显示8个权益
                if (DeviceNetworkUtils.isListNotEmpty(matchedPrivileges)&&matchedPrivileges.size()>8) {
                    for (int index = 0; index < matchedPrivileges.size(); index += 8) {
                        VipPrivilegeView privilegeView=null;
                        ArrayList<Privilege>childPrivileges=new ArrayList<>();
                        // The bound is the smaller of index + 8 and the list size, so the last
                        // chunk stops at the end of the list.
                        for(int k=index;k<(index+8>matchedPrivileges.size()?matchedPrivileges.size():index + 8);k++){
                            childPrivileges.add(matchedPrivileges.get(k));
                        }
                        privilegeView = new VipPrivilegeView(viewContext, childPrivileges);
                        layout3.addView(privilegeView);
                    }
                } else if(DeviceNetworkUtils.isListNotEmpty(matchedPrivileges)) {
                    VipPrivilegeView privilegeView=new VipPrivilegeView(viewContext, matchedPrivileges);
                    layout3.addView(privilegeView);
                }
            }
        }else  if(productBean instanceof Product) {
            // Product cards repeat the order card's name, corner mark, icon and price logic, but
            // their button offers buying instead of renewing or unsubscribing.
            if (viewType == 1) {
                holder.setVisible(R.id.item_person_info_vip_status_iv,false);
                final Product product = (Product) productBean;
                TextView discountName = holder.getTextView(R.id.item_person_info_vip_discount_name);
                discountName.setSelected(true);
                discountName.setText(product.getName());
                TextView discountNick = holder.getTextView(R.id.item_person_info_vip_discount_info);
                discountNick.setSelected(true);
                discountNick.setText(product.getNick());
                ImageView cornerMarkView=holder.getImageView(R.id.item_person_info_vip_cornerMark);
                if(product.getOrderMethod()==3){
                    cornerMarkView.setImageResource(R.drawable.hyzx_corner_zunxiang2);
                }else {
                    cornerMarkView.setImageResource(R.drawable.hyzx_corner_tehui2);
                }
                //免流量图片
                ImageView vipImage=holder.getImageView(R.id.item_person_info_vip_image);
                if(product.getContentLevel()<product.getFreeLevel()) {
                    vipImage.setImageResource(R.drawable.hyzx_icon_vip_mianliu2);
                }else if(product.getContentLevel()==product.getFreeLevel()&&product.getContentLevel()==3){
                    vipImage.setImageResource(R.drawable.hyzx_icon_vip_neirong_mianliu2);
                }else {
                    vipImage.setImageResource(R.drawable.hyzx_icon_vip_neirong2);
                }
                //商品原价和优惠后价格
                //服务器返回的数据用分号分开,前面一个是原价,后面一个是优惠价
                String originalPrice=null, curPrice=null;
                if (!TextUtils.isEmpty(product.getPriceMark())) {
                    String[] result = product.getPriceMark().split(";");
                    if (DeviceNetworkUtils.isArrayNotEmpty(result) && result.length > 1) {
                        originalPrice = result[0];
                        curPrice = result[1];
                    } else if (DeviceNetworkUtils.isArrayNotEmpty(result) && result.length == 1) {
                        curPrice = result[0];
                    }
                    if (!TextUtils.isEmpty(originalPrice)) {
                        setPriceText(holder, R.id.item_person_info_vip_discount_price3,
                                viewContext.getString(R.string.order_money_unit) + originalPrice + viewContext.getString(R.string.order_yuan), true);
                    } else {
                        holder.getTextView(R.id.item_person_info_vip_discount_price3).setText("");
                    }
                    if (!TextUtils.isEmpty(curPrice)) {
                        setPriceText(holder, R.id.item_person_info_vip_discount_price,
                                viewContext.getString(R.string.order_money_unit) + curPrice, false);
                        setPriceText(holder, R.id.item_person_info_vip_discount_price2,
                                viewContext.getString(R.string.order_yuan), false);
                    }
                }
                TextView buyButton = holder.getTextView(R.id.item_person_info_vip_button_buy);
                // Reset to the buy text first so a recycled holder does not keep the
                // already-bought or draw text from another product.
                buyButton.setText(viewContext.getString(R.string.order_buy));
                //如果已经购买过了,则显示已购买
                if (isPurchased(product)) {
                    buyButton.setText(viewContext.getString(R.string.order_already_buy));
                } else if (product.getOrderMethod() == 3) {
                    buyButton.setText(viewContext.getString(R.string.order_draw));
                }
                //查看详情
                holder.getTextView(R.id.item_person_info_vip_discount_info2)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detailDialog = new OrderParticularsDialog(viewContext);
                                detailDialog.setTitle(product.getName());
                                detailDialog.setContent(product.getDetail());
                                detailDialog.show();
                            }
                        });
                discountNick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailDialog = new OrderParticularsDialog(viewContext);
                        detailDialog.setTitle(product.getName());
                        detailDialog.setContent(product.getDetail());
                        detailDialog.show();
                    }
                });
                //点击订购和领取按钮
                buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果已经购买过了,点击提示已经购买过了
                        if (isPurchased(product)) {
                            BuyInfoDialog buyDialog = new BuyInfoDialog(viewContext);
                            buyDialog.setContent(viewContext.getString(R.string.order_not_need));
                            buyDialog.show();
                            return;
                        }
                        // Products whose method is not 3 go to the order dialog, sometimes after a
                        // confirmation.
                        if (product.getOrderMethod() != 3) {
                            // When the user has a record with content and free levels both at 3, a
                            // confirmation naming that record is shown before ordering. A matching
                            // record with an empty name counts as no record.
                            String privilegeName=getFreeContentName();
                            if(TextUtils.isEmpty(privilegeName)) {
                                OrderInfoDialog dialog = new OrderInfoDialog(viewContext);
                                dialog.bindViews().showProduct(product, null);
                            }else {
                                // The message names the free package found by getFreeContentName
                                // and warns that ordering more costs extra.
                                String needFre="您已经订购了全站免费包\n("+privilegeName+"),\n继续订购将产生额外费用";
                                //弹出提示框
                                b_2 tipsDialog=new b_2(viewContext.getString(R.string.play_video_tips_title),
                                        needFre, viewContext.getString(R.string.play_video_tips_ok),
                                        new String[]{viewContext.getString(R.string.order_continue)}, null,
                                        viewContext, b_2.b_3.Alert,new f() {
                                    @Override
                                    public void a(Object data, int position) {
                                        // The order dialog opens for any callback position except
                                        // -1.
                                        if(position != -1){
                                            OrderInfoDialog dialog = new OrderInfoDialog(viewContext);
                                            dialog.bindViews().showProduct(product, null);
                                        }
                                    }
                                });
                                tipsDialog.e();
                            }
                        } else {
                            // Method-3 products go to one of two dialogs: the plain package dialog
                            // when broadcastH5 is empty, and otherwise the free-package dialog,
                            // whose receive callback rebinds every row.
                            if(TextUtils.isEmpty(product.getBroadcastH5())) {
                                EnjoyPackageDialog dialog = new EnjoyPackageDialog(viewContext);
                                dialog.showProduct(product);
                            }else{
                                EnjoyFreePackageDialog dialog = EnjoyFreePackageDialog.create(viewContext);
                                dialog.setCallback(new EnjoyFreePackageDialog.ReceiveCallback() {
                                    @Override
                                    public void onReceived() {
                                        // Rebinds all rows so that button texts and panels are
                                        // computed again.
                                        notifyDataSetChanged();
                                    }
                                });
                                dialog.show2(product);
                            }
                        }
                    }
                });
            } else if (viewType == 2) {
                holder.getTextView(R.id.person_info_item_see_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(viewContext, CommonHWebViewActivity.class);
                        intent.putExtra("url","http://203.0.113.1/wohut/resources/wotv/userprotocol.html");
                        viewContext.startActivity(intent);
                    }
                });
                LinearLayout layout3 = (LinearLayout) holder.getView(R.id.my_privilege_layout2);
                layout3.removeAllViews();
                //每个VipPrivilegeView最多显示8个权益
                if (privileges.size()>8) {
                    for (int index = 0; index < privileges.size(); index += 8) {
                        VipPrivilegeView privilegeView=null;
                        ArrayList<Privilege>childPrivileges=new ArrayList<>();
                        for(int k=index;k<(index+8>privileges.size()?privileges.size():index + 8);k++){
                            childPrivileges.add(privileges.get(k));
                        }
                        privilegeView = new VipPrivilegeView(viewContext, childPrivileges);
                        layout3.addView(privilegeView);
                    }
                } else {
                    VipPrivilegeView privilegeView=new VipPrivilegeView(viewContext, privileges);
                    layout3.addView(privilegeView);
                }
            }
        }
    }

    /**
     * 设置价格TextView的属性
     * @param viewHolder
     * @param viewId
     * @param price
     * @param haveThroughLine
     */
    private void setPriceText(BaseRecyclerViewHolder viewHolder, int viewId, String price,boolean haveThroughLine){
        TextView textView=viewHolder.getTextView(viewId);
        textView.setText(price);
        TextPaint textPaint=textView.getPaint();
        textPaint.setFakeBoldText(true);
        // STRIKE_THRU_TEXT_FLAG is added to the paint's existing flags. With
        // haveThroughLine false the flags are left as they are, so a strike-through already on
        // this view stays. Fake bold is applied to every price.
        if(haveThroughLine) {
            textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * 是否已经购买了该产品
     * @param product
     * @return
     */
    private boolean isPurchased(Product product) {
        // Scans the records in order for a matching non-empty product id. Null or empty records,
        // or an empty id on either side, give false. Example: a record with id "100" makes a
        // product with id "100" count as bought.
        boolean result = false;
        if (DeviceNetworkUtils.isListNotEmpty(orderRecords)) {
            for (int i = 0; i < orderRecords.size(); i++) {
                if (!TextUtils.isEmpty(orderRecords.get(i).getProductId())
                        && !TextUtils.isEmpty(product.getProductId())) {
                    if (orderRecords.get(i).getProductId().equals(product.getProductId())) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取全站免费产品名称
     * @return
     */
    private String getFreeContentName(){
        // Returns the name of the first record whose content and free levels are both 3. It
        // returns null when no record matches or there are no records.
        if(DeviceNetworkUtils.isListNotEmpty(orderRecords)){
            for(int k=0;k<orderRecords.size();k++){
                if(orderRecords.get(k).getContentLevel()==3&&orderRecords.get(k).getFreeLevel()==3){
                    return orderRecords.get(k).getName();
                }
            }
        }
        return null;
    }

    /**
     * 设置用户订购记录
     * @param userOrderRecords
     */
    public void setOrderRecords(List<UserOrderRecord> userOrderRecords){
        // Stores the caller's list itself, not a copy, and starts no rebind, so buy-button texts
        // update only when rows are bound again.
        this.orderRecords = userOrderRecords;
    }
}
