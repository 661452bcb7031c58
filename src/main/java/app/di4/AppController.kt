package app.di4

typealias AppController = PressReaderApp
