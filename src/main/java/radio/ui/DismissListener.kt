package radio.ui

import com.google.firebase.messaging.v_2

/**
 * The "use English" button of the player's dialogs ([kind] 1, on a [RadioFragment] as [target]):
 * the dialog is already dismissed; the playback service is told to go on with the voice data that
 * is installed, which reads in English.
 */
class DismissListener(private val kind: Int, private val target: Any) : v_2 {
    override fun run() {
        val fragment = target as RadioFragment
        fragment.handleViewAction(RadioCommand.TtsInstalled())
    }
}
