// Stand-in for the Facebook SDK (its sign-in and share services cannot be had here): the login
// screen. The test user chosen when the login started approves at once: the screen returns
// RESULT_OK with the extras it was started with (the user's id) and closes. It must be declared in
// the app's manifest.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }
}
