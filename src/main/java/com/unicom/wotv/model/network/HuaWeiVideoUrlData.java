/*
 * Extends ModelBase rather than BaseBean and carries a list of HuaWeiVideoUrlInfo.
 */
package com.unicom.wotv.model.network;

import com.unicom.wotv.model.ModelBase;
import java.util.List;

public class HuaWeiVideoUrlData extends ModelBase {
	private List<HuaWeiVideoUrlInfo> videoUrls;

	public List<HuaWeiVideoUrlInfo> getVideoUrls() {
		return videoUrls;
	}
}
