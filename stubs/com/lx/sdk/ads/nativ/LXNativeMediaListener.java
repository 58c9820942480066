// Stand-in for the lx ad SDK's LXNativeMediaListener.
package com.lx.sdk.ads.nativ;

import com.lx.sdk.ads.LXError;

public interface LXNativeMediaListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoComplete();

    void onVideoError(LXError error);
}
