// OkHttp's HttpLoggingInterceptor (okhttp3.logging.HttpLoggingInterceptor; stand-in, okhttp's logging-interceptor is not served) under its hidden name: b_2 is its Logger, a logs one line
package wy;

public final class a_2 {
    private a_2() {
    }

    /** Where the interceptor writes each line of its log. */
    public interface b_2 {
        void a(String message);
    }
}
