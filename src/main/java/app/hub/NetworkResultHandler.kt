/*
 * Reacts to a network check: true starts loading newspapers, and false posts the localized network
 * error message to errorMessage.
 */
package app.hub

import app.di4.PressReaderApp
import com.guardian.editions.R

class NetworkResultHandler(
    private val vm: SearchViewModel
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (p1) {
            vm.loadNewspapers()
        } else {
            vm.errorMessage.postValue(
                PressReaderApp.getInstance().appContext.getString(R.string.error_network_error)
            )
        }
    }
}
