/*
 * Adapts one lambda to two callbacks. Each call casts it to the arity it needs, so the lambda must
 * match the interface actually used.
 */
package app.core

import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.internal.Lambda

class BiFunctionSuccessAdapter(function: Lambda<*>) : OnSuccessListener<Any?>, mt.b_2<Any?, Any?> {
    val function: Function<*> = function

    override fun f(t: Any?, u: Any?) {
        (function as (Any?, Any?) -> Any?)(t, u)
    }

    override fun onSuccess(t: Any?) {
        (function as (Any?) -> Any?)(t)
    }
}
