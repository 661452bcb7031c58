package dialogs

typealias DialogHolder = gq.DialogHolder
