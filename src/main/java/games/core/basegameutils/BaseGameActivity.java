package games.core.basegameutils;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base activity for Play Games: owns the GameHelper and hears its sign-in outcome.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity {

    protected GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mHelper stays null until onCreate, so isSignedIn and beginUserInitiatedSignIn must not
        // run before it.
        mHelper = new GameHelper(this);
    }

    protected boolean isSignedIn() {
        return mHelper.isSignedIn();
    }

    protected void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }

    /** Sign-in failed or was cancelled. */
    public abstract void onSignInFailed();

    /** Sign-in succeeded: the Games client is connected. */
    public abstract void onSignInSucceeded();
}
