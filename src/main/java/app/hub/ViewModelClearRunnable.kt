/*
 * When run, disables the view model's user preferences by setting enabled to false.
 */
package app.hub

import functional.ThrowingRunnable

class ViewModelClearRunnable(
    private val vm: PublicationsHubViewModel
) : ThrowingRunnable {
    override fun run() {
        vm.userPreferences.enabled = false
    }
}
