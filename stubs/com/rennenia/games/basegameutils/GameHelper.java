// Stand-in for the Play Games sign-in helper (BaseGameUtils' GameHelper): no accounts exist here, a user-started sign-in always succeeds.
package com.rennenia.games.basegameutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean signedIn, connecting;

	public GameHelper(Activity activity) {}

	public void setup(GameHelperListener l) { listener = l; }

	// Connecting now; signed in and onSignInSucceeded on the main looper.
	public void beginUserInitiatedSignIn() {
		connecting = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			connecting = false;
			signedIn = true;
			listener.onSignInSucceeded();
		});
	}

	public boolean isSignedIn() { return signedIn; }
	public boolean isConnecting() { return connecting; }
	public void signOut() { signedIn = false; }
	public GoogleApiClient getApiClient() { return client; }
}
