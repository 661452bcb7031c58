package app.hub

/** A Braze content card as the hub receives it from ContentCards.cards. */
typealias BrazeCardModel = com.braze.models.cards.Card
