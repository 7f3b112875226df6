// Stand-in for the ZeeWave smart-home SDK (com.zeewavesdk): one home device as a list shows it.
package com.zeewavesdk;

public class a_2 {

    private final int icon;
    private final int activeIcon;
    private final String name;
    private final String state;

    public a_2(String name, int icon, int activeIcon, String state) {
        this.name = name;
        this.icon = icon;
        this.activeIcon = activeIcon;
        this.state = state;
    }

    /** Icon of a device that is off. */
    public int a() {
        return icon;
    }

    /** Icon of a device that is on. */
    public int b() {
        return activeIcon;
    }

    /** Name. */
    public String d() {
        return name;
    }

    /** State, "1" when on. */
    public String f() {
        return state;
    }
}
