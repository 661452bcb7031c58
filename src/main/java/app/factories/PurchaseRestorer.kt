/*
 * Keeps the RequestClient; the GeneralInfo argument is not stored.
 */
package app.factories

import info.GeneralInfo
import network.RequestClient

class PurchaseRestorer(
    val requestHelper: RequestClient, generalInfo: GeneralInfo
)
