/*
 * Runs the game as an Android activity and gives it static entry points to platform services:
 * sharing, links, stored data, ads, remote config, analytics and Google Play Games leaderboards.
 * Each static method posts its work to the UI thread through the one instance saved in onCreate,
 * and results go back to the game as events through NativeCall. When the activity is the root of
 * its task, onCreate sets up the device id, Firebase, image loading, Facebook, the banner,
 * interstitial and rewarded ads, then sends a JSON device-info report. Ad readiness is kept in
 * static flags that the ad listeners update and the show and check methods read. A successful
 * sign-in is saved in shared preferences, so later launches connect to game services on their own.
 */
package games.core;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fenravik.xemhinhdoanchu.R;

import games.core.basegameutils.BaseGameActivity;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Keeps its live instance in _shareInstance, which onCreate assigns. Every static helper and every
 * preference helper dereferences it, so none of them may run before onCreate has set it.
 */
public class CoreActivity extends BaseGameActivity {

    private static final String KEY_APP_ID = "appId";
    private static final String KEY_FANPAGE_ID = "fanPageId";
    private static final String KEY_LIKE_FANPAGE = "likeFanPage";
    private static final String KEY_RATE_APP = "rateApp";
    /**
     * Preference key for the push token last saved by saveRemoteToken; sendDeviceToken compares
     * the current token with it.
     */
    private static final String KEY_REMOTE_TOKEN = "token";

    private static final String NETWORK_ERROR = "Có lỗi trong khi tải dữ liệu. Bạn hãy kiểm tra lại kết nối internet và thử lại sau.";
    private static final String BUY_INAPP_ERROR = "Có lỗi xảy ra. Xin bạn vui lòng thử lại sau.";
    private static final String INAPP_USER_CANCEL = "Mua bán đã bị huỷ bỏ.";
    // Admob application id.
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

    // saved preferences name
    private static final String prefName = "prefFenraVik";

    /**
     * A tag for this class (for debugging only).
     */
    private final String TAG = this.getClass().getSimpleName();

    // Instance of CoreActivity
    private static CoreActivity _shareInstance = null;

    // device ID
    private static String _deviceId;

    // Boolean for checking Emulator
	private static boolean _isEmulator = false;

    // Firebase remote config
    @SuppressWarnings("ConstantConditions")
    public static FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    /**
     * Remote config keys. onCreate gives both an empty-string default, so a value missing on the
     * server reads as empty and loadRemoteConfig sends no event for it.
     */
    public static final String REMOTE_KEY_LIST_PROMOTION_APPS = "LIST_PROMOTION_ANDROID";
    public static final String REMOTE_KEY_APP_SETTING = "APP_SETTING_ANDROID";

    // Best score kept until the user signs in
    private static int maxScore = 0;

    // Unused Request code
    private static final int RC_UNUSED = 5001;

    // For Auto Connect Game Services
    private static final String IS_AUTO_CONNECT_GAME_SERVICES = "isAutoConnectGameServices";
    /**
     * Mirrors the stored IS_AUTO_CONNECT_GAME_SERVICES flag: onCreate reads it, the first
     * successful sign-in sets it true, and onStart and onStop check it before starting or stopping
     * the game services helper.
     */
    private static boolean isLoggedGameServices = false;

	// Return Instance
	public static CoreActivity getShareInstance() {
		// Returns null until the first onCreate has run.
		return _shareInstance;
	}

	/**
	 * Writes through _shareInstance rather than this, into the private preference file named by
	 * prefName; commit writes synchronously on the calling thread.
	 */
	private void saveBoolValueForKey(String strKey, boolean value) {
		SharedPreferences prefs = _shareInstance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(strKey, value);
		editor.commit();
	}

	/**
	 * Returns false for a key that was never saved, which is how a first launch reads the
	 * auto-connect flag.
	 */
	private boolean getBoolValueForKey(String strKey) {
		SharedPreferences prefs = _shareInstance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return prefs.getBoolean(strKey, false);
	}

    private void saveStringValueForKey(String strKey, String value) {
        SharedPreferences prefs = _shareInstance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(strKey, value);
        editor.commit();
    }

