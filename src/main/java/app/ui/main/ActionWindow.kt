package app.ui.main

typealias ActionWindow = actions.ActionWindow
