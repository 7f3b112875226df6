package com.lanvezo.app.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataSaveThread extends Thread {

	public JSONObject data;
	public Context context;
	public String appKey;

	public DataSaveThread(Context context, JSONObject data, String appKey) {
		this.data = data;
		this.context = context;
		this.appKey = appKey;
	}

	@Override
	public final void run() {
		// The thread was built without a Runnable, so this call does nothing.
		super.run();

		Context insertContext = context;
		JSONObject insertData = data;
		String insertKey = appKey;

		Iterator<String> keys = insertData.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			AgentUtils.log("hmt_key",key);
			AgentUtils.log("hmt_data",insertData.toString());
			try {
				// A fresh EventDatabase is opened for each key.
				EventDatabase insertDb = new EventDatabase(insertContext);
				// A key whose value is not an array throws here and is skipped. Rows already
				// inserted for earlier keys stay.
				JSONArray insertArray = insertData.getJSONArray(key);
				int arrayLength = insertArray.length();
				for (int k = 0; k < arrayLength; k++){
					// Rows go in array order, each tagged with the key's name and appKey.
					insertDb.insert(key,insertArray.get(k).toString(),insertKey);
				}

			} catch(JSONException e) {
				e.printStackTrace();
			} catch (SQLiteException ex){
				Log.e("HMT==SQLiteException", ex.getMessage());
			}
		}
	}

}
