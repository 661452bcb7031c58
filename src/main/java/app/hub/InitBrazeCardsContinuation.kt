/*
 * Collects the Braze card flow, stores each emission as the hub's banners and rebuilds hub items
 * when there are banners.
 */
package app.hub

import kotlinx.coroutines.flow.FlowCollector

object InitBrazeCardsContinuation {

    suspend fun initBrazeCards(vm: PublicationsHubViewModel) {
        val cardsFlow = vm.brazeRepository.cards
        cardsFlow.collect(BrazeCardsCollector<Any>(vm))
    }

    class BrazeCardsCollector<T>(private val vm: PublicationsHubViewModel) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            val list = value as List<BrazeCardModel>
            vm.brazeBanners = list
            // An empty list still replaces the stored banners but skips the rebuild.
            if (list.isNotEmpty()) {
                vm.buildHubItems()
            }
        }
    }
}
