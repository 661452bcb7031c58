/*
 * Logs a throwable, then reports its message to the presenter as a BackHandler.Failure update.
 */
package app.account2

import logging.Logger

class ErrorHandlerLambda(private val presenter: AccountPresenter) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Logger.instance.d(p1)
        val event = BackHandler.Failure(p1.message)
        presenter.update(event)
    }
}
