package app.hub

import app.profile.UserProfileEvent

/**
 * A changed profile is the account status the hub follows.
 */
class UserProfileConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<UserProfileEvent> {
    override fun accept(event: UserProfileEvent) {
        viewModel.accountStatus.onNext(event)
    }
}
