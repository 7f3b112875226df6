/*
 * Status head plus a list of SportMoreVideo, the same element type SportMoreVideoData uses.
 */
package com.unicom.wotv.model.network;

import java.util.ArrayList;

public class LoadOtherSubjectItemData extends BaseBean {
	private ArrayList<SportMoreVideo> datas;

	public ArrayList<SportMoreVideo> getDatas() {
		return datas;
	}
}
