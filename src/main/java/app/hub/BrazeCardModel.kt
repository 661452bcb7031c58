package app.hub

/** A Braze content card as the hub receives it from BrazeContentCardsRepository.cards: its banner. */
typealias BrazeCardModel = com.evsanor.pressreader.android.publications.model.HubItem.BrazeBanner
