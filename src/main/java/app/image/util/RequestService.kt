package app.image.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Whether image requests may read from the network: [enabled] holds the connectivity found by
 * the last [refresh].
 */
class RequestService(context: Context) {
    private val connectivity =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    @Volatile
    var enabled: Boolean = true
        private set

    /** Re-reads whether the active network reaches the internet. */
    fun refresh() {
        val manager = connectivity ?: return
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        enabled = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
