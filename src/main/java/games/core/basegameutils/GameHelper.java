/*
 * Keeps one GoogleApiClient for the activity and turns its connection outcome into
 * onSignInSucceeded or onSignInFailed on the BaseGameActivity. A failed connect that has a
 * resolution opens the sign-in screen under RC_SIGN_IN. When that screen's result is passed to
 * onActivityResult, OK connects again, which ends in onConnected, and any other result reports
 * failure.
 */
package games.core.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connects the Play Games client. When the player must sign in, it starts the sign-in screen for
 * result and connects again once the player has signed in there.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    // Request code of the sign-in screen
    static final int RC_SIGN_IN = 9001;

    private final BaseGameActivity mListener;
    private final GoogleApiClient mApiClient;
    /**
     * Not final because onStart replaces it with the activity that started, and that activity then
     * hosts the sign-in screen opened from onConnectionFailed.
     */
    private Activity mActivity;

    public GameHelper(BaseGameActivity activity) {
        mListener = activity;
        mActivity = activity;
        mApiClient = new GoogleApiClient(this, this);
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public boolean isSignedIn() {
        return mApiClient.isConnected();
    }

    public void onStart(Activity activity) {
        mActivity = activity;
        mApiClient.connect();
    }

    public void onStop() {
        mApiClient.disconnect();
    }

    public void beginUserInitiatedSignIn() {
        // When already connected, success is reported at once; otherwise the outcome arrives later
        // through onConnected or onConnectionFailed.
        if (mApiClient.isConnected()) {
            mListener.onSignInSucceeded();
        } else {
            mApiClient.connect();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored, so every activity result can be passed
        // here.
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            mApiClient.connect();
        } else {
            mListener.onSignInFailed();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (result.hasResolution()) {
            result.startResolutionForResult(mActivity, RC_SIGN_IN);
        } else {
            mListener.onSignInFailed();
        }
    }
}
