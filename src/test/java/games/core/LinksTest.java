/*
 * Robolectric tests of the CoreActivity calls that lead out of the game. Each link call starts a
 * view intent, which next reads back. The back key opens the quit dialog. loadImageFromUrl
 * finishes off the test's own flow, so the test polls until the image bytes reach the game.
 */
package games.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;

import com.fenravik.xemhinhdoanchu.MainActivity;
import com.fenravik.xemhinhdoanchu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Links, the quit dialog and image loading. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksStartTheirViewIntents() {
        MainActivity activity = Game.start();
        CoreActivity.openURL("https://example.org/news");
        assertEquals("https://example.org/news", next(activity).getDataString());
        CoreActivity.showRateApp("other.package");
        // The rate link uses the game's own package, not the package passed in.
        assertEquals("market://details?id=" + activity.getPackageName(), next(activity).getDataString());
        CoreActivity.openFanPage("123");
        // With nothing set up, the fan page opens the page id through the fb scheme; the next test
        // covers the web fallback.
        assertEquals("fb://page/123", next(activity).getDataString());
        CoreActivity.openDeveloperAppStorePage("market://search?q=pub:FenraVik");
        assertEquals("market://search?q=pub:FenraVik", next(activity).getDataString());
        CoreActivity.sendSMS("hello", "0900");
        Intent sms = next(activity);
        // The SMS intent uses the mms-sms type, with the number in address and the text in
        // sms_body.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("0900", sms.getStringExtra("address"));
        assertEquals("hello", sms.getStringExtra("sms_body"));
        CoreActivity.showTellFriends();
        // Tell friends sends an SMS whose body contains the game's store link.
        assertTrue(next(activity).getStringExtra("sms_body")
                .contains("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void fanPageFallsBackToWebPageWithoutFacebookApp() {
        MainActivity activity = Game.start();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/123"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Only a browser resolves the web page, and checkActivities makes starting an unresolved
        // intent fail. The fb link therefore cannot open, and the web page is started instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        CoreActivity.openFanPage("123");
        assertEquals(web.getData(), next(activity).getData());
    }

    @Test
    public void backKeyShowsQuitDialogAndNoKeepsPlaying() {
        MainActivity activity = Game.start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full back press, key down followed by key up, is sent to the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals(activity.getString(R.string.quit_game_title), shown.getTitle());
        assertEquals(activity.getString(R.string.quit_game_message), shown.getMessage());
        assertEquals(activity.getString(R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // Choosing No closes the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loadedImageReachesGameAsPng() throws Exception {
        MainActivity activity = Game.start();
        File file = new File(activity.getCacheDir(), "avatar.png");
        Bitmap image = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(file).toString();
        CoreActivity.loadImageFromUrl(url);
        // Polls up to 100 times, waiting 50 ms each time and running the main looper in between,
        // until lastImage is set, which allows about five seconds in all.
        for (int i = 0; i < 100 && ShadowNativeCall.lastImage == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("image " + url, Game.received().get(Game.received().size() - 1));
        // The bytes start with the PNG signature, 0x89 then 'P', so the image reaches the game
        // encoded as PNG.
        assertEquals(0x89, ShadowNativeCall.lastImage[0] & 0xFF);
        assertEquals('P', ShadowNativeCall.lastImage[1]);
    }
}
