/*
 * Shows the in-game pause screen as a full-screen dialog that cannot be cancelled. Resume
 * dismisses at once and then tells the listener. Back tells the listener to go to the menu and
 * dismisses 300 ms later. The layout's sound button is hidden and gets no handler.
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

import com.rennenia.maze.R;
import com.rennenia.maze.activities.GameActivity;

public class PauseDialog extends ParentDialog implements View.OnClickListener {

	/**
	 * May be null, so every callback is guarded.
	 */
	private PauseDialogListener listener;

	public static void show(final GameActivity activity, final PauseDialogListener listener){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new PauseDialog(activity, listener).show();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resume:
			// Dismissing before the callback means the dialog is already closing when the game
			// resumes.
			dismiss();
								
			if(listener != null)
				listener.onResumeButton();
			break;
		case R.id.back:
			if(listener != null)
				listener.onMenuListener();
			
			// The Handler binds to the UI thread's looper, because onClick runs there.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					PauseDialog.this.dismiss();					
				}
			}, 300);
			
			
			break;

		default:
			break;
		}
	}

	public interface PauseDialogListener{
		void onResumeButton();		
		void onMenuListener();
	}

	private PauseDialog(Activity context, PauseDialogListener listener) {
		super(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		// Runs before the listener is assigned. ParentDialog's override does not touch the
		// listener, so the order does not matter.
		setContentView(R.layout.pause_layout);
		this.listener = listener;
		initViews(context);
		
	}

	private void initViews(Context context) {
		// The same font asset as the end screen, applied to the title and both buttons.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/KOMTITP.ttf");
		TextView tw = (TextView)findViewById(R.id.pause);
		tw.setTypeface(tf);

		Button b = (Button)findViewById(R.id.resume);
		b.setTypeface(tf);
		b.setOnClickListener(this);

		b = (Button)findViewById(R.id.back);
		b.setTypeface(tf);
		b.setOnClickListener(this);

		
		b = (Button)findViewById(R.id.soundButton);
		b.setVisibility(View.GONE);
	}

}
