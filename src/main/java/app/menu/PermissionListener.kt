package app.menu

typealias PermissionListener = MenuItem2.PermissionListener
