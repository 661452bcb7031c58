/*
 * Mirrors playback progress into the fragment's seek bar and time labels. While the lifecycle
 * owner is at least RESUMED, it collects pairs of (elapsed, total) time. The collection stops when
 * the owner drops below RESUMED and starts again on the next resume.
 */
package radio.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class ProgressCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<Pair<Int, Int>>,
    private val fragment: RadioFragment
) {

    suspend fun collect() = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.collect { (newTime, totalTime) ->
            fragment.apply {
                // Elapsed time is applied only if it fits the seek bar; with max 300, a value of
                // 305 leaves the bar and elapsed text untouched, while the duration still updates.
                newTime.takeIf { it <= binding.seekBar.max }?.toInt()?.also {
                    binding.seekBar.progress = it
                    binding.elapsedText.text = RadioFragment.formatTime(it)
                }
                binding.durationText.text = RadioFragment.formatTime(totalTime)
            }
        }
    }
}
