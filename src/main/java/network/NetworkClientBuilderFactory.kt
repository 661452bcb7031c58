package network

import android.content.Context
import com.google.gson.Gson
import ct.d_2

/** Builds a [NetworkClient] from the context and the shared Gson. */
class NetworkClientBuilderFactory(
    private val contextProvider: d_2<Context>,
    private val gsonProvider: d_2<Gson>
) : d_2<NetworkClient> {
    override fun get(): NetworkClient = NetworkClient(contextProvider.get(), gsonProvider.get())
}
