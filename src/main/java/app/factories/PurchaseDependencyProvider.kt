/*
 * Builds one of two objects, chosen when it is constructed. Kind 0 makes a new PurchaseRestorer
 * from a RequestClient and a GeneralInfo drawn from two providers on each get. Kind 1 returns one
 * ApiClient for the whole process. That client is built on first use from the server path string
 * and the configuration's shared preferences.
 */
package app.factories

import android.content.Context
import app.di4.ContextModule
import app.startup.AppConfiguration
import com.guardian.editions.R
import ct.d_2
import info.GeneralInfo
import javax.inject.Provider
import app.network.ApiClient
import network.RequestClient

internal class PurchaseDependencyProvider<T> : d_2<T?> {
    /**
     * 0 or 1, fixed by the constructor used. Any value other than 0 takes the ApiClient branch.
     */
    private val kind: Int
    private val provider: Provider<*>?
    private val secondaryProvider: Any?

    constructor(provider: d_2<*>?, secondaryProvider: d_2<*>?) {
        this.kind = 0
        this.provider = provider
        this.secondaryProvider = secondaryProvider
    }

    constructor(secondaryProvider: ContextModule?, provider: d_2<*>?) {
        this.kind = 1
        this.secondaryProvider = secondaryProvider
        this.provider = provider
    }

    override fun get(): T? {
        when (kind) {
            0 -> {
                // secondaryProvider must be a Provider here, or the cast throws.
                val requestHelper = provider!!.get() as RequestClient
                return PurchaseRestorer(
                    requestHelper,
                    (secondaryProvider as Provider<*>).get() as GeneralInfo
                ) as T
            }
            else -> {
                // In kind 1 the first provider must yield a Context.
                val context = provider!!.get() as Context
                val ctor = ApiClient.Companion
                val api_root = context.getString(R.string.server_path)
                val prefs =
                    context.getSharedPreferences(AppConfiguration.databaseName, 0)
                // Shared client, created once under the companion's lock
                return synchronized(ctor) {
                    var it = ApiClient.instance
                    // Only the first call builds the client; later calls return it whatever
                    // context they supply.
                    if (it == null) {
                        it =
                            ApiClient(api_root, prefs)
                        ApiClient.instance = it
                    }
                    it
                } as T
            }
        }
    }
}
