package app.pageslider;

import com.evsanor.pressreader.android.pageslider.PageSliderModel;

import functional.ThrowingConsumer;

import scheduling.Scheduler;

/**
 * Reading the static field loads PageSliderModel's class if that has not yet happened.
 */
public final class SliderSubscriber implements ThrowingConsumer {
    // Only reads the slider's scheduler; the received value is ignored
    @Override
    public final void accept(Object o) {
        Scheduler scheduler = PageSliderModel.scheduler;
    }
}
