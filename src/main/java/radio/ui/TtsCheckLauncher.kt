/*
 * Ignores its Boolean argument and starts the text-to-speech data check activity under request
 * code 10002.
 */
package radio.ui

import android.content.Intent
import android.speech.tts.TextToSpeech
import timber.log.Timber

class TtsCheckLauncher(private val fragment: RadioFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.apply {
            try {
                // request code for the TTS data check result
                startActivityForResult(Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
                    10002
                )
            } catch (t: Throwable) {
                // Any failure to start the check, such as no activity able to handle the intent,
                // is only logged.
                Timber.e(t)
            }
        }
    }
}
