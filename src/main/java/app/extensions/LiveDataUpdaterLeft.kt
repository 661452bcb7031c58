/*
 * Called with a new value, passes it as the first combiner argument with source.d() as the second,
 * and hands the result to liveData.k.
 */
package app.extensions

import androidx.lifecycle.x_2
import androidx.lifecycle.y_2

class LiveDataUpdaterLeft(
    private val liveData: y_2<Any?>,
    private val combiner: Function2<Any?, Any?, Any?>,
    private val source: x_2<Any?>
) : Function1<Any?, Unit> {

    public override fun invoke(it: Any?) {
        liveData.k(combiner.invoke(it, source.d()))
    }
}
