package reader

import app.AppCoreModule
import app.component.CoreComponentImpl

/**
 * Reader component built over the shared core component, with its own [AppCoreModule].
 */
class ReaderComponentImpl(
    val appCoreModule: AppCoreModule,
    val coreComponent: CoreComponentImpl,
) : ReaderComponent
