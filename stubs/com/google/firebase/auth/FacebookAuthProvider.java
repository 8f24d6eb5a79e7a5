// Stand-in for Firebase Auth (not served; its sign-in service cannot be had here): the credential
// of a Facebook stand-in user, whose access token is its user id.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook", accessToken);
    }
}
