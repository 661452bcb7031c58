package app.core

import androidx.fragment.app.o0_2

/**
 * No-op fragment action.
 */
object NoOpFragmentActionThree : (o0_2) -> Unit {
    /**
     * Does nothing; fits wherever a fragment action is required.
     */
    override fun invoke(fragment: o0_2) = Unit
}
