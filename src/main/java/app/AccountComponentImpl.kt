package app

import app.component.CoreComponentImpl
import remoteconfig.AbTestConfigModule

/**
 * Account component built over the shared core component, with its own modules.
 */
class AccountComponentImpl(
    val abTestConfigModule: AbTestConfigModule,
    val storageModule: StorageModule,
    val appCoreModule: AppCoreModule,
    val accountModule: AccountModule,
    val billingModule: BillingModule,
    val coreComponent: CoreComponentImpl,
) : AccountComponent
