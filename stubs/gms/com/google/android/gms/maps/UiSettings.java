// Stand-in for Google Maps' UiSettings, written from the app's callers. No map and no map controls
// are drawn, so the settings change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
