package app.search

import app.hub.mapping.BrazeBannerMapper
import com.braze.Braze
import com.braze.models.cards.CaptionedImageCard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BrazeContentCardsRepository(
    private val braze: Braze,
    val mapper: BrazeBannerMapper,
) {
    /**
     * Starts empty, so collectors see an empty list until the first update.
     */
    val cardsFlow = MutableStateFlow<List<Any>>(emptyList())
    /**
     * Same flow as cardsFlow, exposed read-only.
     */
    val cardsFlowReadOnly: StateFlow<List<Any>> = cardsFlow

    var captionedCards: List<CaptionedImageCard> = emptyList()

    /**
     * Built with this repository, so updates write into its cards and flow.
     */
    private val eventSubscriber = ContentCardsSubscriber(this)
}
