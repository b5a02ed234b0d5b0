// Stand-in for Google Mobile Ads' AdListener: the callbacks of a banner or interstitial load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdClosed() {}

	// No ad server exists here: every load answers no fill, posted on the main looper.
	void postNoFill() {
		new Handler(Looper.getMainLooper()).post(() -> onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
	}
}
