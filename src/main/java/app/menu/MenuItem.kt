package app.menu

typealias MenuItem = MenuItem2
