package viewholders

/** How article cards are laid out: tablets put cards side by side, phones one per row. */
class CardLayoutConfig(@JvmField val isTablet: Boolean)
