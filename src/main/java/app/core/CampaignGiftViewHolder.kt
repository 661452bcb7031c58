package app.core

/**
 * The owner of a gift campaign's dialog: its buttons and cancel report through
 * [CancelOnceListener], [ClickOnceListener] and [ClickOnceWithCallbackListener] to [callback].
 */
class CampaignGiftViewHolder(var callback: Callback? = null) {

    /** Told how the gift dialog ended. */
    interface Callback {
        fun onDismissed()
        fun onConfirmed()
    }

    /** The user took the gift. */
    fun onConfirmed() {
        callback?.onConfirmed()
    }
}
