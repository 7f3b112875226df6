// Stand-in for the skin-changing library's skin manager (kept under the shrunk name the code
// calls). It keeps the skin name in SharedPreferences and tells the registered listeners of a
// change; it swaps no resources: the callers choose their colours from e() themselves.
package com.zhy.a;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.zhy.a.c.a_2;
import com.zhy.a.e.b_2;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    private final List<a_2> listeners = new ArrayList<>();
    private b_2 prefs;

    /** The single skin manager. */
    public static d_2 a() {
        return INSTANCE;
    }

    /** Name of the current skin; "" for the default skin. */
    public String e() {
        return prefs == null ? "" : prefs.b();
    }

    /** Changes to the named skin and tells every listener. */
    public void a(String skinName) {
        if (prefs != null) {
            prefs.a(skinName);
        }
        for (a_2 listener : new ArrayList<>(listeners)) {
            listener.unregisterEvents();
        }
    }

    /** Goes back to the default skin. */
    public void b() {
        a("");
    }

    /** Applies the current skin to a listener's views; with no resources to swap, nothing to do. */
    public void b(a_2 listener) {
    }

    /** Registers a listener; the first activity or fragment gives the manager its context. */
    public void c(a_2 listener) {
        if (prefs == null) {
            Context context = listener instanceof Context ? (Context) listener
                    : listener instanceof Fragment ? ((Fragment) listener).getActivity() : null;
            if (context != null) {
                prefs = new b_2(context.getApplicationContext());
            }
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Unregisters a listener. */
    public void d(a_2 listener) {
        listeners.remove(listener);
    }
}
