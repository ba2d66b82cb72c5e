// Stand-in for Google Mobile Ads' AdRequest, written from the app's callers.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Error code given to listeners when no ad is served.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
