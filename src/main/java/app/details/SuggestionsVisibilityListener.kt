/*
 * When a sign-in prompt is pending, clears it and recomputes whether the subscribe container is
 * visible; otherwise nothing changes.
 */
package app.details

import android.view.View

class SuggestionsVisibilityListener(private val fragment: PublicationDetailsFragment) : Function1<Boolean?, Unit> {

  override fun invoke(closeSearch: Boolean?) {
    with(fragment.viewModel) {
      if (isSignInPrompt.value != null) {
        isSignInPrompt.value = null
        fragment.subscribeContainer?.run {
          // The container is visible only if subscribing is enabled, access is restricted and the
          // fragment is not home; otherwise it is gone.
          visibility = if (fragment.viewModel.details?.isSubscribeButtonEnabled == true && fragment.viewModel.isAccessRestricted() && !fragment.isHome) View.VISIBLE else View.GONE
        }
      }
    }
  }
}
