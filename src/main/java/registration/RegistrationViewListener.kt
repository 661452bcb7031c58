/*
 * Handles the two actions of the account-creation view: submitting the form and switching to
 * sign-in. onSubmit copies the entered name, email and password text into the fragment's
 * layoutConfigs entries. It then validates each present field that has a config entry and marks
 * errors through the fragment's FieldErrorHelper. Failures only set one flag, so every field is
 * checked and marked even after an earlier failure. When nothing failed, layoutConfigs is copied
 * into a new SparseArray and sent to the view model under a cancellable progress dialog.
 * onContinue builds an argument bundle and opens authorization with the fragment's request code.
 */
package registration

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.guardian.editions.R
import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner
import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView
import app.di4.PressReaderApp
import app.registration.RegistrationFieldData
import java.util.Calendar
import java.util.regex.Pattern

class RegistrationViewListener(private val fragment: RegistrationFragment) : CreateAccountView.Listener {

    override fun onSubmit() {
        fragment.requireBinding().rootView.apply {
            // Each of these four ids needs both a view and a config entry when submit runs. The
            // visible text becomes the field's defaultValue, so the submitted config carries the
            // user's input.
            for (viewId in listOf(R.id.user_email, R.id.user_pwd, R.id.user_first_name,
                    R.id.user_last_name)) {
                val fieldView = findViewById<View>(viewId)
                fragment.layoutConfigs[viewId]
                        .defaultValue = (if (fieldView is LabeledEditTextLayout) fieldView.textView else fieldView as TextView).text.toString()
            }

            val parentView = fragment.activity

            // Set by any failing check. The profile is submitted only while it stays false.
            var isValidationError = false

            // These are filled as the loop below reaches each field, so a check sees only fields
            // visited so far. Email is first in the list, so its format check runs from the first
            // iteration on. The confirm-password check starts only once both password and confirm
            // have been visited.
            var editTextUserEmail: EditText? = null
            var editTextPwd: EditText? = null
            var editTextUserConfirmPwd: EditText? = null
            var creditCardType: String? = null

            // only the fields present in the layout are validated
            val views = ArrayList<View>()
            for (viewId in listOf(R.id.user_email, R.id.user_pwd, R.id.user_confrim_pwd, R.id.user_first_name,
                    R.id.user_last_name, R.id.payment_credit_card_type, R.id.payment_credit_card_expire_month,
                    R.id.payment_credit_card_number)) {
                val fieldView = findViewById<View>(viewId)
                if (fieldView != null) {
                    views.add(fieldView)
                }
            }

            for (view in views) {

                val field = fragment.layoutConfigs[view.id]
                // A field without a config entry skips every check in this iteration, including
                // the repeated email and password checks.
                field ?: continue

                when (view.id) {
                    R.id.user_pwd ->
                        editTextPwd = findViewById(R.id.user_pwd)
                    R.id.user_confrim_pwd ->
                        editTextUserConfirmPwd = findViewById(R.id.user_confrim_pwd)
                    R.id.user_email ->
                        editTextUserEmail = findViewById(R.id.user_email)
                    R.id.payment_credit_card_type ->
                        creditCardType = (findViewById<View>(R.id.payment_credit_card_type) as Spinner).selectedItem as String
                    // The year is parsed from the year view's selected item text. The month comes
                    // from the month view: selectedItemId for a Spinner, selectedItemPosition for
                    // an EditTextSpinner. Both are compared with Calendar's year and its 0-based
                    // month. Example: in current year Y with month index 5, expiry Y with month 4
                    // fails, Y with month 5 passes, and any year before Y fails.
                    R.id.payment_credit_card_expire_month -> {
                        val month: Int
                        val year = findViewById<View>(R.id.payment_credit_card_expire_month)
                        val yearSpinner =  findViewById<View>(R.id.payment_credit_card_expire_year)

                        val expirationYear = when (yearSpinner) {
                            is Spinner -> {
                                Integer.parseInt(yearSpinner.selectedItem.toString())
                            }
                            else -> {
                                Integer.parseInt((yearSpinner as EditTextSpinner).selectedItem.toString())
                            }
                        }

                        month = when(year){
                            is Spinner -> {
                                year.selectedItemId.toInt()
                            }
                            else -> {
                                (year as EditTextSpinner).selectedItemPosition

                            }
                        }

                        val calendar = Calendar.getInstance()

                        val invalidExpirationDateError = findViewById<View>(R.id.invalid_expiration_date_error_label)

                        if (calendar.get(Calendar.YEAR) > expirationYear ||
                                calendar.get(Calendar.YEAR) == expirationYear && calendar.get(Calendar.MONTH) > month) {
                            isValidationError = true
                            // Without an inline error label, the error appears as an alert dialog.
                            // Otherwise the label text is set, and a passing date clears it.
                            if (invalidExpirationDateError == null) {
                                PressReaderApp.getInstance().getNotificationsManager().createDefaultAlertDialog(
                                        parentView!!, PressReaderApp.getInstance().appContext.getString(R.string.error_dialog_title),
                                        PressReaderApp.getInstance().appContext.getString(R.string.error_expiration_date)).show()
                            } else
                                (invalidExpirationDateError as TextView).setText(R.string.error_expiration_date)
                        } else
                            if (invalidExpirationDateError != null)
                                (invalidExpirationDateError as TextView).text = null
                    }
                }

                // A string resource id, where 0 selects the generic required-field message below.
                val errorCode = field.errorCode

                // When the config's optional flag is set, a visible empty field gets the error and
                // focus, and a filled one has its error cleared. The view must be an EditText or a
                // LabeledEditTextLayout.
                if (field.optional) {
                    val inputView = findViewById<View>(view.id)
                    val editText = if (inputView is EditText) inputView else (inputView as LabeledEditTextLayout).textView

                    val text = editText.text.toString()
                    if (editText.visibility == View.VISIBLE && text.isEmpty()) {
                        editText.requestFocus()
                        fragment.fieldErrorHelper.apply(editText,
                                parentView!!.getString(if (errorCode != 0) errorCode else R.string.error_empty_required))
                        isValidationError = true
                    } else
                        fragment.fieldErrorHelper.apply(editText, null)
                }

                editTextUserEmail?.let {
                    if (!Pattern.matches(
                                    "[a-zA-Z0-9+._%\\-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9" + "][a-zA-Z0-9\\-]{0,25})+", it.text.toString())) {
                        it.requestFocus()
                        fragment.fieldErrorHelper.apply(it, parentView!!.getString(R.string.error_invalid_email))
                        isValidationError = true
                    } else
                    fragment.fieldErrorHelper.apply(it, null)
                }

                // The confirmation must equal the password exactly, and any error is shown on the
                // confirmation field.
                if (editTextPwd != null && editTextUserConfirmPwd != null) {
                    if (editTextPwd.text.toString() != editTextUserConfirmPwd.text.toString()) {
                        editTextUserConfirmPwd.requestFocus()
                        fragment.fieldErrorHelper.apply(editTextUserConfirmPwd,
                                parentView!!.getString(R.string.error_passwords_not_match))

                        isValidationError = true
                    }
                    else {
                        fragment.fieldErrorHelper.apply(editTextUserConfirmPwd, null)
                    }
                }

                // Runs only on the card-number iteration, after the card type was read, because
                // the type comes earlier in the list. Most positions accept # or * as masked
                // digits. Example: Visa needs a leading 4 and 13 or 16 characters in all. An
                // unlisted type leaves isMatched null, which clears the error.
                if (view.id == R.id.payment_credit_card_number && creditCardType != null) {

                    val editTextCCardNumber = findViewById<EditText>(R.id.payment_credit_card_number)
                    val ccardNumber = editTextCCardNumber.text.toString()

                    var isMatched: Boolean? = null
                    when (creditCardType) {
                        "Visa" -> isMatched = Pattern.matches("^4[0-9#*]{12}(?:[0-9]{3})?$", ccardNumber)
                        "MasterCard" -> isMatched = Pattern.matches("^5[1-5][0-9#*]{14}$", ccardNumber)
                        "Amex" -> isMatched = Pattern.matches("^3[47][0-9#*]{13}$", ccardNumber)
                        "Diners Club" -> isMatched = Pattern.matches("^3(?:0[0-5]|[68][0-9#*])[0-9#*]{11}$", ccardNumber)
                        "Discover" -> isMatched = Pattern.matches("^6(?:011|5[0-9]{2})[0-9#*]{12}$", ccardNumber)
                        "JCB" -> isMatched = Pattern.matches("^(?:2131|1800|35\\d{3})[0-9#*]{11}$", ccardNumber)
                    }

                    if (isMatched != null && !isMatched) {
                        findViewById<View>(R.id.payment_credit_card_number).requestFocus()
                        fragment.fieldErrorHelper.apply(editTextCCardNumber,
                                parentView!!.getString(R.string.error_credit_card_number_not_match))
                        isValidationError = true
                    } else {
                        fragment.fieldErrorHelper.apply(editTextCCardNumber, null)
                    }
                }
            }

            if (!isValidationError) {
                // Copies every config entry, including the defaultValues set above, into a new
                // array keyed the same way.
                val profileNodes = SparseArray<RegistrationFieldData>(fragment.layoutConfigs.size()).apply {
                    for (i in 0 until fragment.layoutConfigs.size()) {
                        val key = fragment.layoutConfigs.keyAt(i)
                        put(key, fragment.layoutConfigs[key])
                    }
                }
                with(fragment) {
                    // Cancelling the progress dialog calls viewModel.cancel(). handleResult hides
                    // it when the outcome event arrives.
                    showProgressDialog({ _ -> fragment.viewModel.cancel() }, true)
                    viewModel.onAction(Actions.ProfileConfig(profileNodes))
                }
            }
        }
    }

    override fun onContinue() {
        // When returning to payment, a copy of the fragment's arguments keeps their other extras.
        // Otherwise the bundle starts empty. Either way the four flags are copied, as false when
        // missing.
        with(if (fragment.viewModel.returnToPayment) Bundle(fragment.arguments) else Bundle()) {
            listOf("navigate_to_trial_dialog", "skip_registration_confirmation",
                    "show_onboarding_text", "show_skip_button").forEach {
                putBoolean(it, fragment.arguments?.getBoolean(it, false) ?: false)
            }
            // Passes the fragment's own request code, so the authorization result goes back to the
            // same requester.
            PressReaderApp.getInstance().connectivityMonitor.showAuthorization(fragment.dialogRouter, this,
                    fragment.requestCode)
        }
    }
}
