// Stand-in for the support library's ActivityCompat (com.android.support:support-compat), which
// arouter-api 1.5.2 was compiled against: the app is built on AndroidX, where a Gradle build would
// have rewritten that reference (Jetifier). Only the two calls ARouter makes.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}
