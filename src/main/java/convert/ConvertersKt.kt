/*
 * Extension functions that read values at an index from the receiver and pass them to factory
 * functions of the result types.
 */
package convert

import hw.c_2
import kw.b_2
import kw.f_2

fun c_2.fromParts(index: Int): b_2 = b_2.e(a(index), c(index))

fun c_2.fromFirstCharacter(index: Int): f_2 = f_2.f(b(index))
