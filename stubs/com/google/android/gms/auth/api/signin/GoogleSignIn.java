// Stand-in for Google Sign-In (play-services-auth: the sign-in service cannot be had here): signs
// in test accounts in-process. The sign-in intent opens the stand-in SignInHubActivity for the
// account whose id is in nextAccountId (a test or host sets it, so that different users can sign
// in on one machine); getSignedInAccountFromIntent reads that account back from the result, whose
// id token is the account id (GoogleAuthProvider turns it into a credential for that account).
// A result without an account fails with ApiException 12501 (sign-in cancelled).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String EXTRA_ACCOUNT_ID = "com.google.android.gms.auth.api.signin.account_id";
    private static final int SIGN_IN_CANCELLED = 12501;

    /** Id of the test account that the next sign-in signs in. */
    public static volatile String nextAccountId = "200001";

    private static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (id == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id);
        synchronized (GoogleSignIn.class) {
            lastSignedIn = account;
        }
        return Tasks.forResult(account);
    }

    static synchronized void signOut() {
        lastSignedIn = null;
    }
}
