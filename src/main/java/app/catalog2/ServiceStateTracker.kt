/*
 * Keeps one status subject per service, each holding a Result of a ProductCatalog, and keeps them
 * in step with bus events. Change events and service events trigger refreshes, enablement changes
 * prune services the manager no longer offers, and loaded-subscription events push Success into an
 * existing subject. A refresh sends a request only when isEmptyOrError accepts what s() returns,
 * and it marks the subject Loading first. The request handlers write back only while the service
 * is still a key in subjectsByService. All bus subscriptions and request observers share one
 * disposables container.
 */
package app.catalog2

import android.content.Context
import app.catalog.loaders.SubscriptionStatusApi
import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import consumers.CallbackConsumer
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import app.events.ServiceEvent
import app.events.UserSubscriptionLoadedEvent
import app.core.ProductCatalog
import app.core.Result
import model.isEmptyOrError

class ServiceStateTracker(val context: Context,
                          val serviceManager: ServiceManager) {
    val disposables = lt.a_2()
    /**
     * Only services present here get results from the request handlers, so removing an entry makes
     * late responses for that service be dropped.
     */
    val subjectsByService: HashMap<Service, gu.a_2<Result<ProductCatalog>>> = hashMapOf()

    init {
        EventBus.instance.listen(ServiceChangedEvent::class.java)
            .i(kt.a_2.a())
            .j(ServiceChangeHandler(0) { value: Any? ->
                val event = value as ServiceChangedEvent
                // Pruning runs before the refresh, so even if the changed service was pruned,
                // requestServiceRefresh recreates its subject as Idle(false).
                removeUnavailableServices()
                requestServiceRefresh(event.service)
            }).run { disposables.b(this) }

        EventBus.instance.listen(ServiceEnabledChanged::class.java)
            .i(kt.a_2.a())
            .j(CallbackConsumer(1) {
                removeUnavailableServices()
            }).run { disposables.b(this) }

        EventBus.instance.listen(UserSubscriptionLoadedEvent::class.java)
            .i(kt.a_2.a())
            .j(ForwardingCallback(0) { value ->
                val event = value as UserSubscriptionLoadedEvent
                val service = event.service
                val statusResultSubject = subjectsByService[service]
                // Events for untracked services are ignored, because no subject is created here.
                statusResultSubject?.c(Result.Success(event.status, false))
            }).run { disposables.b(this) }

        EventBus.instance.listen(ServiceEvent::class.java)
            .i(kt.a_2.a())
            .j(ActivityCloser(0) { value: Any? ->
                val event = value as ServiceEvent
                // The refresh below checks this Idle() value instead of any earlier result.
                getOrCreateSubject(event.service).c(Result.Idle())
                requestServiceRefresh(event.service)
            }).run { disposables.b(this) }
    }

    /**
     * Removes entries through the iterator, because deleting from a HashMap while looping over it
     * another way throws ConcurrentModificationException.
     */
    fun removeUnavailableServices() {
        val accessibleServices = serviceManager.getServices()
        val iterator = subjectsByService.entries.iterator()

        while (iterator.hasNext()) {
            val next = iterator.next()

            if (!accessibleServices.contains(next.key)) {
                iterator.remove()
            }
        }
    }

    fun requestServiceRefresh(service: Service) : gu.a_2<Result<ProductCatalog>> {
        val statusResultSubject = getOrCreateSubject(service)
        // Any other value leaves the subject unchanged and starts no request.
        if (isEmptyOrError(statusResultSubject.s())) {
            statusResultSubject.c(Result.Loading())

            val single = SubscriptionStatusApi.statusSingle(service)
                .j(kt.a_2.a())
            // Both handlers share the subject and check subjectsByService before writing, so a
            // response for a service pruned in the meantime is discarded.
            val observer = qt.g_2<ProductCatalog>(
                LambdaConsumer(0, ServiceSuccessHandler(this, service, statusResultSubject)),
                LambdaConsumerWithTag(0, ServiceErrorHandler(this, service, statusResultSubject))
            )
            single.d(observer)
            // The observer is kept in the same disposables container as the bus subscriptions.
            disposables.b(observer)
        }
        // The subject is returned whether or not a request started, so callers see the earlier
        // value or Loading until a handler writes.
        return statusResultSubject

    }

    /** The subscription status of [service], refreshed as [requestServiceRefresh] does. */
    fun getSubscription(service: Service): gu.a_2<Result<ProductCatalog>> = requestServiceRefresh(service)

    fun getOrCreateSubject(service: Service) : gu.a_2<Result<ProductCatalog>> {
        var subject = subjectsByService[service]

        if (subject == null) {
            // New subjects start as Result.Idle(false), and the map entry is what lets the request
            // handlers accept results.
            subject = gu.a_2.r<Result<ProductCatalog>>(Result.Idle(false))
            subjectsByService[service] = subject
        }

        return subject
    }
}
