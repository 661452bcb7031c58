package navigation

typealias NavTabType = app.navigation.NavTabType
