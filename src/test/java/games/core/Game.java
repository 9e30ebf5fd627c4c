/*
 * Test helper shared by every test class. start resets the static state that earlier tests left
 * behind, builds and sets up MainActivity through a controller kept for later lifecycle steps, and
 * runs pending looper work. received exposes the calls the game got, and setStatic writes private
 * static fields by reflection.
 */
package games.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenravik.xemhinhdoanchu.MainActivity;
import com.google.android.gms.games.Games;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/** Starts the game as the host does, after clearing what earlier runs left in static fields. */
final class Game {

    static ActivityController<MainActivity> controller;

    static MainActivity start() {
        // These statics survive between tests in the same JVM, so each one is reset before a new
        // activity is built. Otherwise a best score, signed-in player or server value from an
        // earlier test would carry over.
        setStatic(CoreActivity.class, "maxScore", 0);
        setStatic(Games.class, "playerSignedIn", false);
        Games.Leaderboards.bestScores.clear();
        FirebaseRemoteConfig.SERVER.clear();
        ShadowNativeCall.received.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game received, in order. */
    static List<String> received() {
        return ShadowNativeCall.received;
    }

    static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
