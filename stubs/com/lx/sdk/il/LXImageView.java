// Stand-in for the lx ad SDK's LXImageView: keeps the image address; it fetches nothing.
package com.lx.sdk.il;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LXImageView extends ImageView {
    private String imageUrl;

    public LXImageView(Context context) {
        super(context);
    }

    public LXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LXImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
