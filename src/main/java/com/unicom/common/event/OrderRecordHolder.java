/*
 * Mutable holder pairing a UserOrderRecord with an int index. The record stays null until setOrder
 * is called, and index is never checked against TYPE_FIRST or TYPE_SECOND.
 */
package com.unicom.common.event;

import com.unicom.common.model.db.UserOrderRecord;

public class OrderRecordHolder {

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    private UserOrderRecord order;
    private int index;

    public OrderRecordHolder(int i){
        index = i;
    }


    public UserOrderRecord getOrder() {
        return order;
    }

    public void setOrder(UserOrderRecord record) {
        order = record;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
