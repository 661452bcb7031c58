package com.evsanor.pressreader.android.accounts.registration.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.guardian.editions.R

/**
 * The account-creation form: the user's fields, a submit button and a button for users who
 * already have an account. Both buttons report to the [Listener].
 */
class CreateAccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Told when the form is submitted, or when the user goes on to sign in instead. */
    interface Listener {
        fun onSubmit()

        fun onContinue()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.btn_action)?.setOnClickListener { listener?.onSubmit() }
        findViewById<View>(R.id.sign_in_button)?.setOnClickListener { listener?.onContinue() }
    }
}
