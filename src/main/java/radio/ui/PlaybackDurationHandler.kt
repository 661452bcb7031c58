/*
 * Takes a playback duration in milliseconds and hands it to the view model in whole seconds.
 */
package radio.ui

import kotlin.jvm.internal.FunctionReferenceImpl

class PlaybackDurationHandler(
    presenter: RadioViewModel
) : FunctionReferenceImpl(1, presenter, RadioViewModel::class.java, "handlePlaybackDurationChanged", "handlePlaybackDurationChanged(I)V", 0), Function1<Any?, Any?> {
    // From interface Function1
    override fun invoke(duration: Any?) {
        val duration = (duration as Number).toInt()
        val presenter = super.receiver as RadioViewModel
        // Integer division truncates, so 90500 becomes 90. That same value is stored as
        // selectedPosition, which RadioProgressHandler uses as the total.
        presenter.selectedPosition = duration / 1000
        presenter.postViewState(radio.ui.PlayerEvent.Duration(duration / 1000))
        return Unit
    }
}
