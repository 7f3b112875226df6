// Stand-in for the ZeeWave smart-home SDK (com.zeewavesdk): one floor (room group) of a home.
package com.zeewavesdk;

public class Floor {

    private final String name;
    private final int normalIconRes;
    private final int selectedIconRes;
    private boolean selected;

    public Floor(String name, int normalIconRes, int selectedIconRes) {
        this.name = name;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
    }

    public String getName() {
        return name;
    }

    public int getNormalIconRes() {
        return normalIconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
