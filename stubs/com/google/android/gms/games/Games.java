// Stand-in for Play Games: the player's sign-in state and the leaderboards, kept on this device.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    public static final LeaderboardStore Leaderboards = new LeaderboardStore();

    private static boolean playerSignedIn;

    /** Stands for the player signing in on the Play Games screen, which is the host's part. */
    public static void signInOnPlayGamesScreen() {
        playerSignedIn = true;
    }

    public static boolean isPlayerSignedIn() {
        return playerSignedIn;
    }

    public static final class LeaderboardStore {

        /** Best score per leaderboard id. */
        public final Map<String, Long> bestScores = new HashMap<>();

        public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            Long best = bestScores.get(leaderboardId);
            // Higher always wins here; real leaderboards may rank lower scores first.
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
        }

        public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }
    }
}
