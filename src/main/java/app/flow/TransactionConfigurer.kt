package app.flow

import androidx.fragment.app.o0_2

/**
 * Passes each transaction to TransactionHelper.configure.
 */
object TransactionConfigurer : Function1<o0_2, Unit> {

    override fun invoke(transaction: o0_2) {
        transactions.TransactionHelper.configure(transaction)
    }

}
