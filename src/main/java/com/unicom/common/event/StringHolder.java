/*
 * Mutable wrapper around a single string; the constructor and setter store any value, null
 * included.
 */
package com.unicom.common.event;

public class StringHolder {

    private String value;

    public StringHolder(String value){

        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
