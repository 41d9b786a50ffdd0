// Stand-in for the sign-in and leaderboards service (stubs/, not the vendor's code): it never
// reaches a server. The leaderboards screen is an ordinary Intent, and a submitted score is kept
// here so that it can be read back.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
	private Games() {
	}

	public static final class Leaderboards {
		/**
		 * Action of the Intent that getAllLeaderboardsIntent returns.
		 */
		public static final String ACTION_SHOW_ALL_LEADERBOARDS = "stand-in.games.SHOW_ALL_LEADERBOARDS";

		private static final Map<String, Long> submittedScores = new HashMap<String, Long>();

		private Leaderboards() {
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
		}

		public static synchronized void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			submittedScores.put(leaderboardId, score);
		}

		/**
		 * The last score submitted to the leaderboard, or null if none was.
		 */
		public static synchronized Long getSubmittedScore(String leaderboardId) {
			return submittedScores.get(leaderboardId);
		}
	}
}
