/*
 * When invoked with a disposable, ignores it and turns back navigation on through the account
 * presenter.
 */
package app.account2

import io.reactivex.disposables.Disposable

class ModelUpdateLambda(private val owner: AccountPresenter) : (Disposable) -> Unit {
    override fun invoke(d: Disposable) {
        val s = BackHandler.Enabled(true)
        owner.setBackEnabled(s)
        Unit
    }
}
