package app.details

/** The search field's icon (shown as a back arrow) leaves the search screen. */
typealias SearchIconClickListener = BackPressedAction

/** The search field's close button clears the search. */
typealias SearchCloseClickListener = ClearSearchAction
