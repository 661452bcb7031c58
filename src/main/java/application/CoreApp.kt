package application

typealias CoreApp = app.CoreApp
