// Stand-in for Google Maps' CameraUpdate, written from the app's callers.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /**
     * The new centre, or null to keep it.
     */
    final LatLng target;
    /**
     * The new zoom level, or NaN to keep it.
     */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
