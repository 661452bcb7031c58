package functional;

import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;

import java.io.IOException;

/**
 * Like Runnable, but may throw IOException or InvalidResponseException to the caller. It is an
 * RxJava Action, so it can be handed to the Rx operators directly.
 */
public interface ThrowingRunnable extends io.reactivex.functions.Action {
    void run() throws InvalidResponseException, IOException;
}
