/*
 * When run, asks the account presenter to load account data.
 */
package app.account2

import functional.ThrowingRunnable

class ReloadRunnable constructor(private val owner: AccountPresenter) : ThrowingRunnable {
    override fun run() {
        val presenter = owner
        presenter.loadAccountData()
    }
}
