// Stand-in for the Facebook SDK (its sign-in and share services cannot be had here): Facebook
// login for test users. logInWithReadPermissions starts the stand-in FacebookActivity for the
// user whose id is in nextUserId (a test or host sets it, so that different users can sign in on
// one machine). Its result comes back through the activity's onActivityResult to the
// CallbackManager, which gives the registered callback an AccessToken for that user (token string
// = user id) and makes it the current token, or onCancel when the screen was cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    /** Request code of the login screen (the SDK's login offset). */
    public static final int LOGIN_REQUEST_CODE = 0xface;
    static final String EXTRA_USER_ID = "com.facebook.login.user_id";

    /** Id of the test user that the next login signs in. */
    public static volatile String nextUserId = "100001";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode != Activity.RESULT_OK || userId == null) {
                callback.onError(new FacebookException("login returned no user"));
            } else {
                AccessToken token = new AccessToken(userId, userId);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class).putExtra(EXTRA_USER_ID, nextUserId);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
