package com.evsanor.pressreader.android.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds the latest [IssueUiState] of the order screen for its views to follow. */
class IssueStore(initial: IssueUiState = IssueUiState()) {
    private val _state = MutableStateFlow(initial)
    val state: StateFlow<IssueUiState> get() = _state

    fun update(state: IssueUiState) {
        _state.value = state
    }
}
