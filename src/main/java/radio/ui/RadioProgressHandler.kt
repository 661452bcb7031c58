/*
 * On each progress tick, pairs the reported progress with a remaining value and emits the pair on
 * the view model's event channel.
 */
package radio.ui

import flows.FlowEmitter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.max

class RadioProgressHandler(
    presenter: RadioViewModel
) : FunctionReferenceImpl(1, presenter, RadioViewModel::class.java, "handleRadioProgressChanged", "handleRadioProgressChanged(I)V", 0), Function1<Any?, Any?> {
    // From interface Function1
    override fun invoke(progressMs: Any?) {
        val progressMs = (progressMs as Number).toInt()
        val presenter = super.receiver as RadioViewModel
        // A selectedPosition of 0 forces 0, and the result never drops below 0. For example,
        // selectedPosition 120 with progress 45 gives 75, and progress 200 gives 0.
        val finalProgress = if (presenter.selectedPosition == 0) 0 else max(0, presenter.selectedPosition - progressMs)
        val pair = Pair(progressMs, finalProgress)
        FlowEmitter.emit(presenter.eventChannel, i0.f_2.a(presenter), pair)
        return Unit
    }
}
