/*
 * Keeps the system connectivity service once init has run and answers whether the active network
 * is connected. Before init, or with no active network, isNetworkAvailable returns false.
 */
package app.sub

import android.content.Context
import android.net.ConnectivityManager

/**
 * 订阅模块的共享状态：网络是否可用。init 在 SubInitManager.init 里调用。
 */
class SubscribeViewModel {
    private var connectivityManager: ConnectivityManager? = null

    fun init() {
        connectivityManager = AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean = connectivityManager?.activeNetworkInfo?.isConnected == true

    companion object {
        @JvmField
        val instance: Lazy<SubscribeViewModel> = lazy(NewInstanceFactory.DEFAULT)
    }
}
