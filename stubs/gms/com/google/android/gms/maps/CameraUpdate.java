// Stand-in for Google Maps' CameraUpdate, written from the app's callers. No map is drawn, so an
// update carries nothing.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
