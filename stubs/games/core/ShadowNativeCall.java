// Stand-in for the game, the native side of NativeCall: a Robolectric shadow that keeps every
// call in order and prints it.
package games.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(NativeCall.class)
public class ShadowNativeCall {

    /** What the game received, one entry a call: "event N", "event N data", "image URL", "deviceInfo JSON". */
    public static final List<String> received = new ArrayList<>();
    public static byte[] lastImage;

    private static void receive(String call) {
        received.add(call);
        System.out.println("game received: " + call);
    }

    @Implementation
    protected static void sendBroadCastGameEvent(int eventId) {
        receive("event " + eventId);
    }

    @Implementation
    protected static void sendBroadCastGameEventWithData(int eventId, String data) {
        receive("event " + eventId + " " + data);
    }

    @Implementation
    protected static void completeDownloadImage(byte[] imageData, String imageUrl) {
        lastImage = imageData;
        receive("image " + imageUrl);
    }

    @Implementation
    protected static void updateDeviceInfo(String deviceInfoJson) {
        receive("deviceInfo " + deviceInfoJson);
    }
}
