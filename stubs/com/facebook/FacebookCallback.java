/* Stand-in for the Facebook sharing service (a sign-in and social service): it posts nowhere. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
