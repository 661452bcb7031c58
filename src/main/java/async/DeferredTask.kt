package async

import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.concurrent.Callable

/**
 * A task whose work is chosen only when it is subscribed: [supplier] then hands the source to run.
 */
class DeferredTask<T : Any>(supplier: Callable<out SingleSource<out T>>) : ObservableTask<T>(Single.defer(supplier))
