// Stand-in for Google Play Games' Games API: no games service exists here; it keeps and logs what the game sends.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.List;

public final class Games {
	private static final String TAG = "Games";

	public static final class Leaderboards {
		// "id=score" in call order
		public static final List<String> submitted = new ArrayList<>();

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}

		public static void submitScore(GoogleApiClient client, String id, long score) {
			submitted.add(id + "=" + score);
			Log.i(TAG, "submitScore " + id + "=" + score);
		}
	}

	public static final class Achievements {
		// unlocked ids in call order
		public static final List<String> unlocked = new ArrayList<>();

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public static void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
			Log.i(TAG, "unlock " + id);
		}
	}
}
