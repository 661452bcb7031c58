/*
 * Called with a new value, passes source.d() as the first combiner argument and the new value as
 * the second, then hands the result to liveData.k.
 */
package app.extensions

import androidx.lifecycle.x_2
import androidx.lifecycle.y_2

class LiveDataUpdaterRight(
    private val liveData: y_2<Any?>,
    private val combiner: Function2<Any?, Any?, Any?>,
    private val source: x_2<Any?>
) : Function1<Any?, Unit> {

    public override fun invoke(it: Any?) {
        liveData.k(combiner.invoke(source.d(), it))
    }
}
