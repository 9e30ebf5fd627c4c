/*
 * Robolectric tests of Play Games sign-in through GameHelper and of the leaderboard calls on
 * CoreActivity, checked through started intents, toasts and Games.Leaderboards.bestScores. signIn
 * runs the whole flow: asking for the leaderboard while signed out starts the sign-in screen, the
 * player signs in there, and the OK result makes GameHelper connect again.
 */
package games.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenravik.xemhinhdoanchu.MainActivity;
import com.fenravik.xemhinhdoanchu.R;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Play Games sign-in and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private MainActivity activity;

    private String leaderboard() {
        return activity.getString(R.string.leaderboard_id);
    }

    /** The player asks for the leaderboard while signed out and signs in on the Play Games screen. */
    private void signIn() {
        CoreActivity.showLeaderBoard();
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(Games.ACTION_SIGN_IN, screen.getAction());
        // The player is signed in before the result is delivered, so the reconnect that follows
        // the OK result succeeds.
        Games.signInOnPlayGamesScreen();
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, null);
    }

    @Test
    public void signedOutScoresWaitAndBestIsSubmittedAtSignIn() {
        activity = Game.start();
        CoreActivity.submitScore(120);
        assertEquals(activity.getString(R.string.login_in_to_submit_score), ShadowToast.getTextOfLatestToast());
        // Scores sent while signed out only show a toast and are not submitted. At sign-in the
        // best of them is submitted: 120, not 80.
        CoreActivity.submitScore(80);
        assertTrue(Games.Leaderboards.bestScores.isEmpty());

        signIn();
        assertEquals(activity.getString(R.string.score_submited), ShadowToast.getTextOfLatestToast());
        assertEquals(Long.valueOf(120), Games.Leaderboards.bestScores.get(leaderboard()));
        CoreActivity.submitScore(300);
        // Once signed in, a higher score is submitted directly and replaces the stored best.
        assertEquals(Long.valueOf(300), Games.Leaderboards.bestScores.get(leaderboard()));
    }

    @Test
    public void signedInLeaderboardOpensAndNextStartSignsInAlone() {
        activity = Game.start();
        signIn();
        CoreActivity.showLeaderBoard();
        Intent board = shadowOf(activity).getNextStartedActivity();
        assertEquals(leaderboard(), board.getStringExtra(Games.EXTRA_LEADERBOARD_ID));

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second activity starts no sign-in screen because the player is still signed in, and it
        // submits scores on its own.
        assertNull(shadowOf(next).getNextStartedActivity());
        CoreActivity.submitScore(500);
        assertEquals(Long.valueOf(500), Games.Leaderboards.bestScores.get(leaderboard()));
    }

    @Test
    public void cancelledSignInFails() {
        activity = Game.start();
        CoreActivity.showLeaderBoard();
        Intent screen = shadowOf(activity).getNextStartedActivity();
        // Cancelling the sign-in screen ends in onSignInFailed, which shows the sign-in failed
        // toast.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.gamehelper_sign_in_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopDisconnects() {
        activity = Game.start();
        signIn();
        // After stop the client is disconnected, so the next score is handled as if the player
        // were signed out and nothing is submitted.
        Game.controller.pause().stop();
        CoreActivity.submitScore(999);
        assertEquals(activity.getString(R.string.login_in_to_submit_score), ShadowToast.getTextOfLatestToast());
        assertTrue(Games.Leaderboards.bestScores.isEmpty());
    }
}
