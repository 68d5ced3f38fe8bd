// Stand-in for Google Mobile Ads, which is not rebuilt here: only the type is named.
package com.google.android.gms.ads;

public final class InterstitialAd {
}
