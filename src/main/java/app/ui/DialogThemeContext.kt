package app.ui

typealias DialogThemeContext = app.theme.DialogThemeContext
