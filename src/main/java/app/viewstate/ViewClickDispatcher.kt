/*
 * Routes one click to one of two actions chosen by TARGET_TYPE, casting TARGET and ARG differently
 * for each case. Type 0 hides the keyboard for an EditTextSpinner, opens its popup sized to the
 * spinner view, then focuses ARG. Any other type opens home on a NavigationHost, with ARG as the
 * fragment.
 */
package app.viewstate

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner
import com.evsanor.pressreader.android.core.RouterFragment
import device.DeviceUtils
import host.NavigationHost

class ViewClickDispatcher(val TARGET_TYPE: Int, val TARGET: Any?, val ARG: Any?)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        when (TARGET_TYPE) {
            0 -> {
                val parent = TARGET as EditTextSpinner
                val textView = ARG as View
                val inputManager = PressReaderApp.getInstance().appContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden using the spinner's edit text window token before the
                // popup appears over it.
                inputManager.hideSoftInputFromWindow(parent.editText.windowToken, 0)
                var width = parent.findViewById<View>(R.id.spinner_view).width
                // Widen the popup for the country and expiry month spinners
                if (!DeviceUtils.isTablet() && (parent.id == R.id.user_credit_card_country || parent.id == R.id.payment_credit_card_expire_month)) {
                    // Example: a 300 px spinner on a phone gives a 480 px popup, while tablets
                    // keep 300 px.
                    width = (width * 1.6).toInt()
                }
                parent.popupWindow.width = width
                parent.popupWindow.show()
                textView.requestFocus()
            }
            else -> {
                (TARGET as NavigationHost).navigation.openHome(ARG as RouterFragment)
            }
        }
    }
}
