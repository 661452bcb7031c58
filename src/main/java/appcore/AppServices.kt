package appcore

typealias AppServices = app.di4.PressReaderApp
