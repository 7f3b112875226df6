// Stand-in for the skin-changing library's skin-change listener (shrunk name kept).
package com.zhy.a.c;

public interface a_2 {
    /** Called after the skin changed (the fragments' name for it). */
    void unregisterEvents();
}
