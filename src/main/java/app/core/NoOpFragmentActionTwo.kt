/*
 * Fragment transaction callback that makes no change to the transaction.
 */
package app.core

import androidx.fragment.app.FragmentTransaction

/**
 * No-op fragment action.
 */
object NoOpFragmentActionTwo : (FragmentTransaction) -> Unit {
    override fun invoke(fragment: FragmentTransaction) = Unit
}
