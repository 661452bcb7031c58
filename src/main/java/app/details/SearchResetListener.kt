package app.details

class SearchResetListener(private val fragment: SearchFragment) : Function1<Boolean?, Unit> {

  // Resets the search view and the running flag unless the value is null.
  override fun invoke(discarded: Boolean?) {
    // Any non-null value, true or false, triggers the reset. Null is ignored.
    if (discarded !== null) {
      fragment.binding.searchView.setText(null)
      fragment.viewModel.isSearchRunning.value = null
    }
  }
}
