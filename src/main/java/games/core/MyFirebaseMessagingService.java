/*
 * Receives Firebase Cloud Messaging messages and forwards each one to the game as a JSON string
 * with the ON_RECEIVED_PUSH_NOTIFICATION event. The JSON holds the message id, the body, an
 * optional title and, when present, the data map serialized as a nested JSON string. The private
 * sendNotification helper builds a notification that opens MainActivity when tapped;
 * onMessageReceived does not call it.
 */
package games.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.fenravik.xemhinhdoanchu.MainActivity;
import com.fenravik.xemhinhdoanchu.R;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Gson gson = new Gson();
            // A data-only message has no notification part, and then no body or title.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            String strBody = notification != null ? notification.getBody() : null;
            String strTitle = notification != null ? notification.getTitle() : null;
            String strMessageId = remoteMessage.getMessageId();
            String strData = null;
            // An empty data map is left out entirely, so the game then sees no data key.
            if (remoteMessage.getData() != null && remoteMessage.getData().size()>0) {
                strData = gson.toJson(remoteMessage.getData());
            }

            // body and messageId are put even when null, but Gson omits null values by default, so
            // such keys are absent from the output.
            Map<String,Object> mapData = new HashMap<>();
            mapData.put("messageId",strMessageId);
            mapData.put("body",strBody);
            if(strTitle!=null) {
                mapData.put("title",strTitle);
            }
            if(strData!=null) {
                // data holds a JSON string inside the JSON, e.g. {"data":"{\"k\":\"v\"}"}, so the
                // game must parse it a second time.
                mapData.put("data", strData);
            }
            String strJson = gson.toJson(mapData);
            NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_RECEIVED_PUSH_NOTIFICATION,strJson);
        }
        catch (Exception ex){
            // Any failure is only logged, and the game receives no event for that message.
            Log.e("exeption",ex.getMessage());
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward by clearing activities above it
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each new notification replaces the previous one instead of adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
