// Stand-in for Google Mobile Ads' InterstitialAd: no ad server exists here, a load answers no fill, so nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener = new AdListener() {};

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String id) {}
	public void setAdListener(AdListener l) { listener = l; }
	public void loadAd(AdRequest request) { listener.postNoFill(); }
	public boolean isLoaded() { return false; }
	public void show() {}
}
