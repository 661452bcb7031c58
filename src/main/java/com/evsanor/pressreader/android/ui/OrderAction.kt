package com.evsanor.pressreader.android.ui

/** What the order screen's controls ask the [OrderFragment] to do. */
sealed class OrderAction {

    /** The main button was tapped; [value] is the tag it carries (see OrderFragment.setOkButtonText). */
    class Select(val value: String) : OrderAction()
}
