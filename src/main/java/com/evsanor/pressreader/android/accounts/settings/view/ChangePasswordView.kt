package com.evsanor.pressreader.android.accounts.settings.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.catalog.loaders.AccountApi
import app.di4.PressReaderApp
import app.ui.clicks.ClickDispatcher
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.exception.JsonException
import com.evsanor.pressreader.android.view.model.UserInfo
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guardian.editions.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The form for changing the account password: the current password, the new one twice and, for
 * accounts that have none yet, an e-mail. OK checks the fields and sends the change; the listener
 * hears when it went through, or when the user cancels.
 */
class ChangePasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface Listener {
        fun onPasswordChanged()
        fun close()
    }

    /** Sends the change for the form. */
    inner class Presenter {
        /** Sets [newPassword] in place of [currentPassword], and the e-mail first when asked for. */
        fun changePassword(currentPassword: String, newPassword: String, email: String) {
            val account = service ?: return
            setBusy(true)
            val emailFirst = if (emailLayoutVisible) AccountApi.updateEmail(account, UserInfo(null, null, email, null, null, null)) else Completable.complete()
            disposables.add(
                emailFirst.andThen(AccountApi.changePassword(account, currentPassword, newPassword))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        setBusy(false)
                        listener?.onPasswordChanged()
                    }, { error ->
                        setBusy(false)
                        // The server's answer gives its message (a wrong current password, an
                        // e-mail in use), as the personal-info form shows it; any other error is
                        // the network's.
                        currentPasswordLayout.error = (error as? JsonException)?.message ?: errorText(R.string.error_network_error)
                    })
            )
        }
    }

    val emailLayout = inputLayout(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    val currentPasswordLayout = inputLayout(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
    val passwordLayout = inputLayout(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
    val confirmPasswordLayout = inputLayout(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

    val presenter = Presenter()

    @set:JvmName("assignListener")
    var listener: Listener? = null

    /** The account whose password changes. */
    var service: Service? = null

    private val okButton = Button(context)
    private val cancelButton = Button(context)
    private val disposables = CompositeDisposable()

    /** Whether the e-mail field is shown and so required. */
    var emailLayoutVisible: Boolean
        get() = emailLayout.visibility == View.VISIBLE
        set(value) {
            emailLayout.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        orientation = VERTICAL
        addView(emailLayout)
        addView(currentPasswordLayout)
        addView(passwordLayout)
        addView(confirmPasswordLayout)
        val buttons = LinearLayout(context).apply { orientation = HORIZONTAL }
        cancelButton.setText(R.string.btn_cancel)
        okButton.setText(R.string.btn_ok)
        buttons.addView(cancelButton)
        buttons.addView(okButton)
        addView(buttons)
        emailLayoutVisible = false
        okButton.setOnClickListener(ClickDispatcher(ClickDispatcher.ACTION_ACCOUNT_SET_PASSWORD, this))
        cancelButton.setOnClickListener { listener?.close() }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Empties every field and clears the errors. */
    fun clearInput() {
        for (layout in arrayOf(emailLayout, currentPasswordLayout, passwordLayout, confirmPasswordLayout)) {
            layout.editText?.setText("")
            layout.error = null
        }
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    private fun setBusy(busy: Boolean) {
        okButton.isEnabled = !busy
    }

    private fun inputLayout(inputType: Int): TextInputLayout = TextInputLayout(context).apply {
        val field = TextInputEditText(this.context)
        field.inputType = inputType
        addView(field, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    companion object {
        /** The text of an error message, for a field's error. */
        @JvmStatic
        fun errorText(resId: Int): CharSequence = PressReaderApp.getInstance().getContext().getString(resId)
    }
}
