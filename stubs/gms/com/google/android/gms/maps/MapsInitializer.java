// Stand-in for Google Maps' MapsInitializer, written from the app's callers.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    /**
     * Nothing to set up: the stand-in draws no map and needs no services.
     */
    public static void initialize(Context context) {
    }
}
