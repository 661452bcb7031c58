package app.popups

import androidx.lifecycle.ViewModel

/** Keeps the subscription popup that is on screen, so that only one shows at a time and it goes when the screen does. */
class PopupViewModel : ViewModel() {
    var shown: SubscriptionHandle? = null
        private set

    /** Takes [popup] as the one on screen, closing the one shown before. */
    fun show(popup: SubscriptionHandle) {
        shown?.takeIf { it !== popup }?.dismiss()
        shown = popup
    }

    /** Closes the popup on screen, if any. */
    fun dismiss() {
        shown?.dismiss()
        shown = null
    }

    override fun onCleared() {
        shown?.release()
        shown = null
    }
}
