package app.di4

typealias AppGraph = PressReaderApp
