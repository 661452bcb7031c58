/*
 * Once audio is reported enabled, this asks the radio service connection to initialise its
 * provider with the issue extras and marks the view model as playing.
 */
package radio.ui

import android.os.Bundle
import com.evsanor.pressreader.android.core.Service
import java.util.Arrays
import kotlin.jvm.internal.Lambda

class StartIssuePlaybackLambda(
    private val viewModel: RadioViewModel,
    private val extras: Bundle
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(isAudioEnabled: Any?) {
        if (isAudioEnabled as Boolean) {
            // When audio is disabled, no keys are read and no command is sent.
            val cid = extras.getString("issue_cid")
            val date = extras.getString("issue_date")
            val serviceName = extras.getString("issue_service_name")

            val service: Service? = viewModel.serviceManager.findService(serviceName)
            if (service != null) {
                val str = String.format("%s%s", *Arrays.copyOf(arrayOf<Any?>(cid, date), 2))
            }

            // The whole extras Bundle goes with the command. Playing is set right after sending,
            // without waiting for a state change from the service.
            viewModel.serviceConnection.sendCommand(extras, "COMMAND_INIT_RADIO_PROVIDER")
            viewModel.postViewState(PlayerEvent.PlaybackState(true))
            viewModel.isPlaying = true
        }
        return Unit
    }
}
