/*
 * One lambda serves as both predicate and success listener. As a predicate it must return a
 * Boolean.
 */
package app.core

import com.google.android.gms.tasks.OnSuccessListener

class SuccessPredicateAdapter(val function: (Any?) -> Any?) : OnSuccessListener<Any?>, mt.j_2<Any> {
    override fun d(t: Any): Boolean = function(t) as Boolean

    override fun onSuccess(t: Any?) {
        function(t)
    }
}
