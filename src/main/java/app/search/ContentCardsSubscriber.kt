/*
 * Handles Braze content-card updates for its repository. Each event replaces the stored
 * captioned-image cards, logs an impression for the cards targeted at android, and publishes their
 * mapped form to cardsFlow.
 */
package app.search

import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard

class ContentCardsSubscriber(private val owner: BrazeContentCardsRepository) :
    IEventSubscriber<ContentCardsUpdatedEvent> {
    override fun trigger(event: ContentCardsUpdatedEvent) {
        // The stored list keeps every captioned card regardless of device; only the local list
        // below is filtered.
        owner.captionedCards = event.allCards.filterIsInstance<CaptionedImageCard>()

        val captionedCards =
            owner.captionedCards.filter {
                // The match ignores case, so "Android" passes. Cards without extras or without a
                // targeted_device entry are left out.
                it.extras?.getOrDefault("targeted_device", "")
                    ?.equals("android", ignoreCase = true) == true
            }

        captionedCards
            .forEach { it.logImpression() }

        owner.cardsFlow.value = with(owner) {
            mapper.convert(captionedCards)
        }
    }
}
