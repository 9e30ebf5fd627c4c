/*
 * Checks the first call the game receives at start: deviceInfo with a JSON body whose UID equals
 * both DeviceID.getID and CoreActivity.getDeviceID, with platform ANDROID and jailBroken false.
 */
package games.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchSendsDeviceInfoWithDeviceId() {
        Game.start();
        // Device info is sent before any event, so it is the first entry.
        String call = Game.received().get(0);
        assertTrue(call, call.startsWith("deviceInfo "));
        Map<?, ?> info = new Gson().fromJson(call.substring("deviceInfo ".length()), Map.class);
        assertEquals(DeviceID.getID(), info.get("UID"));
        assertEquals(CoreActivity.getDeviceID(), info.get("UID"));
        assertEquals("ANDROID", info.get("platform"));
        assertEquals(false, info.get("jailBroken"));
    }
}
