/*
 * Stand-in for the ad network's ad listener, which no registry here serves. No stand-in calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
