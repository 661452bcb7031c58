package disposables;

/**
 * Holds the subscriptions of one screen part: clear disposes those held so far and keeps the bag
 * usable, dispose also disposes everything added later.
 */
public final class DisposableBag extends lt.a_2 {
}
