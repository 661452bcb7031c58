package locator

typealias ServiceLocator = app.ServiceLocator
