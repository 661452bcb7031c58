package services

import com.evsanor.pressreader.android.core.Service
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The changes of the current service, as [current] tells it (null when there is none). A new
 * observer is told the current service at once; after that every observer is told each time
 * [check] finds another current service than the one told last.
 */
class ServiceChanges(private val current: () -> Service?) {
    private val observers = CopyOnWriteArrayList<Consumer<in Service?>>()
    private var last: Service? = null
    private var told = false

    /** Starts telling [observer] of the changes; disposing the result stops it. */
    fun observe(observer: Consumer<in Service?>): Disposable {
        val service = current()
        synchronized(this) {
            if (!told) {
                last = service
                told = true
            }
        }
        observers.add(observer)
        observer.accept(service)
        return Disposables.fromAction { observers.remove(observer) }
    }

    /** Reads the current service again and tells the observers when it is another one. */
    fun check() {
        val service = current()
        synchronized(this) {
            if (told && service == last) {
                return
            }
            last = service
            told = true
        }
        for (observer in observers) {
            observer.accept(service)
        }
    }
}
