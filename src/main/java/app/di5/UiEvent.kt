package app.di5

typealias UiEvent = app.mvi.UiEvent
