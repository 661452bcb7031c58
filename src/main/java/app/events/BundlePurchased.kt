/*
 * Carries an optional product catalog as its status, null by default.
 */
package app.events

import app.core.ProductCatalog

data class BundlePurchased(
        val status: ProductCatalog? = null,
)
