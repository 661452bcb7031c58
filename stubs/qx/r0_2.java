// Stands for kotlinx.coroutines' Dispatchers: a = Default, b = IO.
package qx;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class r0_2 {
    private r0_2() {
    }

    public static final CoroutineDispatcher a = Dispatchers.getDefault();

    public static final CoroutineDispatcher b = Dispatchers.getIO();
}
