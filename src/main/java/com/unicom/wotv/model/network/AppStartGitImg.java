/*
 * Serializable holder of one flash string, with serialVersionUID fixed at 1.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class AppStartGitImg implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String flash;
	
	public String getFlash() {
		return flash;
	}
	public void setFlash(String flash) {
		this.flash = flash;
	}
	  
}
