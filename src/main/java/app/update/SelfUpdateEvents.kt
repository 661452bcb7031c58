package app.update

import com.google.android.play.core.install.InstallState
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * The install states of the app's own update, from the update started at launch to its download
 * and install.
 */
object SelfUpdateEvents {

    private val states = PublishSubject.create<InstallState>().toSerialized()

    @JvmStatic
    fun post(state: InstallState) {
        states.onNext(state)
    }

    @JvmStatic
    fun subscribe(consumer: Consumer<in InstallState>): Disposable = states.subscribe(consumer)
}
