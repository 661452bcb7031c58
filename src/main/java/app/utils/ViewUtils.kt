package app.utils

typealias ViewUtils = app.views.ViewUtils
