/*
 * Handles the Next tap on the consent form: when the app configuration has an alternate sign-in
 * URL, it opens that URL through the navigation controller. Otherwise it copies the sign-in user
 * name into the recovery email field, makes the keyboard action Done with
 * EmailEditorActionListener, and slides the view flipper left to its next child.
 */
package app.authorization

import android.view.View
import android.view.inputmethod.EditorInfo
import databinding.AuthorizationSocialBinding
import app.di4.PressReaderApp
import app.render.StringUtils
import com.guardian.editions.R

class ConsentNextClickListener(
  private val fragment: AuthorizationFragment, private val form: AuthorizationSocialBinding) : View.OnClickListener {

  override fun onClick(v: View?) {
    val url = fragment.viewModel.appConfiguration.autoDownload.alternateSignInUrl

    if (StringUtils.hasText(url)) {
      PressReaderApp.instance().navigationController
        .openUrl(fragment.requireContext(), url)
    } else {
      val tiEmail = form.authorizationRecovery.recoveryUserName
      tiEmail.editText?.setText(fragment.authorizationForm.authorizationUserName.editText?.text)
      tiEmail.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
      tiEmail.editText?.setOnEditorActionListener(EmailEditorActionListener(tiEmail, fragment))
      val context = fragment.requireContext()
      form.viewFlipper.setInAnimation(context, R.anim.slide_left_in)
      form.viewFlipper.setOutAnimation(fragment.requireContext(), R.anim.slide_left_out)
      form.viewFlipper.showNext()
    }
  }
}
