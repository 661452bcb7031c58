package app.settings

typealias AppServices = ServiceLocator
