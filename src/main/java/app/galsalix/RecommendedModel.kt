package app.galsalix

import feeditems.Item

/**
 * The recommended-stories card of the home feed (view type 14); [state] tells how far the reader
 * has got with choosing interests, and so which text and action the card shows.
 */
class RecommendedModel(@JvmField val state: State) : Item {

    /** Progress of the reader's interests, as the card shows it. */
    enum class State {
        /** No interests chosen yet. */
        EMPTY,

        /** Some interests chosen, too few to fill the recommendations. */
        HALF_EMPTY,

        /** Interests chosen, but nothing recommended for them yet. */
        NO_RESULTS,
    }

    override fun key(): String = "recommended"

    override fun getItemId(): Long = key().hashCode().toLong()

    override fun getType(): Int = TYPE

    companion object {
        const val TYPE = 14
    }
}
