package app.ui.main

/** A function handed one value, whose result is not used. */
typealias ValueHandler = wu.l_2<Any?, Any?>
