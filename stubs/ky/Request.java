// Stands for OkHttp's Request (okhttp3.Request, a final class): its Builder.
package ky;

public final class Request {
    private Request() {
    }

    public static class Builder extends okhttp3.Request.Builder {
        public Builder() {
        }
    }
}
