// Stand-in for Firebase Auth (not served; its sign-in service cannot be had here): the credential
// of a Google Sign-In stand-in account, whose id token is its account id.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google", idToken);
    }
}
