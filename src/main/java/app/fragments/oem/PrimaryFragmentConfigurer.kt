/*
 * Transaction configurer for addFragment that applies the default transition, shared through a
 * single companion instance.
 */
package app.fragments.oem

import androidx.fragment.app.FragmentTransaction
import transitions.applyDefault

class PrimaryFragmentConfigurer : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        transaction.applyDefault()
    }

    companion object {
        val instance: PrimaryFragmentConfigurer = PrimaryFragmentConfigurer()
    }
}
