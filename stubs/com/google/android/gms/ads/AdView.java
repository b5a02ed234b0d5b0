// Stand-in for Google Mobile Ads' AdView: no ad server exists here, a load answers no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener listener = new AdListener() {};

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {}
	public void setAdSize(AdSize size) {}
	public void setAdListener(AdListener l) { listener = l; }
	public void loadAd(AdRequest request) { listener.postNoFill(); }
	public void destroy() {}
	public void pause() {}
	public void resume() {}
}
