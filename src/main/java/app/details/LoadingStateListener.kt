package app.details

class LoadingStateListener(private val fragment: PublicationDetailsFragment) : Function1<Boolean, Unit> {

  /**
   * Method that will be executed to set [PublicationDetailsFragment] visibility based on [loading].
   * If [loading] is true, [fragment] will call method [PublicationDetailsViewModel.fetchDefaultPublication]
   * @param loading that represents if content is loading
   */
  override fun invoke(loading: Boolean) {
    fragment.showLoading(loading)
    // True both shows loading and fetches the default publication. False only hides the loading
    // state.
    if (loading) {
      fragment.viewModel.fetchDefaultPublication()
    }
  }

}
