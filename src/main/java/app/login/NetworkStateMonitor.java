/*
 * Reports whether the device has a usable network, through a lazily built, lock-guarded single
 * instance. The constructor looks up ConnectivityManager from the application, stores the current
 * state in connected and passes itself to a NetworkCallbackRegistrar. On API 24 and above
 * isConnected returns that stored flag; below it, the network is queried live.
 */
package app.login;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkStateMonitor {
    public static final Lazy<NetworkStateMonitor> instanceHolder;
    public final ConnectivityManager connectivityManager;
    /**
     * Public and mutable: on API 24 and above, isConnected returns whatever value this field last
     * received, not a fresh check.
     */
    public boolean connected;

    static {
        instanceHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, DefaultInstanceFactory.INSTANCE);
    }

    public NetworkStateMonitor() {
        this.connectivityManager = ContextCompat.getSystemService(PhoneLoginHelper.application, ConnectivityManager.class);
        this.connected = isNetworkAvailable();
        new NetworkCallbackRegistrar(this);
    }

    public final boolean isNetworkAvailable() {
        NetworkCapabilities networkCapabilities;
        ConnectivityManager cm = this.connectivityManager;
        boolean z = false;
        if (cm != null) {
            // getActiveNetwork needs API 23, so older releases use the NetworkInfo path.
            if (Build.VERSION.SDK_INT < 23) {
                return isLegacyNetworkAvailable();
            }
            networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // Capability 12 must be present on the active network's capabilities; missing
            // capabilities yield false.
            if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
                z = true;
            }
            return z;
        }
        return false;
    }

    public final boolean isLegacyNetworkAvailable() {
        ConnectivityManager cm = this.connectivityManager;
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public final boolean isConnected() {
        if (Build.VERSION.SDK_INT >= 24) {
            return this.connected;
        }
        return isNetworkAvailable();
    }
}
