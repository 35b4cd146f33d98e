// Stand-in for the ad service's com.google.android.gms.ads.AdRequest, written for this project:
// ads are not rebuilt here, and a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
