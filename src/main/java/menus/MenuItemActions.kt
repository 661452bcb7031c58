package menus

typealias MenuItemActions = app.contents.MenuItemActions
