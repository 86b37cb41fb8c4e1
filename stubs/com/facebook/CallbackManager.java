/* Stand-in for the Facebook sharing service (a sign-in and social service): it posts nowhere. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // This stub always returns false, unlike the SDK's manager, which passes results to
            // the callbacks registered on it.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
