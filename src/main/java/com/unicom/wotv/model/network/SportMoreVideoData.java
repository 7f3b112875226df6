/*
 * Status head plus a list of SportMoreVideo.
 */
package com.unicom.wotv.model.network;

import java.util.ArrayList;

public class SportMoreVideoData extends BaseBean {
	private ArrayList<SportMoreVideo> datas;

	public ArrayList<SportMoreVideo> getDatas() {
		return datas;
	}
}
