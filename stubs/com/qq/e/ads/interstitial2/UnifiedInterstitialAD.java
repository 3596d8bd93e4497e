// Stand-in for the GDT SDK's UnifiedInterstitialAD (type only; no ad is served).
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
}
