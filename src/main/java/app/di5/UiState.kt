package app.di5

typealias UiState = app.mvi.UiState
