package config

import app.bus.EventBus
import app.catalog.loaders.ImagesUrlFetcher
import app.events.ServiceChangedEvent
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import services.ServiceProvider

/**
 * The image server settings of the current service: images are read from baseUrl followed by an
 * image id.
 */
class ConfigProvider(@JvmField val baseUrl: String) {

    companion object {
        private val subject: BehaviorSubject<ConfigProvider> = BehaviorSubject.create()

        /**
         * Asks the current service for its images url off the main thread, and again whenever the
         * current service changes; a failed request publishes nothing.
         */
        @JvmStatic
        fun init() {
            ServiceProvider.getService()?.let { load(it) }
            EventBus.observable(ServiceChangedEvent::class.java)
                .filter { it.service.isActive() }
                .subscribe({ load(it.service) }, { xz.a_2.a.d(it) })
        }

        private fun load(service: Service) {
            Single.fromCallable(ImagesUrlFetcher(service))
                .subscribeOn(Schedulers.io())
                .subscribe({ url -> subject.onNext(ConfigProvider(url)) }, { xz.a_2.a.d(it) })
        }

        /** The settings once known. */
        @JvmStatic
        fun get(): jt.Single<ConfigProvider> = jt.Single.wrapSource(subject.firstOrError())

        /** The settings now and after every update. */
        @JvmStatic
        fun observe(): Observable<ConfigProvider> = subject

        /** The settings as a source that emits once they are known, and after every update. */
        @JvmStatic
        fun lazyProvider(): Observable<ConfigProvider> = subject

        /** The latest settings, read without waiting. */
        @JvmStatic
        val instance: Latest
            get() = Latest
    }

    /** Reads the latest settings, null while none is known yet. */
    object Latest {
        fun get(): ConfigProvider? = subject.value
    }
}
