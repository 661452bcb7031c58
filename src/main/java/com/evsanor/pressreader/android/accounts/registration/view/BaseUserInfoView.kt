package com.evsanor.pressreader.android.accounts.registration.view

/** A form of the user's details shown in a dialog; it is told when the dialog closes, to save or drop its input. */
interface BaseUserInfoView {
    fun onClose()
}
