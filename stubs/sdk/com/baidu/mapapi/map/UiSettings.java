// Stand-in for the Baidu map SDK (not served): gesture switches; MapView pans only while scroll gestures are on.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean compass = true, rotate = true, overlooking = true, scroll = true, zoom = true;

    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }
    public void setOverlookingGesturesEnabled(boolean enabled) { overlooking = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scroll = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoom = enabled; }
}
