// Stand-in for Google Sign-In (play-services-auth: the sign-in service cannot be had here): the
// account chooser. The test account chosen when the sign-in started is taken at once: the screen
// returns RESULT_OK with the extras it was started with (the account id) and closes. It must be
// declared in the app's manifest.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }
}
