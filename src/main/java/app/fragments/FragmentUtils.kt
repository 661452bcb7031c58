package app.fragments

import androidx.fragment.app.FragmentTransaction
import transitions.applyDefault

/** Helpers for the transactions that open screens. */
object FragmentUtils {
    /** Gives [transaction] the app's default screen transition (slide in from the right, out the same way). */
    @JvmStatic
    fun setup(transaction: FragmentTransaction): FragmentTransaction = transaction.applyDefault()
}
