package games.core;

/**
 * The bridge to the game: each call hands its values to the game's native side. Events go as
 * their GAME_EVENT_ID value.
 */
public class NativeCall {

    /**
     * The game receives only the int from getValue(), so changing an event's value changes which
     * event the game sees.
     */
    public static void runSendBroadCastGameEvent(GAME_EVENT_ID eventId) {
        sendBroadCastGameEvent(eventId.getValue());
    }

    public static void runSendBroadCastGameEvent(GAME_EVENT_ID eventId, String data) {
        sendBroadCastGameEventWithData(eventId.getValue(), data);
    }

    public static void runCompleteDownloadImage(byte[] imageData, String imageUrl) {
        completeDownloadImage(imageData, imageUrl);
    }

    public static void runUpdateDeviceInfo(String deviceInfoJson) {
        updateDeviceInfo(deviceInfoJson);
    }

    /**
     * These are implemented on the game's native side; calling one before that library is loaded
     * throws UnsatisfiedLinkError.
     */
    private static native void sendBroadCastGameEvent(int eventId);

    private static native void sendBroadCastGameEventWithData(int eventId, String data);

    private static native void completeDownloadImage(byte[] imageData, String imageUrl);

    private static native void updateDeviceInfo(String deviceInfoJson);
}
