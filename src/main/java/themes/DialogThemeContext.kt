package themes

typealias DialogThemeContext = theme.DialogThemeContext
