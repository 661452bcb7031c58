// Stands for Retrofit's Response (retrofit2.Response, a final class): holds one.
package nn;

public final class Response<T> {

    public final retrofit2.Response<T> response;

    public Response(retrofit2.Response<T> response) {
        this.response = response;
    }
}
