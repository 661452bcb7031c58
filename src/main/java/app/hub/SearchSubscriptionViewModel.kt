/*
 * Watches the event bus for service changes and service enable changes and turns them into
 * ScreenBase state updates. A changed, supported service is checked through its catalog manager:
 * if it has newspapers, the model waits for a CatalogItemsLoaded event from that loader; otherwise
 * it sets state at once. Every subscription goes into one container whose d() runs in onCleared.
 */
package app.hub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account2.ErrorConsumer
import app.bus.EventBus
import app.catalog3.CatalogLoader
import app.catalog3.ManagerRegistry
import app.events.CatalogItemsLoaded
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import app.startup.AppConfiguration
import app.subscription.SubscriptionConsumer
import com.evsanor.pressreader.android.core.Service

class SearchSubscriptionViewModel(
    private val appConfiguration: AppConfiguration
) : ViewModel() {

    private val disposables: lt.a_2 = lt.a_2()
    val isLoading = MutableLiveData<Boolean>()
    val state = MutableLiveData<ScreenBase>()

    init {
        // Posted rather than set, so the false value is applied later on the main thread, not
        // during init.
        isLoading.postValue(false)
        val event = EventBus.observe(ServiceChangedEvent::class.java)
        disposables.b(
            event.i(kt.a_2.a())
                .j(SubscriptionConsumer(3) { value ->
                    (value as ServiceChangedEvent).service?.let { service ->
                        if (service.isSupported) {
                            // Unsupported services and events with a null service are ignored.
                            checkSubscription(service)
                        }
                    }
                })
        )
        // Any enable change resets state to a new ScreenBase.Impl, whatever the event holds.
        val event2 = EventBus.observe(ServiceEnabledChanged::class.java)
        disposables.b(
            event2.i(kt.a_2.a())
                .j(SubscriptionConsumer(3) { _ ->
                    state.value = ScreenBase.Impl()
                })
        )
    }

    override fun onCleared() {
        disposables.d()
    }

    fun checkSubscription(service: Service) {
        // A null manager leaves state untouched; a manager without newspapers gets a new state
        // right away.
        ManagerRegistry.getManager(service, false)?.let {
            if (it.hasNewspapers()) {
                val source = EventBus.observe(CatalogItemsLoaded::class.java)
                val match = st.h_2(source, CatalogItemsLoaded(it, emptyList())).j(kt.a_2.a())
                val observer = qt.d_2(
                    BiConsumerAdapter2(
                        SubscriptionMatchCallback(it, this)
                    )
                )
                match.d(observer)
                // The observer joins the same container disposed in onCleared, tying its lifetime
                // to this view model.
                disposables.b(observer)
            } else {
                state.value = ScreenBase.Impl()
            }
        }
    }

    private class SubscriptionMatchCallback(
        private val loader: CatalogLoader,
        private val viewModel: SearchSubscriptionViewModel
    ) : (CatalogItemsLoaded?, Throwable?) -> Unit {

        override fun invoke(event: CatalogItemsLoaded?, error: Throwable?) {
            // Events for other loaders, a null event and the error argument are all ignored; only
            // a matching loader ends loading.
            if (event?.catalog == loader) {
                // isLoading is posted while state is set directly, so state changes before
                // isLoading does.
                viewModel.isLoading.postValue(false)
                viewModel.state.value = ScreenBase.Impl()
            }
        }
    }
}
