package functional;

import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;

import java.io.IOException;

/**
 * Like Runnable, but may throw IOException or InvalidResponseException to the caller.
 */
public interface ThrowingRunnable {
    void run() throws InvalidResponseException, IOException;
}
