// Stand-in for the skin-changing library's preferences helper (shrunk name kept): the skin name
// lives in the app's SharedPreferences.
package com.zhy.a.e;

import android.content.Context;
import android.content.SharedPreferences;

public class b_2 {

    private final SharedPreferences prefs;

    public b_2(Context context) {
        prefs = context.getSharedPreferences("skin_prefs", Context.MODE_PRIVATE);
    }

    /** The stored skin name; "" for the default skin. */
    public String b() {
        return prefs.getString("skin_name", "");
    }

    public void a(String skinName) {
        prefs.edit().putString("skin_name", skinName == null ? "" : skinName).apply();
    }
}
