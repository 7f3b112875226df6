package com.lanvezo.app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;

/**
 * Replies to every transaction code and flag the same way, with no check of the request.
 */
final class OpenUdidBinder extends Binder {
	
	final AppContext context;
	
    /* Constructs the binder object with a given context. */ 
    OpenUdidBinder(AppContext context) {
		this.context = context;    	    		
    }
    
	/* Echoes the request int and replies with the stored OpenUDID. */
    @Override 
    public final boolean onTransact(int request, Parcel data, Parcel reply, int flags) { 
        SharedPreferences prefs = this.context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);        
        // Reply order is the echoed int, then the id string, so readers must read in that order.
        reply.writeInt(data.readInt());
        // Written as null when no "openudid" entry has been stored.
        reply.writeString(prefs.getString("openudid", null)); 
    	
        return (true); 
    } 

}
