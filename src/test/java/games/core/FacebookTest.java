/*
 * Robolectric tests of CoreActivity's Facebook calls. Each call starts a Facebook screen on the
 * activity. answer takes that started intent, checks its action and sends back a result code and
 * data as if the screen had closed. CallbackManager turns that answer into success, cancel, or
 * error when the ERROR extra is present. The tests read the events the game got through
 * Game.received.
 */
package games.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.fenravik.xemhinhdoanchu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

/** Link and photo shares, invites and game requests, answered by the Facebook app's screen. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * This answer carries the error extra, which CallbackManager reports as onError even when the
     * result code is OK.
     */
    private static final Intent ERROR = new Intent().putExtra(CallbackManager.EXTRA_ERROR, "network");

    private MainActivity activity;

    /** Takes the Facebook screen that was started, checks which it is, and answers it. */
    private Intent answer(String action, int resultCode, Intent data) {
        // Screens are taken in the order they were started, and the assert fails if the next one
        // has a different action.
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, screen.getAction());
        // The result goes back to the activity as it would for a real screen, so it reaches
        // whatever was registered for that request code.
        shadowOf(activity).receiveResult(screen, resultCode, data);
        return screen;
    }

    @Test
    public void appLinkShareReportsSuccessOrFailure() {
        activity = Game.start();
        Game.received().clear();
        CoreActivity.shareAppLinkOnFaceBook();
        Intent share = answer("com.facebook.screen.share", Activity.RESULT_OK, null);
        // The shared link is the store page of the game's own package.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra("contentUrl"));
        CoreActivity.shareAppLinkOnFaceBook();
        answer("com.facebook.screen.share", Activity.RESULT_CANCELED, null);
        CoreActivity.shareAppLinkOnFaceBook();
        answer("com.facebook.screen.share", Activity.RESULT_OK, ERROR);
        // Success sends event 15, while cancel and error both send event 16.
        assertEquals(Arrays.asList("event 15", "event 16", "event 16"), Game.received());
    }

    @Test
    public void screenshotShareShowsPhotoAndSendsNoEvent() throws Exception {
        activity = Game.start();
        File file = new File(activity.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Game.received().clear();
        CoreActivity.shareScreenShootToFacebook(file.getPath());
        Intent share = answer("com.facebook.screen.share", Activity.RESULT_OK, null);
        // The screenshot file becomes a single photo in the share, and the game gets no event for
        // it.
        assertEquals(1, share.getParcelableArrayListExtra("photos").size());
        assertEquals(Collections.emptyList(), Game.received());
    }

    @Test
    public void inviteShowsUrlsAndItsUnclaimedResultGoesToPlayGames() {
        activity = Game.start();
        Game.received().clear();
        CoreActivity.sendFacebookInviteInstallApps("https://fb.me/app", "https://example.org/preview.png");
        Intent invite = answer("com.facebook.screen.app_invite", Activity.RESULT_OK, null);
        assertEquals("https://fb.me/app", invite.getStringExtra("applinkUrl"));
        assertEquals("https://example.org/preview.png", invite.getStringExtra("previewImageUrl"));
        // The invite's URLs reach the screen unchanged, and its OK result sends no event to the
        // game.
        assertEquals(Collections.emptyList(), Game.received());
    }

    @Test
    public void gameRequestFollowsLoginAndReportsResult() {
        activity = Game.start();
        Game.received().clear();
        CoreActivity.sendFbGameRequest();
        // A game request starts with a login. The login asks for public_profile and email, and an
        // OK answer with a token leads on to the request screen.
        Intent login = answer(LoginManager.ACTION_LOGIN, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "token-1"));
        assertEquals(Arrays.asList("public_profile", "email"), login.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        Intent request = answer("com.facebook.screen.game_request", Activity.RESULT_OK, new Intent().putExtra("request", "r1"));
        // The request screen receives the game's fixed message and title.
        assertEquals("FenraVik-Xem hinh doan chu 2018", request.getStringExtra("message"));
        assertEquals("Game đoán chữ hay nhất 2018!", request.getStringExtra("title"));

        CoreActivity.sendFbGameRequest();
        // Here the login answers OK without a token and still opens the request screen.
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_OK, null);
        answer("com.facebook.screen.game_request", Activity.RESULT_CANCELED, null);
        CoreActivity.sendFbGameRequest();
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_OK, null);
        answer("com.facebook.screen.game_request", Activity.RESULT_OK, ERROR);
        // Success sends event 17, while cancel and error both send event 18.
        assertEquals(Arrays.asList("event 17", "event 18", "event 18"), Game.received());
    }

    @Test
    public void cancelledLoginShowsNoRequest() {
        activity = Game.start();
        CoreActivity.sendFbGameRequest();
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_CANCELED, null);
        // After a cancelled login, no request screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
