package app.di

typealias AppComponentImpl = app.component.AppComponent
