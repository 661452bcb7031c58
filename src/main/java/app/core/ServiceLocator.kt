package app.core

typealias ServiceLocator = app.di4.ServiceLocator
