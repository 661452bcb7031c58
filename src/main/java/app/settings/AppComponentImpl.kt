package app.settings

typealias AppComponentImpl = app.di.AppComponent
