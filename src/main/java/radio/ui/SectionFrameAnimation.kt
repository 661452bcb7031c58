package radio.ui

import android.view.View
import app.ui.extensions.animateToHidden
import kotlinx.coroutines.delay

/** How long a new section's title stays on the player screen before it fades out. */
private const val SECTION_FRAME_SHOWN_MS = 2000L

/** Leaves the just-shown section frame up for a moment, then fades it out of the layout. */
suspend fun RadioFragment.animateSectionFrame(frame: View) {
    delay(SECTION_FRAME_SHOWN_MS)
    frame.animateToHidden()
}
