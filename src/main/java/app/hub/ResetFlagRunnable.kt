/*
 * Posts false to isFeaturedLoading when run, clearing the featured loading flag.
 */
package app.hub

import functional.ThrowingRunnable

class ResetFlagRunnable(
    private val vm: PublicationsHubViewModel
) : ThrowingRunnable {
    override fun run() {
        vm.isFeaturedLoading.postValue(false)
    }
}
