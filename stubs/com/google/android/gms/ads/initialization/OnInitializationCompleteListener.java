/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * categories calls. No ad is requested or shown. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
