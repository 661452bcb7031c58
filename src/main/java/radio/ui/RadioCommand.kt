/*
 * Commands for the radio screen: OpenPlayer and OpenIssue carry their data, Dismiss and Back are
 * singletons, and TtsInstalled holds a fixed command string.
 */
package radio.ui

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

sealed interface RadioCommand {

    class OpenPlayer(val lifecycleOwner: LifecycleOwner, val args: Bundle) : RadioCommand
    class OpenIssue(val cid: String, val date: String) : RadioCommand
    object Dismiss : RadioCommand
    object Back : RadioCommand
    class TtsInstalled : RadioCommand {
        val command = "COMMAND_TTS_INSTALLED"
    }
}
