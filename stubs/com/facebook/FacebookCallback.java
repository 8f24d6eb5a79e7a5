// Stand-in for the Facebook SDK (its sign-in and share services cannot be had here): the outcome
// of a login or share.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
