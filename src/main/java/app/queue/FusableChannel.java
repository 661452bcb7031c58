package app.queue;

import tz.c_2;

/**
 * Declares nothing itself; joins FusableQueue and c_2 under one type.
 */
public interface FusableChannel<T> extends FusableQueue<T>, c_2 {
}
