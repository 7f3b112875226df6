/*
 * Status head plus one AllPlayRecords object.
 */
package com.unicom.wotv.model.network;

public class PlayRecordDatas extends BaseBean {
	private AllPlayRecords data;

	public AllPlayRecords getData() {
		return data;
	}
}
