package app.ui.main


/** A function handed one value, whose result is not used. */
typealias ValueHandler = Function1<Any?, Any?>
