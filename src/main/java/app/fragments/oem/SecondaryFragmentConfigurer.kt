/*
 * Transaction configurer for addFragment that applies the fade transition, shared through a single
 * companion instance.
 */
package app.fragments.oem

import androidx.fragment.app.FragmentTransaction
import transitions.applyFade

class SecondaryFragmentConfigurer : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        transaction.applyFade()
    }

    companion object {
        val instance: SecondaryFragmentConfigurer = SecondaryFragmentConfigurer()
    }
}
