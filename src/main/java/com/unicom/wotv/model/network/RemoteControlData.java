/*
 * Gson model of a remote-control message: a "command" string plus a nested RemoteControlItemData
 * parsed from the "parameters" key.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class RemoteControlData {

    @SerializedName("command")
    private String command;


    /**
     * The field name differs from the JSON key, so only this annotation links the two; without it
     * Gson would look for "remoteControlItemData".
     */
    @SerializedName("parameters")
    private RemoteControlItemData remoteControlItemData;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public RemoteControlItemData getRemoteControlItemData() {
        return remoteControlItemData;
    }

    public void setRemoteControlItemData(RemoteControlItemData remoteControlItemData) {
        this.remoteControlItemData = remoteControlItemData;
    }
}
