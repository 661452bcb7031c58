package transactions

import androidx.fragment.app.FragmentTransaction
import transitions.applyDefault

/**
 * Sets up the transactions that push a screen onto a router: they get the default transition.
 */
object TransactionHelper {
    @JvmStatic
    fun configure(transaction: FragmentTransaction) {
        transaction.applyDefault()
    }
}
