/*
 * Shows the settings screen with checkboxes for analytics, touch control and path drawing. Each
 * change is saved through Settings or AppSettings. Touch and path changes also update static
 * AppSettings flags that the running game reads, and touch changes are forwarded to the listener.
 * Listeners are attached before the stored values are applied, so restoring a value that is true
 * fires its listener.
 */
package com.rennenia.maze.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rennenia.applib.logic.Settings;
import com.rennenia.maze.AppSettings;
import com.rennenia.maze.R;

public class SettingsDialog extends ParentDialog {
	private Activity mContext;
	private SettingsDialogListener listener;
	private CheckBox sound, analytics, pathDrawing, touchControl;
	
	
	public static void show(final Activity activity, final SettingsDialogListener listener){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new SettingsDialog(activity, listener).show();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Because the dialog is not cancelable, the default handling alone would not close it; the
		// explicit dismiss makes back close it.
		dismiss();
		super.onBackPressed();
	}
	
	private SettingsDialog(Activity context, SettingsDialogListener listener) {
		super(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mContext=context;
		Window window = getWindow(); 
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		// The window stays touch-modal, since FLAG_NOT_TOUCH_MODAL is not set, unlike in
		// AboutUsDialog.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		this.listener = listener;
		setContentView(R.layout.dialog_settings);
		initViews(context);
		
	}

	
	private void initViews(Activity context){
		analytics =  (CheckBox)findViewById(R.id.checkBoxAnalitics);
		touchControl = (CheckBox)findViewById(R.id.checkBoxTouchControl);
		analytics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isOn) {
				Settings.setAnalyticsOn(mContext, isOn);
			}
		});
		pathDrawing = (CheckBox) findViewById(R.id.checkBoxPath);
		touchControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isOn) {
				AppSettings.setTouchControl(mContext, isOn);
				// Touch control and the accelerometer are mutually exclusive: checking touch turns
				// the accelerometer flag off.
				AppSettings.isAccelerometer = !isOn;
				// Called on every change, including a stored true restored by setChecked at the
				// end of initViews.
				listener.onTouchModeChanged(isOn);
			}
		});
		pathDrawing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppSettings.setPathDrawing(mContext, isChecked);
				AppSettings.drawPath = isChecked;
			}
		});
		
		findViewById(R.id.buttonBgExit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// A checkbox starts unchecked, so only stored true values fire a callback here. That
		// callback rewrites the same value.
		pathDrawing.setChecked(AppSettings.getPathDrawing(mContext));
		// Analytics defaults to on when nothing is stored.
		analytics.setChecked(Settings.isAnalyticsOn(mContext, true));
		touchControl.setChecked(AppSettings.getTouchControl(mContext));
	}
	
	public interface SettingsDialogListener{
		void onTouchModeChanged(boolean touchMode);
	}

}
