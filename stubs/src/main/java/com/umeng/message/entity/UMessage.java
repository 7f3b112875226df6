// Stand-in for the Umeng push SDK (com.umeng.message): one push message, read from its JSON form.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String title;

    public String text;

    public String ticker;

    public String custom;

    public String url;

    public Map<String, String> extra = new HashMap<>();

    private final JSONObject raw;

    /** Reads the fields from the message's "body" object (or the top level) and its "extra" object. */
    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        JSONObject body = json.has("body") ? json.getJSONObject("body") : json;
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        custom = body.optString("custom");
        url = body.optString("url");
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            for (Iterator<String> keys = ex.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, ex.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
