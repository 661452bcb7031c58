/*
 * Base view model that collects subscriptions in one CompositeDisposable, disposed in onCleared,
 * and holds the base URL and thumbnail size that subclasses read and write.
 */
package app.mylibrary

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class DisposingViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    var baseUrl = ""

    var thumbnailWidth: Int = 0
    var thumbnailHeight: Int = 0

    override fun onCleared() {
        disposables.dispose()
    }
}
