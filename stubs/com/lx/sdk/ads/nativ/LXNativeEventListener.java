// Stand-in for the lx ad SDK's LXNativeEventListener.
package com.lx.sdk.ads.nativ;

import com.lx.sdk.ads.LXError;

public interface LXNativeEventListener {
    void onADClicked();

    void onADExposed();

    void onStatusChanged();

    void onError(LXError error);
}
