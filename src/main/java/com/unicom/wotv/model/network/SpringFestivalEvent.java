/*
 * Serializable holder of a red pack flag and an exchange count.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class SpringFestivalEvent implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private boolean redPack;
    private int exchangeCount;
    
    public boolean isRedPack() {
        return redPack;
    }
    public void setRedPack(boolean redPack) {
        this.redPack = redPack;
    }
    public int getExchangeCount() {
        return exchangeCount;
    }
    public void setExchangeCount(int exchangeCount) {
        this.exchangeCount = exchangeCount;
    }
    
    
}
