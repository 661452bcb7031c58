package app.rx;

/**
 * A set of subscriptions disposed together; its disposed flag is open to callers that decide
 * whether to subscribe again.
 */
public class CompositeDisposable extends lt.CompositeDisposable {
    public CompositeDisposable() {
    }
}