    /**
     * Returns an empty string, not null, for a key that was never saved; requestGetGameData passes
     * that empty string on as the loaded data.
     */
    private String getStringValueForKey(String strKey) {
        SharedPreferences prefs = _shareInstance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs.getString(strKey, "");
    }


    /**
     * Builds a two-button confirmation. setCancelable(false) stops back or an outside tap from
     * dismissing it, so only Yes or No closes it.
     */
    private void showExitGameMessage() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(getResources().getString(R.string.quit_game_title));

        // set dialog message
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.quit_game_message))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, close
                        // current activity
                        dialog.cancel();
                        // finish alone would leave the process running; System.exit(0) then ends
                        // the whole process, and with it every value held in the static fields.
                        _shareInstance.finish();
                        System.exit(0);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the activity directly; it only
        // opens the exit confirmation.
        showExitGameMessage();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Holds the id read in onCreate; null if no root instance has run that setup yet.
     */
    public static String getDeviceID() {
        return _deviceId;
    }

    public static String getNetworkName() {
        return "";
    }

    /**
     * Any string is parsed as a URI and opened with ACTION_VIEW on the UI thread, so its scheme
     * decides which app handles it; an https link, for example, opens a browser.
     */
    public static void openURL(final String strUrl) {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without an app that can open the URL, nothing opens.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
                try {
                    _shareInstance.startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

    }


    public static void showTellFriends() {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null number leaves the recipient empty for the user to fill in, and the Play
                // Store link is built from this app's package name. sendSMS posts to the UI thread
                // again, and because this runnable already runs there, runOnUiThread executes the
                // nested one at once.
                CoreActivity.sendSMS("2 Hình 1 Chữ - Chơi là có Lộc.\n" + "Download: https://play.google.com/store/apps/details?id=" + _shareInstance.getPackageName(), null);
            }
        });
    }


    public static void sendSMS(final String content, final String number) {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The mms-sms type, with the address and sms_body extras, asks the messaging app
                // to open a prefilled draft; nothing is sent without the user.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", number);
                smsIntent.putExtra("sms_body", content);
                _shareInstance.startActivity(smsIntent);
            }
        });
    }

    public static void showRateApp(String strPackageName) {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens this app's own store listing through the market scheme. Without a store
                // app, startActivity throws ActivityNotFoundException, which is caught, so nothing
                // opens.
                Uri uri = Uri.parse("market://details?id=" + _shareInstance.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    _shareInstance.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }

    public static void openFanPage(final String strFanpageId) {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + strFanpageId));
                    _shareInstance.startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + strFanpageId));
                    _shareInstance.startActivity(intent);
                }
            }
        });
    }

    public static void openDeveloperAppStorePage(final String developerId) {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The argument is used as the whole URI, not as an id added to a base, so callers
                // pass a complete market or https link.
                Uri uri = Uri.parse(developerId);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    _shareInstance.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }


    public static void shareAppLinkOnFaceBook() {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shared link is this app's Play Store page; FacebookHelper does the sharing
                // itself.
                String strUrl = "https://play.google.com/store/apps/details?id=" + _shareInstance.getPackageName();
                FacebookHelper.getShareInstance().shareAppLink(strUrl);
            }
        });
    }

    public static void shareScreenShootToFacebook(final String fileName) {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // fileName is passed on unchanged; FacebookHelper decides how to read it.
                FacebookHelper.getShareInstance().shareScreenShootToFacebook(fileName);
            }
        });
    }

    public static void saveEncryptGameData(final String keyName, final String data) {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The data is stored exactly as given, as a plain string preference under keyName,
                // and replaces any earlier value.
                _shareInstance.saveStringValueForKey(keyName, data);
            }
        });
    }

    /**
     * Reports the stored data first and checks the push token afterwards, so the game gets
     * ON_SUCCESS_LOAD_GAME_DATA before any ON_RECEIVED_REMOTE_TOKEN.
     */
    public static void requestGetGameData(final String keyName) {

        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An unknown key gives an empty string, which is still reported as a successful
                // load.
                String strData = _shareInstance.getStringValueForKey(keyName);
                // Cal call back
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_SUCCESS_LOAD_GAME_DATA, strData);
                // Begin get remote token
                _shareInstance.sendDeviceToken();
            }
        });
    }

    /**
     * Does nothing useful when Play services were unavailable at startup, because loadRemoteConfig
     * skips a null config.
     */
    public static void requestRemoteConfig() {

        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _shareInstance.loadRemoteConfig();
            }
        });
    }

    public static void saveRemoteToken() {

        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Saving the current token keeps later sendDeviceToken calls silent until the
                // token changes; sendDeviceToken only compares and never writes.
                String strToken = _shareInstance.getDeviceToken();
                _shareInstance.saveStringValueForKey(KEY_REMOTE_TOKEN, strToken);
            }
        });
    }

    public static void sendFacebookInviteInstallApps(final String appInviteUrl, final String previewImageUrl) {

        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both URLs are passed on unchanged, together with the activity.
                FacebookHelper.getShareInstance().sendFacebookInviteInstallApps(appInviteUrl, previewImageUrl, _shareInstance);
            }
        });
    }

    public static void sendFbGameRequest() {

        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getShareInstance().sendFbGameRequest();
            }
        });
    }

    public static void loadImageFromUrl(final String strImageUrl) {

        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoader imageLoader = ImageLoader.getInstance();
                // Uses the singleton set up in imageLoaderConfigure, so a root onCreate must have
                // run first. Only completion is handled, so a failed or cancelled load sends
                // nothing back to the game.
                imageLoader.loadImage(strImageUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Encode as PNG and hand the bytes to the native side
                        ByteArrayOutputStream stream =  new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect; the encoded
                        // bytes go to NativeCall together with the URI that was requested.
                        loadedImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] bitmapdata = stream.toByteArray();
                        NativeCall.runCompleteDownloadImage(bitmapdata, imageUri);
                    }
                });
            }
        });
    }

    /**
     * Initialize the activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate, so the setting is already in place while the base class
        // initialises.
        super.setEnableVirtualButton(false);

        super.onCreate(savedInstanceState);

        // Initiate shared Instance of Activity
        _shareInstance = this;

        // Assign DeviceID and Emulator
        if (this.isTaskRoot()) {
            // Device ID
            DeviceID.context = this;
            // Setup from here down runs only when this activity is the root of its task. A
            // non-root instance creates no ads and no analytics object, so its ad fields and
            // mFirebaseAnalytics stay null.
            _deviceId = DeviceID.getID();

            // Remote Config
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            int status = availability.isGooglePlayServicesAvailable(this);
            // Firebase objects are created only when Play services report SUCCESS. Otherwise both
            // are set to null, and loadRemoteConfig and logFirebaseAnalyticsEvent then check for
            // null and do nothing.
            if (status == ConnectionResult.SUCCESS) {
                // Firebase Remote Config Setup
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put(REMOTE_KEY_APP_SETTING, "");
                defaultConfig.put(REMOTE_KEY_LIST_PROMOTION_APPS, "");

                //noinspection ConstantConditions
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                // getValue returns these defaults until a fetched config has been activated.
                mFirebaseRemoteConfig.setDefaults(defaultConfig);

                // Obtain the FirebaseAnalytics instance.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            }
            else
            {
                mFirebaseRemoteConfig = null;
                mFirebaseAnalytics = null;
            }

            // Image Loader for Social Integration.
            imageLoaderConfigure();

            // Initialize Facebook
            FacebookHelper.getShareInstance().initializeFacebook(this);

            // Initialize for Ads Banner
            initializeAdmobBanner(false);

            // Initialize for Interstitial
            createInterstitialAds();

            // Initialize Reward Ads
            initializeRewardedVideoAds();

            // Check for Auto Login Google Games Service
            isLoggedGameServices = getBoolValueForKey(IS_AUTO_CONNECT_GAME_SERVICES);

            // Calling native call with Client Info
            String strClientInfo = getClientDeviceInfoJson();
            // The JSON report goes to the game only after every service above is set up.
            NativeCall.runUpdateDeviceInfo(strClientInfo);
        }
    }

    /** Forward lifecycle events to the rewarded video ad **/
    @Override
    protected void onResume() {
        // Null when onCreate skipped setup for a non-root instance, and the same holds in onPause
        // and onDestroy.
        if (rewardAdView != null) {
            rewardAdView.resume(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (rewardAdView != null) {
            rewardAdView.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (rewardAdView != null) {
            rewardAdView.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The helper is started only after a sign-in has succeeded on this run or an earlier one.
        // Before that, game services connect only through beginUserInitiatedSignIn in
        // showLeaderBoard.
        if (isLoggedGameServices) {
            mHelper.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isLoggedGameServices) {
            mHelper.onStop();
        }
    }

    // Client Device Info
    private Map<String, Object> getClientDeviceInfo() {
        // app version
        String versionName = "1.0";
        // Version name and code are fixed literals, not read from the installed package, so every
        // report says appVer 1.0 and buildVer 2.
        int versionCode = 2;
        String deviceModel = Build.MODEL;
        int sdkVersion = Build.VERSION.SDK_INT;

        Map<String, Object> clientInfoMap = new HashMap<String, Object>();

        clientInfoMap.put("platform", "ANDROID");
        clientInfoMap.put("UID", _deviceId);
        clientInfoMap.put("appVer", versionName);
        clientInfoMap.put("buildVer", Integer.toString(versionCode));
        clientInfoMap.put("os", Integer.toString(sdkVersion));
        clientInfoMap.put("deviceName", deviceModel);
        // Stored as a Boolean, so the JSON holds true or false and not a string, while buildVer
        // and os are turned into strings first.
        clientInfoMap.put("jailBroken", new Root().isDeviceRooted());
        clientInfoMap.put("language", Locale.getDefault().getLanguage());
        clientInfoMap.put("country", Locale.getDefault().getCountry());

        Calendar mCalendar = new GregorianCalendar();
        TimeZone mTimeZone = mCalendar.getTimeZone();
        // getRawOffset is in milliseconds and leaves out daylight saving, so dividing by 1000
        // gives seconds. UTC+7 is 25200000 ms, sent as 25200, and UTC-5 is sent as -18000.
        int mGMTOffset = mTimeZone.getRawOffset() / 1000;

        clientInfoMap.put("timeZone", mGMTOffset);
        return clientInfoMap;
    }

    // Get client device info in json string format
    public String getClientDeviceInfoJson() {
        Map<String, Object> clientInfoMap = this.getClientDeviceInfo();
        Gson gson = new Gson();
        // Gson turns the map into one flat JSON object. HashMap keeps no fixed key order, so
        // readers must look fields up by key.
        return gson.toJson(clientInfoMap);
    }

    /**
     * The deprecated getToken can return null while the token has not been generated yet.
     */
    public String getDeviceToken() {
        //noinspection deprecation
        return FirebaseInstanceId.getInstance().getToken();
    }

    public void sendDeviceToken() {

        String strToken = getDeviceToken();

        String savedToken = getStringValueForKey(KEY_REMOTE_TOKEN);
        // Broadcasts when no saved token exists, or when the current token is non-null and differs
        // ignoring case. A missing key reads as an empty string, so on the first run a token abc
        // is compared with the empty string and broadcast; a null current token is not broadcast.
        if (savedToken == null || (strToken != null && !strToken.equalsIgnoreCase(savedToken))) {
            // New register token
            NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_RECEIVED_REMOTE_TOKEN, strToken);
        }
    }

    /**
     * Sets up the ImageLoader singleton once per root onCreate with memory and disk caching on by
     * default; loadImageFromUrl needs this to have run.
     */
    private void imageLoaderConfigure() {
        // UIL
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        Log.d(TAG, "onActivityResult("+requestCode+","+resultCode+","+data);

        // FacebookHelper sees every result first. When it returns true the base class handler
        // runs; otherwise the result goes straight to the game services helper instead.
        if (FacebookHelper.getShareInstance().onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        else {
            // let the game services helper deal with it
            mHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


	///
	/// AdMob Integration Segment
	///
    public static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String REWARD_VIDEO_UNITT_ID = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";


	/**
	 * The static helpers reach these through _shareInstance. Each stays null until its initialiser
	 * runs, either in onCreate or in a later retry.
	 */
	public InterstitialAd interstitial = null;
	public AdView adView = null;
	public RewardedVideoAd rewardAdView = null;

	/**
	 * A plain request with no targeting; every load builds a new one.
	 */
	private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
	}
	///
	///    Initialize admob banner
	///
	private void initializeAdmobBanner(boolean isAdsOnTop) {
		// SMART_BANNER sizes the ad to the screen width, and the unit id is set before loadAd is
		// called.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
                Log.d("adView","onAdLoaded");

                // Hiding and then showing leaves the banner visible after every loaded ad, which
                // also undoes an earlier setShowAdsBanner(false).
                adView.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("adView","onAdFailedToLoad");
			}

            @Override
            public void onAdClosed() {
                Log.d("adView","onAdClosed");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("adView","onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d("adView","onAdOpened");
            }
        });

		// The banner sits in its own full-screen RelativeLayout that addContentView lays over the
		// existing content. It is aligned to the bottom here, because onCreate passes false, and
		// centred horizontally.
		RelativeLayout relativeFullScreenLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutFullScreenParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layoutBannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutBannerParams.addRule(isAdsOnTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM , RelativeLayout.TRUE);
		layoutBannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		relativeFullScreenLayout.addView(adView, layoutBannerParams);
		addContentView(relativeFullScreenLayout, layoutFullScreenParams);

		adView.loadAd(getAdRequest());
	}

	private static boolean isInterstitialLoadFailed = false;
	private static boolean isRewardedVideoLoadFailed = false;
	private static boolean isRewardedVideoLoading = false;
	private void createInterstitialAds() {

		// Reset so a new interstitial starts in the not-failed state.
		isInterstitialLoadFailed = false;
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(INTERSTITIAL_UNIT_ID);

        AdRequest adRequest = getAdRequest();
		interstitial.loadAd(adRequest);

		// After a close, or when the user leaves through the ad, a new request starts so the next
		// show has an ad ready.
		interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
				isInterstitialLoadFailed = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode){
				// This flag is what lets checkForInterstitialShowStatus tell a failed load from
				// one that is still in progress.
				isInterstitialLoadFailed = true;
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial
                interstitial.loadAd(getAdRequest());
            }

            @Override
            public void onAdLeftApplication() {
                // Load the next interstitial
                interstitial.loadAd(getAdRequest());
            }
        });
	}


	/**
	 * A loaded ad returns early with ON_READY_SHOW_INTERSTITAL. A failed load clears the flag and
	 * requests again, a load still in progress is left alone, and a null interstitial is created.
	 * Every case but a loaded ad ends with ON_NOT_READY_SHOW_INTERSTITIAL, and events go out only
	 * when isNeedConfirm is true.
	 */
	public static void checkForInterstitialShowStatus(final boolean isNeedConfirm) {
		_shareInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_shareInstance.interstitial != null) {
					if (_shareInstance.interstitial.isLoaded()) {
						// Report ready state
						if (isNeedConfirm)
							NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_READY_SHOW_INTERSTITAL);
						return;
					}
					else if (isInterstitialLoadFailed) {
						// The flag is cleared before reloading, so repeated checks during the new
						// request start no further requests.
						isInterstitialLoadFailed = false;
						_shareInstance.interstitial.loadAd(_shareInstance.getAdRequest());
					}
				}
				else
					// Interstitial was not loaded before, try to create it again
					_shareInstance.createInterstitialAds();

				// Report not yet ready
				if (isNeedConfirm)
					NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_NOT_READY_SHOW_INTERSTITIAL);
			}
		});
	}

	/**
	 * Shows an ad only if one is already loaded; otherwise nothing happens and no event is sent,
	 * so callers check readiness first with checkForInterstitialShowStatus.
	 */
	public static void showInterstitialAds() {
		_shareInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_shareInstance.interstitial != null) {
					if (_shareInstance.interstitial.isLoaded()) {
						_shareInstance.interstitial.show();
					}
				}
			}
		});

	}

	///
	/// Reward Video Ads Interface
	///
	private void initializeRewardedVideoAds() {

		// Obtained from MobileAds for this activity. Its listener reports each state change to the
		// game and keeps the loading and failed flags up to date.
		rewardAdView = MobileAds.getRewardedVideoAdInstance(this);
		rewardAdView.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				Log.d("", "onRewardedVideoAdLoaded");
				// A finished load clears both flags, so showRewardedVideo shows the ad instead of
				// requesting another.
				isRewardedVideoLoadFailed = false;
				isRewardedVideoLoading = false;

                // Report for game
				NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_READY_SHOW_REWARDED_VIDEO);
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) {
				Log.d("", "onRewardedVideoAdFailedToLoad");
				isRewardedVideoLoadFailed = true;
				isRewardedVideoLoading = false;
				NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_NOT_READY_SHOW_REWARDED_VIDEO);
            }

			@Override
			public void onRewardedVideoAdOpened() {
				Log.d("", "onRewardedVideoAdOpened");
			}

			@Override
			public void onRewardedVideoStarted() {
				Log.d("", "onRewardedVideoStarted");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				Log.d("", "onRewardedVideoAdClosed");

                // Marked as loading before the reload below starts, so a showRewardedVideo call in
                // between does not request a second load. The game gets the close event first and
                // then not-ready.
                isRewardedVideoLoading = true;
                isRewardedVideoLoadFailed = true;
                // Notify the game that the video was closed
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_CLOSE_REWARD_WATCH_VIDEO);
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_NOT_READY_SHOW_REWARDED_VIDEO);
				// Reload for other
                rewardAdView.loadAd(REWARD_VIDEO_UNITT_ID, getAdRequest());
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
                try {

                    Log.d("", "onRewarded");
                    // The reward amount is sent as a decimal string, so an amount of 10 becomes
                    // 10. Any exception while reporting is swallowed, so the callback ends
                    // normally.
                    NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_RECEIVED_REWARD_WATCH_VIDEO,
                            Integer.toString(rewardItem.getAmount()));
                } catch (Exception ex) {}
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				Log.d("", "onRewardedVideoAdLeftApplication");
			}
		});

		rewardAdView.loadAd(REWARD_VIDEO_UNITT_ID, getAdRequest());
	}

	/**
	 * When the ad is not loaded and no request is in progress, a load starts and
	 * ON_NOT_READY_SHOW_REWARDED_VIDEO is sent; ON_FAIL_SHOW_REWARD_VIDEO follows in every
	 * not-loaded case. A null rewardAdView is initialised again, with no event sent.
	 */
	public static void showRewardedVideo() {
		_shareInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (_shareInstance.rewardAdView != null) {
					if (_shareInstance.rewardAdView.isLoaded()) {
						_shareInstance.rewardAdView.show();
					}
					else {
						if (!isRewardedVideoLoading) {
							isRewardedVideoLoadFailed = false;
							isRewardedVideoLoading = true;
            				NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_NOT_READY_SHOW_REWARDED_VIDEO);
							_shareInstance.rewardAdView.loadAd(REWARD_VIDEO_UNITT_ID, _shareInstance.getAdRequest());
						}

						NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_SHOW_REWARD_VIDEO);
					}
				}
				else
					// Rewarded Video  was not loaded before, try to create it again
					_shareInstance.initializeRewardedVideoAds();
			}
		});
	}

	///
	/// Firebase Integration Section
	///

    // Firebase Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    private String strPushToken;

    public void loadRemoteConfig() {

        // Skipped entirely when onCreate set the config to null, so no settings events reach the
        // game.
        if (mFirebaseRemoteConfig != null) {
            // Remote Config
            int cacheExpiration = 43200; // 12 hours

            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // The values are read whether or not the fetch succeeded; after a
                            // failure they come from the last activated fetch or from the empty
                            // defaults.
                            if (task.isSuccessful()) {
                                mFirebaseRemoteConfig.activateFetched();
                            }
                            FirebaseRemoteConfigValue promoAppValue = mFirebaseRemoteConfig.getValue(REMOTE_KEY_LIST_PROMOTION_APPS);
                            String strPromoAppValue = promoAppValue.asString();
                            // An empty or missing value sends nothing, so the game hears only of
                            // non-empty promotion lists and settings.
                            if (strPromoAppValue != null && strPromoAppValue.length() > 0) {
                                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_RECEIVED_LIST_PROMOTION_APPS,
                                        strPromoAppValue);
                            }

                            FirebaseRemoteConfigValue appSettingValue = mFirebaseRemoteConfig.getValue(REMOTE_KEY_APP_SETTING);
                            String strAppSettingValue = appSettingValue.asString();
                            if (strAppSettingValue != null && strAppSettingValue.length() > 0) {
                                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_RECEIVED_APP_SETTINGS,
                                        strAppSettingValue);
                            }
                        }
                    });
        }

    }



	///
	/// Google Play Games Section
	///
    /**
     * Request code used to invoke sign in user interactions.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Request code used to invoke resolving user interactions.
     */
    private static final int RC_RESOLVE = 5000;

    public static void submitScore(final int newScore) {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When signed in, the score goes straight to the leaderboard named by the
                // leaderboard_id string. When signed out, only the highest score is kept, so
                // scores of 40, 25 and 60 leave maxScore at 60, and a toast asks the user to sign
                // in.
                if (_shareInstance.isSignedIn()) {
                    Games.Leaderboards.submitScore(_shareInstance.mHelper.getApiClient(),
                            _shareInstance.getString(R.string.leaderboard_id),
                            newScore);
                } else {
                    if (maxScore < newScore)
                        maxScore = newScore;
                    Toast.makeText(_shareInstance, _shareInstance.getString(R.string.login_in_to_submit_score), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens the leaderboard screen when signed in; otherwise it starts an interactive sign-in, and
     * this call does not open the leaderboard afterwards.
     */
    public static void showLeaderBoard() {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_shareInstance.isSignedIn()) {
                    String strLeaderBoard = _shareInstance.getString(R.string.leaderboard_id);
                    //get the intent from the Leaderboards object to view the leaderboards
                    Intent leaderboardIntent = Games.Leaderboards.getLeaderboardIntent(_shareInstance.mHelper.getApiClient(), strLeaderBoard);
                    //Start the intent to display the scores
                    _shareInstance.startActivityForResult(leaderboardIntent, RC_UNUSED);
                } else {
                    // login
                    _shareInstance.beginUserInitiatedSignIn();
                }
            }
        });
    }


    @Override
    public void onSignInFailed() {
        // Only shows a short toast; nothing is retried.
        Log.d(TAG, "onSignInFailed");
        Toast.makeText(_shareInstance, _shareInstance.getString(R.string.gamehelper_sign_in_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSignInSucceeded() {
        // Saves the auto-connect flag once, on the first successful sign-in, so onStart connects
        // automatically on later launches.
        Log.d(TAG, "onSignInSucceeded");
        // do it auto login and submite score
        if (!isLoggedGameServices) {
            // Save info for auto login
            isLoggedGameServices = true;
            saveBoolValueForKey(IS_AUTO_CONNECT_GAME_SERVICES, true);
        }
        // Check and submit the score
        if (maxScore > 0) {
            // A score kept while signed out is submitted now and then cleared, so it is sent only
            // once. maxScore lives only in memory, so a score kept before the process ends is
            // lost.
            Games.Leaderboards.submitScore(_shareInstance.mHelper.getApiClient(),
                    _shareInstance.getString(R.string.leaderboard_id),
                    maxScore);
            maxScore = 0;
            Toast.makeText(_shareInstance, _shareInstance.getString(R.string.score_submited), Toast.LENGTH_LONG).show();
        }
    }

    /// Firebase Analytics Call
    public static void logFirebaseAnalyticsEvent(final String eventTypeName,
                                                 final String itemName, final int value) {
        // Dropped without notice when analytics was not set up. eventTypeName becomes the event
        // name, and itemName and value fill the standard item-name and value parameters.
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_shareInstance.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
                    bundle.putInt(FirebaseAnalytics.Param.VALUE, value);
                    _shareInstance.mFirebaseAnalytics.logEvent(eventTypeName, bundle);
                }
            }
        });
    }

	///
	/// IN APP PURCHASE Integration segment
	///
    public static void getInAppPackageInformation(String strListPackages) {

    }

    public static void  buyInAppPackage(String strPackageName) {

    }

    /**
     * GONE also removes the banner from the layout. The next ad loaded by the banner listener
     * makes it visible again.
     */
    public static void  setShowAdsBanner(final boolean isShow) {
        _shareInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_shareInstance.adView != null) {
                    _shareInstance.adView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

}
