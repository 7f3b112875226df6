/*
 * Video subtype that adds only Serializable and a public clone.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.Video;

import java.io.Serializable;

public class SportChannelData extends Video implements Serializable, Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        SportChannelData o = null;
        try {
            // Delegates copying to the superclass clone. If that throws
            // CloneNotSupportedException, the exception is printed and null is returned instead of
            // rethrown.
            o = (SportChannelData) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }
}
