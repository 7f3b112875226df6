// Stand-in for the alert dialog library's item-click listener (shrunk name kept).
package com.a.a;

public interface f {
    /**
     * @param dialog   the dialog whose button was pressed
     * @param position -1 for the cancel button, else the index of the button in the destructive
     *                 buttons followed by the other buttons
     */
    void a(Object dialog, int position);
}
