/*
 * Wraps Facebook SDK sharing, app invites and game requests behind a lazily created single
 * instance. initializeFacebook must run first with an Activity context. It starts the SDK, creates
 * the shared CallbackManager and builds each dialog against CoreActivity's shared instance,
 * registering it on that manager. The hosting activity must forward activity results through
 * onActivityResult so the manager can deliver outcomes to these callbacks. App-link share, invite
 * and game-request outcomes reach the game as GAME_EVENT_ID broadcasts through NativeCall, while
 * screenshot share outcomes are only logged.
 */
package games.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

public class FacebookHelper {

    static FacebookHelper _shareInstance = null;
    private final String TAG = this.getClass().getSimpleName();
    private String strFanPageId;
    private String strUserFacebookId = null;
    private CallbackManager callbackManager;
    AccessToken accessToken;
    
    List<String> permissionNeeds = Arrays.asList("public_profile",  "email");
    AccessTokenTracker accessTokenTracker;
    ShareDialog shareAppLinkDialog;
    ShareDialog shareScreenShootDialog;
    AppInviteDialog appInviteDialog;
    GameRequestDialog requestDialog;
    private static final String USER_FRIENDS_PERMISSION = "user_friends";

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static FacebookHelper getShareInstance(){
        if(_shareInstance == null){
            _shareInstance = new FacebookHelper();
        }
        return _shareInstance;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Casts the context to Activity, so a non-activity context throws ClassCastException; the
     * dialogs themselves are bound to CoreActivity.getShareInstance(), not to this context.
     */
    public void initializeFacebook(Context context){
        FacebookSdk.sdkInitialize(context);
        
        AppEventsLogger.activateApp(((Activity)context).getApplication());
        callbackManager = CallbackManager.Factory.create();
        // The tracker only logs each token change; the accessToken field below is not updated by
        // it.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                Log.d(TAG, "onCurrentAccessTokenChanged");
            }
        };
        // Snapshot of the current token taken once at initialization.
        accessToken = AccessToken.getCurrentAccessToken();
        
        shareScreenShootDialog = new ShareDialog(CoreActivity.getShareInstance());
        shareScreenShootDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("", "success");
            }

            @Override
            public void onCancel() {
                Log.d("", "cancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.d("", "error " + e.getLocalizedMessage());
            }
        });

        // App-link share outcomes map to event 15 on success and 16 on both cancel and error.
        shareAppLinkDialog = new ShareDialog(CoreActivity.getShareInstance());
        shareAppLinkDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_SUCCESS_SHARE_FB_APP_LINK);
            }

            @Override
            public void onCancel() {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_SHARE_FB_APP_LINK);
            }

            @Override
            public void onError(FacebookException e) {
                Log.d("", "error " + e.getLocalizedMessage());
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_SHARE_FB_APP_LINK);
            }
        });

        // Cancel and error both report ON_FAIL_FB_APP_INVITE, so the game cannot tell them apart.
        appInviteDialog = new AppInviteDialog(CoreActivity.getShareInstance());
        appInviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() {

            @Override
            public void onSuccess(AppInviteDialog.Result result) {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_SUCCESS_FB_APP_INVITE);
            }

            @Override
            public void onCancel() {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_FB_APP_INVITE);
            }

            @Override
            public void onError(FacebookException e) {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_FB_APP_INVITE);

            }
        });

        // Game requests reuse the invite event ids 17 and 18, so the game sees a game-request
        // outcome the same way as an app-invite outcome.
        requestDialog = new GameRequestDialog(CoreActivity.getShareInstance());
        requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                result.getRequestId();
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_SUCCESS_FB_APP_INVITE);
            }

            @Override
            public void onCancel() {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_FB_APP_INVITE);
            }

            @Override
            public void onError(FacebookException e) {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_FB_APP_INVITE);
            }
        });
    }

    /**
     * Returns whether the callback manager handled the result; callbackManager is null until
     * initializeFacebook has run.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only stores the page id; no page is opened here.
     */
    public void openFanPage(String fanPageId){
        strFanPageId = fanPageId;
    }

    /**
     * Does nothing when a photo share dialog cannot be shown; decodeFile returns null for a path
     * it cannot read or decode.
     */
    public void shareScreenShootToFacebook(String strFileName){
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            Bitmap image = BitmapFactory.decodeFile(strFileName);

            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(image)
                    .build();

            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            shareScreenShootDialog.show(content);
        }
    }

    /**
     * Builds the link content first, then shows it only if a link share dialog can be displayed;
     * otherwise no dialog appears and no event is sent.
     */
    public void shareAppLink(String strAppUrl){
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(strAppUrl))
                .build();

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareAppLinkDialog.show(content);
        }
    }

    /**
     * Shows nothing when invites are unavailable on this device.
     */
    public void sendFacebookInviteInstallApps(String appLinkUrl,String previewImageUrl, Activity activity){
        if(AppInviteDialog.canShow()){
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            // Uses the static AppInviteDialog.show on the passed activity, not the appInviteDialog
            // field built in initializeFacebook.
            AppInviteDialog.show(activity, content);       
        }
    }

    /**
     * Starts a login with public_profile and email; only after it succeeds does the game request
     * dialog appear, with a fixed title and message.
     */
    public void sendFbGameRequest() {
        LoginManager.getInstance().logInWithReadPermissions(CoreActivity.getShareInstance() , permissionNeeds);
        // The callback is registered right after the login call, and each call to this method
        // registers it again on the same shared manager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResults) {
                GameRequestContent content = new GameRequestContent.Builder()
                        .setMessage("FenraVik-Xem hinh doan chu 2018")
                        .setTitle("Game đoán chữ hay nhất 2018!")
                        .build();
                requestDialog.show(content);
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "facebook login canceled");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e(TAG, "facebook login failed error");
            }
        });        
    }
}
