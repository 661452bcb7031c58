package app.rx;

/**
 * A running task or observation that can be cancelled.
 */
public interface Subscription extends io.reactivex.disposables.Disposable {
}
