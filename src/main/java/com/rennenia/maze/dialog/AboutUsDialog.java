/*
 * Shows the about screen as a full-screen, transparent, non-dimming dialog that is always built on
 * the UI thread. The close label dismisses it. The email label opens a mail chooser whose body
 * carries the app name, its version, the OS release and the device model. The version label joins
 * a resource prefix, the installed package's version name and an integer resource.
 */
package com.rennenia.maze.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennenia.maze.R;
import com.rennenia.maze.activities.GameActivity;

public class AboutUsDialog extends Dialog {

	
	/**
	 * The constructor is private, so this is the only entry point. Posting to the UI thread lets
	 * game code call it from any thread.
	 */
	public static void show(final GameActivity mActivity){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AboutUsDialog(mActivity).show();
			}
		});
	}
	
	private AboutUsDialog(final Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// With FLAG_NOT_TOUCH_MODAL, touches outside the dialog's window reach the windows behind
		// it. Clearing FLAG_DIM_BEHIND keeps the game behind it undimmed.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_aboutus);
		setCancelable(true);

		TextView close = (TextView)findViewById(R.id.about_us_close);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
			}
		});

		TextView emailExa = (TextView)findViewById(R.id.about_email_exa);
		emailExa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The resource label is the fallback in case the package lookup below fails.
				String versionName = context.getString(R.string.applib_version_nr);
				try {
					versionName= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				} catch (Exception e) {
					e.printStackTrace();
				}		    		
				Intent i = new Intent(Intent.ACTION_SEND);
				// The "message/rfc822" type narrows the chooser to apps that handle mail.
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL  , new String[]{context.getString(R.string.mail_addr)});
				StringBuilder sb = new StringBuilder();
				// Blank lines and a separator leave room for the user to type above the
				// diagnostics.
				sb.append("\n\n--------------------------------------------------\nAPP: " ).append(context.getString(R.string.app_name)).append( " v." ).append( versionName).append( "\nVersion: ").append(android.os.Build.VERSION.RELEASE).append( "\nModel: ").append(android.os.Build.MODEL);
				i.putExtra(Intent.EXTRA_TEXT , sb.toString());
				context.startActivity(Intent.createChooser(i, ""));

			}
		});
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// For example, version name 1.4 with integer resource 7 gives "<prefix> 1.4.7".
			String ver = context.getString(R.string.applib_version_nr) + " " + pInfo.versionName + "." + context.getResources().getInteger(R.integer.applib_version);
			((TextView)findViewById(R.id.about_version)).setText(ver);
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the label keeps the text from the layout.
			e.printStackTrace();
		}

	}

}
