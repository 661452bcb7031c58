package app.di4

typealias BaseApp = PressReaderApp
