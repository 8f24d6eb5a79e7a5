// Stand-in for Google Sign-In (play-services-auth: the sign-in service cannot be had here): a
// signed-in test account; see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;

    GoogleSignInAccount(String id) {
        this.id = id;
    }

    /** The account id, which GoogleAuthProvider.getCredential accepts as the id token. */
    public String getIdToken() {
        return id;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount(" + id + ")";
    }
}
