package app.bus

import io.reactivex.Observable

/**
 * The app event bus for changes of My Library items, listened to as an Observable. Events go
 * through EventBus, so listeners there see them too.
 */
object MyLibraryItemEventBus {
    @JvmStatic
    fun post(event: Any) {
        EventBus.post(event)
    }

    @JvmStatic
    fun <T> listen(type: Class<T>): Observable<T> = EventBus.observable(type)
}
