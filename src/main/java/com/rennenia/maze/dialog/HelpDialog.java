/*
 * Shows a cancellable, transparent, full-screen help dialog; touches outside its window pass
 * through to the windows behind. It fills four labels with the points awarded per difficulty, each
 * built from a fixed number and the lowercased points word.
 */
package com.rennenia.maze.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennenia.maze.R;

public class HelpDialog extends Dialog{
	
	public static void show(final Activity activity){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new HelpDialog(activity).show();
			}
		});
	}
	
	private HelpDialog(final Activity context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		Window window = getWindow(); 
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		// There is no FLAG_DIM_BEHIND clear here, so the usual dialog dimming still applies.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_help);
		setCancelable(true);
		initViews();
		
	}
	
	private void initViews() {
		setHelpText(R.id.help_easy);
		setHelpText(R.id.help_medium);
		setHelpText(R.id.help_hard);
		setHelpText(R.id.help_antig);
	}

	/**
	 * If help_points is "Points", help_medium gets " - 15 points". The default branch gives 50 and
	 * serves help_antig as well as any other id.
	 */
	private void setHelpText(int id){
		StringBuilder sb;
		String pts = getContext().getString(R.string.help_points).toLowerCase();
		switch (id) {
		case R.id.help_easy:
			sb = new StringBuilder();
			sb.append(" - ");
			sb.append(5);
			sb.append(" ");
			sb.append(pts);
			pts = sb.toString();
			break;
		case R.id.help_medium:
			sb = new StringBuilder();
			sb.append(" - ");
			sb.append(15);
			sb.append(" ");
			sb.append(pts);
			pts = sb.toString();
			break;
		case R.id.help_hard:
			sb = new StringBuilder();
			sb.append(" - ");
			sb.append(30);
			sb.append(" ");
			sb.append(pts);
			pts = sb.toString();
			break;
		default:
			sb = new StringBuilder();
			sb.append(" - ");
			sb.append(50);
			sb.append(" ");
			sb.append(pts);
			pts = sb.toString();
			break;
		}
		((TextView)findViewById(id)).setText(pts);
	}

}
