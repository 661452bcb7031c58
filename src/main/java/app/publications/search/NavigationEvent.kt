package app.publications.search

import mvi.Intent

/** Navigation the publications search view model asks its screen for. */
sealed class NavigationEvent : Intent {
    /** Leave the search screen. */
    object Back : NavigationEvent()
}
