// Stand-in for the Facebook SDK's callback manager: hands the Facebook app's answer to the
// callback registered for its request code. OK gives onSuccess, an "error" extra onError, else
// onCancel. A request code that no callback claims returns false.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {

    public static final String EXTRA_ERROR = "error";

    /** Reads the callback's result out of the Facebook app's answer. */
    public interface ResultReader<RESULT> {
        RESULT read(Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, FacebookCallback<Object>> callbacks = new HashMap<>();
    private final Map<Integer, ResultReader<?>> readers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback, ResultReader<RESULT> reader) {
        callbacks.put(requestCode, (FacebookCallback<Object>) callback);
        readers.put(requestCode, reader);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<Object> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        Intent answer = data == null ? new Intent() : data;
        String error = answer.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(readers.get(requestCode).read(answer));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
