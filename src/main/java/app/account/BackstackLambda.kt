package app.account

import androidx.fragment.app.FragmentTransaction

/**
 * Stateless singleton; invoking it leaves the given back stack unchanged.
 */
object BackstackLambda : (FragmentTransaction) -> Unit {
    override fun invoke(
        setBackstack: FragmentTransaction
    ) {
        // Nothing to configure on the back stack.
    }
}
