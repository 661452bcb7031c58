package application

typealias ServiceLocator = app.ServiceLocator
