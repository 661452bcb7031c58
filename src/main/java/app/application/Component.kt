package app.application

import app.di4.ArticleComponent
import app.di4.ComponentHolder
import app.di4.PressReaderApp

/**
 * The app's article component, which fills feeds, comment views and other article classes with
 * their collaborators.
 */
val PressReaderApp.component: ArticleComponent
    get() = ComponentHolder.component
