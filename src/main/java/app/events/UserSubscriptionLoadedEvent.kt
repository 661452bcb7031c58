/*
 * Pairs a service with a non-null product catalog status.
 */
package app.events

import app.core.ProductCatalog
import com.evsanor.pressreader.android.core.Service

data class UserSubscriptionLoadedEvent(val service: Service, val status: ProductCatalog)
