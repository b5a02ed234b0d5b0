/*
 * Base class for dialogs that host a banner ad. Its setContentView override inflates the layout,
 * hides an optional image and, when the device is online, builds a smart banner into the layout's
 * ad container. Window focus changes pause and resume the banner, and detaching destroys it.
 * Subclasses get this only by calling setContentView(int).
 */
package com.rennenia.maze.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.rennenia.applib.logic.AppLibConfig;
import com.rennenia.applib.logic.Settings;
import com.rennenia.maze.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public abstract class ParentDialog extends Dialog {

	/**
	 * Stored so that setContentView can pass the activity to the online check and the AdView.
	 */
	private Activity mActivity;
	private View exaImage;
	/**
	 * Set true when an ad loads and false when loading fails.
	 */
	private boolean ads_loaded;
	private RelativeLayout adContainer;
	private AdRequest adRequest;
	private AdView adview;

	public ParentDialog(Activity context) {
		super(context);
		mActivity = context;
		
	}
	public ParentDialog(Activity context,int theme) {
		super(context,theme);
		mActivity = context;
	}
	
	@Override
	public void onDetachedFromWindow() {
		// The ad is destroyed before the window is torn down.
		if(adview!=null)adview.destroy();
		super.onDetachedFromWindow();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Resuming on focus and pausing on loss keeps the ad idle while another window covers the
		// dialog.
		if(hasFocus){		
			if(adview!=null)adview.resume();
		}
		else{
			if(adview!=null)adview.pause();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Layouts without this id return null, hence the check.
		exaImage = findViewById(R.id.ad_image_exa);
	    if(exaImage != null){
	    	exaImage.setVisibility(View.GONE);
	    } 
		// When offline, no AdView is created, so adview stays null and the lifecycle hooks do
		// nothing.
		if (Settings.isOnline(mActivity)) {
			initAdMob(mActivity);
			
		} 
	}
	private void initAdMob(Activity activity) {
        adview = new AdView(activity);

        adview.setAdUnitId(activity.getResources().getString(R.string.applib_admob_unit_id));
        adview.setAdSize(AdSize.SMART_BANNER);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.ad_view_layout);
        // Without an ad_view_layout container, the AdView is created but never attached or loaded.
        if (rl != null) {
            rl.removeAllViews();
            rl.addView(adview);
            // When ads are blocked, the view is destroyed and hidden and no request is sent.
            if (Settings.isAdBlocked(activity)) {
                adview.destroy();
                adview.setVisibility(View.GONE);
            } else {
                adview.setVisibility(View.VISIBLE);
                
                adview.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
    					ads_loaded = true;
    					super.onAdLoaded();
    				}
    				
    				@Override
    				public void onAdFailedToLoad(int errorCode) {
    					ads_loaded= false;
    					AppLibConfig.logWarn("FAILED TO LOAD ADS: "+errorCode);
    					super.onAdFailedToLoad(errorCode);
    				}
    			});
                adRequest=new AdRequest.Builder().build();
                
                // Exceptions from loadAd are discarded, so creating the dialog goes ahead without
                // an ad.
                try {
                    adview.loadAd(adRequest);
				} catch (Exception e) {
				}
            }
        }
    }
}
