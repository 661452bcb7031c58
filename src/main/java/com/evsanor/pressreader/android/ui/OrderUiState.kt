package com.evsanor.pressreader.android.ui

import com.evsanor.pressreader.android.core.catalog.Issue

/** What the order screen shows: still loading, or the publication picked for the order. */
sealed class OrderUiState {
    object Loading : OrderUiState()

    /** The order state was read; [newspaper] is null when the catalog does not know the cid. */
    class Loaded(val newspaper: Issue?) : OrderUiState()
}
