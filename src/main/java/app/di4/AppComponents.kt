package app.di4

typealias AppComponents = PressReaderApp
