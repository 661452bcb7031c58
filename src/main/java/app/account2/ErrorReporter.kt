/*
 * Sends a throwable's message to the presenter as a Failure update, then logs it.
 */
package app.account2

import logging.Logger

class ErrorReporter(private val presenter: AccountPresenter) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        val e = BackHandler.Failure(t.message)
        presenter.update(e)
        Logger.instance.d(t)
    }
}
