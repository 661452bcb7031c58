package app.queue;

import org.reactivestreams.Subscription;

/**
 * Declares nothing itself; joins FusableQueue and Subscription under one type.
 */
public interface FusableChannel<T> extends FusableQueue<T>, Subscription {
}
