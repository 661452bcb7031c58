package app.account2

import android.os.Bundle
import brivatia.BaseFragment2

/**
 * Base of the account screens: each screen hands the taps on its rows, as [Actions], to its
 * [AccountPresenter] through [dispatch]. The screen's activity hosts the dialogs those taps open.
 */
abstract class FlowViewModel : BaseFragment2 {

    constructor() : super()

    constructor(args: Bundle?) : super(args)

    /** The presenter that carries out this screen's actions. */
    abstract val presenter: AccountPresenter

    /** Hands [action] to the presenter, on the caller's thread. */
    fun dispatch(action: Actions) {
        presenter.handleEvent(action)
    }
}
