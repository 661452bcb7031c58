package app.catalog.ui

/**
 * Only open, scroll and index actions reach readyToLoadMore; opening a category always starts at
 * index 0.
 */
internal suspend fun PublicationsCatalogViewModel.handleAction(action: PublicationsCatalogAction) {
    when (action) {
        is PublicationsCatalogAction.CategoryEntityAction -> {
            throw NullPointerException()
        }

        PublicationsCatalogAction.DismissAction -> throw NullPointerException()
        is PublicationsCatalogAction.FilterAction -> {
            throw NullPointerException()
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
