package app.mvi

typealias BaseState = app.di5.UiState
