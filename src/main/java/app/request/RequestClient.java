package app.request;

/**
 * The client that sends the app's authenticated requests to the content server.
 */
public interface RequestClient {
}
