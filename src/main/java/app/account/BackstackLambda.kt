package app.account

import androidx.fragment.app.o0_2

/**
 * Stateless singleton; invoking it leaves the given back stack unchanged.
 */
object BackstackLambda : (o0_2) -> Unit {
    override fun invoke(
        setBackstack: o0_2
    ) {
        // Nothing to configure on the back stack.
    }
}
