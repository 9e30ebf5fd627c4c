package games.core;

import com.fenravik.xemhinhdoanchu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the host launches MainActivity; the game stand-in prints what the game receives. */
@RunWith(RobolectricTestRunner.class)
public class LaunchGame {

    @Test
    public void launch() {
        // There are no asserts here. It only runs the launch and its queued work so that what the
        // game receives is printed.
        Robolectric.buildActivity(MainActivity.class).setup();
        Game.idle();
    }
}
