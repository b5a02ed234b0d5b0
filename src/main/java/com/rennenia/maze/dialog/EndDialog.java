/*
 * Shows the level-end screen as a full-screen dialog that cannot be cancelled, so the player has
 * to press a button. It shows the elapsed time, the points earned for the level and the running
 * total, all taken from AppSettings. Each of the three buttons calls back through
 * EndDialogListener. Menu and next then dismiss after a short delay, while share leaves the dialog
 * open. The ad banner comes from ParentDialog's setContentView override.
 */
package com.rennenia.maze.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rennenia.maze.AppSettings;
import com.rennenia.maze.R;
import com.rennenia.maze.activities.GameActivity;

public class EndDialog extends ParentDialog implements View.OnClickListener {
	/**
	 * May be null, so every callback is guarded.
	 */
	private EndDialogListener listener;

	public static void show(final GameActivity activity, final EndDialogListener listener){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new EndDialog(activity, listener).show();
			}
		});
	}

	private EndDialog(Activity context, EndDialogListener listener) {
		super(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		this.listener = listener;
		// The ParentDialog override also hides the optional image and sets up the ad banner here.
		setContentView(R.layout.end_layout);
		initViews(context);
	}

	private void initViews(Context context) {
		// The font asset is loaded each time a dialog is built and applied to every label and
		// button.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/KOMTITP.ttf");
		TextView tw = (TextView)findViewById(R.id.title1);
		tw.setTypeface(tf);

		tw = (TextView)findViewById(R.id.time);
		tw.setTypeface(tf);
		tw.setText(AppSettings.getStringTime());

		tw = (TextView)findViewById(R.id.earned);
		tw.setTypeface(tf);

		tw = (TextView)findViewById(R.id.pkts);
		tw.setTypeface(tf);
		// With 30 points to earn, the text is "30 " followed by the unit string.
		tw.setText(AppSettings.getPointsToEarn(getContext())+" " + context.getString(R.string.end_level_earned_points_pts));

		tw = (TextView)findViewById(R.id.yourpoints);
		tw.setTypeface(tf);

		tw = (TextView)findViewById(R.id.allpoints);
		tw.setTypeface(tf);
		// The total is joined to "PTS" with no space, unlike the earned line.
		tw.setText(AppSettings.getPoints(context)+"PTS");

		Button b = (Button)findViewById(R.id.menu);
		b.setTypeface(tf);
		b.setOnClickListener(this);

		b = (Button)findViewById(R.id.share);
		b.setTypeface(tf);
		b.setOnClickListener(this);

		b = (Button)findViewById(R.id.next);
		b.setTypeface(tf);
		b.setOnClickListener(this);
	}

	public interface EndDialogListener{
		void onMenuClicked();
		void onNextClicked();
		void onShareClicked();

	}

	/**
	 * The dialog registers itself on all three buttons and dispatches on the view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu:
			if(listener != null)
				listener.onMenuClicked();

			// The listener runs first. The dismissal is posted 300 ms later on the current
			// thread's looper, which is the UI thread inside onClick.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					EndDialog.this.dismiss();					
				}
			}, 300);
			
			break;
		case R.id.next:
			if(listener != null)
				listener.onNextClicked();

			// Same pattern as menu, but with a 200 ms delay.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					EndDialog.this.dismiss();					
				}
			}, 200);
			
			
			break;
		// Share does not dismiss, so the dialog is still there when the player returns.
		case R.id.share:
			if(listener != null)
				listener.onShareClicked();
			
			break;

		default:
			break;
		}
	}

}
