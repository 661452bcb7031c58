package app.hub

/**
 * Once the link of a hub banner has been resolved, records the click on the content card the
 * banner came from ([cardId]); the resolved link passes on unchanged.
 */
class ResolvedLinkMapper(
    private val viewModel: PublicationsHubViewModel,
    private val cardId: String,
) : (Any?) -> Any? {
    override fun invoke(resolved: Any?): Any? {
        viewModel.contentCardsRepository.captionedCards
            .firstOrNull { it.id == cardId }
            ?.logClick()
        return resolved
    }
}
