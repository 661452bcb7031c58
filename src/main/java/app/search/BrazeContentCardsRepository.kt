/*
 * Holds Braze content-card state. ContentCardsSubscriber is created with this repository, and when
 * its trigger runs it writes captionedCards and replaces the list in cardsFlow. Readers observe
 * that list through cardsFlowReadOnly or cards.
 */
package app.search

import app.hub.mapping.BrazeBannerMapper
import com.braze.Braze
import com.braze.models.cards.CaptionedImageCard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BrazeContentCardsRepository(
    val braze: Braze,
    val mapper: BrazeBannerMapper,
) {
    val cardsFlow = MutableStateFlow<List<Any>>(emptyList())
    val cardsFlowReadOnly: StateFlow<List<Any>> = cardsFlow
    /** The banners as the hub collects them: [cardsFlowReadOnly]. */
    val cards: StateFlow<List<Any>> get() = cardsFlowReadOnly

    var captionedCards: List<CaptionedImageCard> = emptyList()

    val subscriber = ContentCardsSubscriber(this)
}
