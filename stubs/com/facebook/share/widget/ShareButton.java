/* Stand-in for the Facebook sharing service (a sign-in and social service): it posts nowhere. */
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.share.model.SharePhotoContent;

public class ShareButton extends Button {
    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the SDK's button shares this content when tapped.
     */
    public void setShareContent(SharePhotoContent content) {
    }
}
