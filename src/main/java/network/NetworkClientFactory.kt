package network

import ct.d_2

/** Provides the [NetworkClient] that the builder factory makes. */
class NetworkClientFactory(
    private val builderFactory: NetworkClientBuilderFactory
) : d_2<NetworkClient> {
    override fun get(): NetworkClient = builderFactory.get()
}
