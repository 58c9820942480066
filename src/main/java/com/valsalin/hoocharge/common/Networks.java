/*
 * Answers connectivity and GPS questions through a singleton created by init, which also stores
 * the Context that every check uses. The Wi-Fi, mobile, blocked and connected checks read the
 * currently active network. isNetActualConnected also requires a flag that callers set through
 * setNetActualConnected.
 */
package com.valsalin.hoocharge.common;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class Networks {
    private static final String TAG = Networks.class.getSimpleName();

    private static Context context;

	/**
	 * Returns null, after logging a warning, until init has run.
	 */
	public static Networks getInstance() {
		if (instance == null) {
			Logger.warn(TAG, "instance is null");
		}
		return instance;
	}

	public static void init(Context context) {
		Networks.context = context;
		instance = new Networks();
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	private static Networks instance;

    /**
     * Defaults to true, so until someone sets it, isNetActualConnected follows isNetConnected
     * alone.
     */
    private boolean netActualConnected = true;

	private Networks() {
	}

    public boolean isGpsEnabled() {
        LocationManager locationManager = ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE));
        // getProviders(true) lists only enabled providers, so GPS counts only if it is among them.
        List<String> accessibleProviders = locationManager.getProviders(true);
        for (String s : accessibleProviders) {
            if (LocationManager.GPS_PROVIDER.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
	 * 手机移动数据网络是否可用
     */
	public boolean isMobileConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				int type = networkInfo.getType();
				// Only the active network is tested, so with Wi-Fi active this returns false even
				// if mobile data is also on.
				return type == ConnectivityManager.TYPE_MOBILE;
			}
		}
		return false;
	}

    public boolean isNetActualConnected() {
        // Both conditions must hold: a connected or connecting network, and the flag.
        if (!isNetConnected()) {
            return false;
        }

        return netActualConnected;
    }

    public boolean isNetBlocked() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // True only when the active network's detailed state is BLOCKED; no active network
                // gives false.
                return networkInfo.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
            }
        }
        return false;
    }

    /**
	 * 网络是否可用
	 */
	public boolean isNetConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// A network that is still connecting also counts as connected here.
			return networkInfo != null && networkInfo.isConnectedOrConnecting();
		}
		return false;
	}

	/**
	 * WIFI网络是否可用
	 *
	 * @return
	 */
	public boolean isWifiConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				int type = networkInfo.getType();
				return type == ConnectivityManager.TYPE_WIFI;
			}
		}
		return false;
	}

    public void setNetActualConnected(boolean netActualConnected) {
        this.netActualConnected = netActualConnected;
    }
}
