// Stand-in for Google Maps' LatLngBounds, written from the app's callers. The app only includes
// points and never builds the bounds, so nothing is kept.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public static final class Builder {

        public Builder include(LatLng point) {
            return this;
        }
    }
}
