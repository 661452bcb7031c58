package application

typealias App = app.di4.PressReaderApp
