/*
 * Ignores its Boolean argument and shows an alert dialog. The dialog uses three string resources
 * for its message and button labels, plus three handlers bound to the fragment.
 */
package radio.ui

import com.guardian.editions.R
import app.common.RetryInstallRunnable as DownloadRunnable

class TtsLanguageDialog(private val fragment: RadioFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.apply {
            showAlertDialog(
                getString(R.string.tts_language_not_installed),
                getString(R.string.btn_download),
                getString(R.string.tts_use_english),
                DownloadRunnable(1, this),
                TtsLanguageFallback(this),
                DismissListener(1, this)
            )
        }
    }
}
