/*
 * Robolectric tests of saved game data, the push token, DeviceID, Remote Config, Analytics logging
 * and MyFirebaseMessagingService. Each result is checked through what the game received in
 * Game.received or what the framework classes recorded. Remote Config answers come from
 * FirebaseRemoteConfig.SERVER, which Game.start empties, and fetches finish on Game.idle.
 */
package games.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;

import com.fenravik.xemhinhdoanchu.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Game data, push token, device id, Remote Config, Analytics and push messages. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void savedGameDataLoadsBackThenNewTokenIsSentUntilSaved() {
        Game.start();
        Game.received().clear();
        CoreActivity.saveEncryptGameData("level", "{\"stage\":7}");
        CoreActivity.requestGetGameData("level");
        String token = FirebaseInstanceId.getInstance().getToken();
        // Reading a saved key sends event 1 with the saved JSON. Because no token has been saved
        // yet, event 20 with the current token follows.
        assertEquals(Arrays.asList("event 1 {\"stage\":7}", "event 20 " + token), Game.received());

        CoreActivity.saveRemoteToken();
        Game.received().clear();
        CoreActivity.requestGetGameData("unknown");
        // After saveRemoteToken the token event is no longer sent, and a key that was never saved
        // sends event 1 with empty text.
        assertEquals(Collections.singletonList("event 1 "), Game.received());
    }

    @Test
    public void deviceIdHashesAndroidIdUnlessSharedThenStoresRandomId() {
        MainActivity activity = Game.start();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // ID is cleared through reflection so that getID works it out again instead of returning
        // the cached value.
        Game.setStatic(DeviceID.class, "ID", null);
        // For an ordinary Android ID, the device id is the hash of that ID.
        assertEquals(DeviceID.getHash("a1b2c3d4"), DeviceID.getID());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Game.setStatic(DeviceID.class, "ID", null);
        String stored = DeviceID.getID();
        // For the Android ID this test treats as shared, the result is not its hash but a stored
        // value; clearing the cache and asking again returns the same id.
        assertNotEquals(DeviceID.getHash("9774d56d682e549c"), stored);
        Game.setStatic(DeviceID.class, "ID", null);
        assertEquals(stored, DeviceID.getID());
    }

    @Test
    public void remoteConfigSendsOnlyNonEmptyFetchedValues() {
        Game.start();
        Game.received().clear();
        CoreActivity.requestRemoteConfig();
        Game.idle();
        // Nothing is set on the server, so no event is sent, because empty values are skipped.
        assertEquals(Collections.emptyList(), Game.received());

        FirebaseRemoteConfig.SERVER.put(CoreActivity.REMOTE_KEY_LIST_PROMOTION_APPS, "[\"app1\"]");
        CoreActivity.requestRemoteConfig();
        Game.idle();
        // Only the promotion-apps key has a value, so only event 4 is sent. Once the app setting
        // also has a value, event 4 and then event 5 follow.
        assertEquals(Collections.singletonList("event 4 [\"app1\"]"), Game.received());

        FirebaseRemoteConfig.SERVER.put(CoreActivity.REMOTE_KEY_APP_SETTING, "{\"ads\":true}");
        Game.received().clear();
        CoreActivity.requestRemoteConfig();
        Game.idle();
        assertEquals(Arrays.asList("event 4 [\"app1\"]", "event 5 {\"ads\":true}"), Game.received());
    }

    @Test
    public void analyticsEventIsLogged() {
        MainActivity activity = Game.start();
        CoreActivity.logFirebaseAnalyticsEvent("level_up", "stage", 3);
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
        // The last recorded event is taken, so events logged earlier, such as during start-up, do
        // not affect the check.
        Pair<String, Bundle> event = events.get(events.size() - 1);
        assertEquals("level_up", event.first);
        // The second argument is stored as ITEM_NAME and the number as VALUE.
        assertEquals("stage", event.second.getString(FirebaseAnalytics.Param.ITEM_NAME));
        assertEquals(3, event.second.getInt(FirebaseAnalytics.Param.VALUE));
    }

    @Test
    public void pushMessageReachesGameWithTitleAndDataOnlyWhenPresent() {
        // There is no Game.start here: the service runs on its own, so after clearing only its
        // calls are collected.
        Game.received().clear();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        List<ResolveInfo> services = service.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(service.getPackageName()), 0);
        // The manifest must register the service for the messaging event action for it to be found
        // here.
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        service.onMessageReceived(new RemoteMessage("m1", Collections.singletonMap("gift", "5"),
                new RemoteMessage.Notification("Quà", "Nhận quà")));
        service.onMessageReceived(new RemoteMessage("m2", Collections.<String, String>emptyMap(),
                new RemoteMessage.Notification(null, "Chơi tiếp")));
        service.onMessageReceived(new RemoteMessage("m3", Collections.singletonMap("gift", "7"), null));
        Gson gson = new Gson();
        // Each message becomes event 200 followed by a JSON body. A full message carries
        // messageId, body, title and data, where data is the message's data map written as a JSON
        // string.
        Map<?, ?> full = gson.fromJson(Game.received().get(0).substring("event 200 ".length()), Map.class);
        assertEquals("m1", full.get("messageId"));
        assertEquals("Nhận quà", full.get("body"));
        assertEquals("Quà", full.get("title"));
        assertEquals("{\"gift\":\"5\"}", full.get("data"));
        Map<?, ?> plain = gson.fromJson(Game.received().get(1).substring("event 200 ".length()), Map.class);
        assertEquals("Chơi tiếp", plain.get("body"));
        // A message with no title and no data leaves both keys out rather than sending them empty.
        assertFalse(plain.containsKey("title") || plain.containsKey("data"));
        Map<?, ?> dataOnly = gson.fromJson(Game.received().get(2).substring("event 200 ".length()), Map.class);
        // A message with no notification still reaches the game with its data.
        assertEquals("{\"gift\":\"7\"}", dataOnly.get("data"));
    }
}
