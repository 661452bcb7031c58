/*
 * Singleton function object that hands each fragment transaction to the shared TransactionHelper
 * setup.
 */
package app.flow

import androidx.fragment.app.FragmentTransaction

object TransactionConfigurer : Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        transactions.TransactionHelper.configure(transaction)
    }

}
