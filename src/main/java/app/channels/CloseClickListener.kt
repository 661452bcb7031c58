package app.channels

import android.view.View

/**
 * Click listener for the close button. Dismisses the dialog.
 */
class CloseClickListener(private val fragment: ChannelsDialogFragment) : View.OnClickListener {

    /**
     * Closing only dismisses the dialog; it does not touch the view model's loading state.
     */
    override fun onClick(v: View) {
        fragment.dismiss()
    }
}
