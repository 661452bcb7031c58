package app.catalog.ui

/**
 * A chosen, opened, scrolled or indexed section reaches readyToLoadMore; choosing or opening a
 * category always starts at index 0. A tapped filter shows the filters panel, dismissing hides it.
 */
internal suspend fun PublicationsCatalogViewModel.handleAction(action: PublicationsCatalogAction) {
    when (action) {
        is PublicationsCatalogAction.CategoryEntityAction -> {
            readyToLoadMore(action.entity.type, 0)
        }

        PublicationsCatalogAction.DismissAction -> filtersState.value = filtersState.value.copy(isVisible = false)
        is PublicationsCatalogAction.FilterAction -> {
            filtersState.value = FiltersState(true, action.filter, null)
        }

        is PublicationsCatalogAction.OpenCategoryAction -> {
            readyToLoadMore(action.category, 0)
        }

        is PublicationsCatalogAction.ScrollCategoryAction -> {
            // Scroll and index actions pass their own index through unchanged.
            readyToLoadMore(action.category, action.index)
        }

        is PublicationsCatalogAction.CategoryIndexAction -> {
            readyToLoadMore(action.category, action.index)
        }

        is PublicationsCatalogAction.ReloadAction -> {
            throw NullPointerException()
        }
    }
}
