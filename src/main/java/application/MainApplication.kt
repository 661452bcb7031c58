package application

typealias MainApplication = app.di4.PressReaderApp
