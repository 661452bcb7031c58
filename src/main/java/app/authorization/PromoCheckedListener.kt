package app.authorization

import android.widget.CompoundButton

/**
 * Passes the promo e-mail consent choice to the view model.
 */
internal class PromoCheckedListener(val owner: EmailConsentFragment) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Both checking and unchecking are forwarded, so the view model always holds the switch's
        // latest state.
        owner.viewModel
                .onOptionSelected(EmailConsentViewModel.EmailOption.PROMO, isChecked)
    }
}
