/*
 * Extends BaseBean with a list of RedPacketEvent in the field events, typed as ArrayList rather
 * than List in both the getter and the setter.
 */
package com.unicom.wotv.model.network;

import java.util.ArrayList;

public class RedPacketData extends BaseBean {

    private ArrayList<RedPacketEvent> events;

    public ArrayList<RedPacketEvent> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<RedPacketEvent> events) {
        this.events = events;
    }
}
