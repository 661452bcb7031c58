package app.hub

class StatusUpdater(
    private val vm: PublicationsHubViewModel
) : (Boolean) -> Unit {
    /**
     * Ignores the boolean and sends the stored lastStatus again as a MirovikStatusChanged event.
     */
    override fun invoke(p1: Boolean) {
        val status = vm.userPreferences.lastStatus
        vm.handleEvent(PublicationsHubViewModel.PublicationsHubEvent.MirovikStatusChanged(status))
    }
}
