// Hidden name for a merged class (R8): an error consumer that logs the Throwable (RxJava 2/3 Consumer), and c(text, number) = text + number.
package com.google.android.gms.internal.measurement;

import timber.log.Timber;

public final class v_2 implements io.reactivex.functions.Consumer<Throwable>,
        io.reactivex.rxjava3.functions.Consumer<Throwable>, functional.ThrowingConsumer<Throwable> {

    public v_2() {
    }

    public static String c(String text, long number) {
        return text + number;
    }

    @Override
    public void accept(Throwable error) {
        Timber.e(error);
    }
}
