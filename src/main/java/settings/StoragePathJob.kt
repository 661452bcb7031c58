package settings

import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Run after a new storage path is chosen: prepares the folder so downloads can be written there.
 */
class StoragePathJob(
    private val viewModel: Any?,
    private val directory: File,
    private val completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (!directory.exists() && !directory.mkdirs()) {
            xz.a_2.a.d(IllegalStateException("Cannot create storage folder ${directory.path}"))
        }
        return Unit
    }
}
