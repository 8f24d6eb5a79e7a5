// Stand-in for the Facebook SDK (its sign-in and share services cannot be had here): a failed
// login or share.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
