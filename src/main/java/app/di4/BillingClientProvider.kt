/*
 * Builds a new BillingService on every call from the context provider. A PurchaseClient.Builder is
 * configured for pending purchases and the service is wrapped around it. The class serves both as
 * an InstanceFactory and as an app.settings.Provider.
 */
package app.di4

import android.content.Context
import app.BillingModule
import app.billing.BillingService
import injection.InstanceFactory
import javax.inject.Provider
import purchases.PendingPurchaseSettings
import purchases.PurchaseClient

class BillingClientProvider(
  val module: BillingModule,
  contextFactory: InstanceFactory<Context>,
) : InstanceFactory<BillingService>, app.settings.Provider<BillingService> {
  val contextProvider: Provider<Context> = contextFactory

  override fun get(): BillingService {
    val context = contextProvider.get()
    val builder = PurchaseClient.Builder(context)
    // Pending purchases are enabled on the builder
    builder.pendingPurchaseSettings = PendingPurchaseSettings()
    // The builder itself, not a built client, is what BillingService receives.
    return BillingService(builder)
  }
}
