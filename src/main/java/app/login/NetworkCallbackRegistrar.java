/*
 * Registers itself as the default-network callback when built and writes connectivity changes into
 * the monitor's connected field.
 */
package app.login;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

/**
 * Keeps NetworkStateMonitor.connected up to date from the system's default-network callbacks.
 */
public final class NetworkCallbackRegistrar extends ConnectivityManager.NetworkCallback {
    public final NetworkStateMonitor monitor;

    public NetworkCallbackRegistrar(NetworkStateMonitor monitor) {
        // monitor is set before registering, because callbacks can arrive as soon as registration
        // succeeds and they read it.
        this.monitor = monitor;
        ConnectivityManager cm = monitor.connectivityManager;
        // Below API 24 or with no ConnectivityManager nothing is registered, and connected is
        // never updated from here.
        if (cm != null && Build.VERSION.SDK_INT >= 24) {
            try {
                cm.registerDefaultNetworkCallback(this);
            } catch (RuntimeException e) {
                // Without the callback, connected keeps the value read at construction.
            }
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // A network whose capabilities lack INTERNET sets connected to false.
        monitor.connected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    @Override
    public void onLost(Network network) {
        monitor.connected = false;
    }
}
