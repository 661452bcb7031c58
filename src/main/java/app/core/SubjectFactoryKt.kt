/*
 * Returns a new a_2 typed to T on each call.
 */
package app.core

import gu.a_2

fun <T> newSubject(expression: String) = a_2<T>()
