/*
 * Joins FusableQueue and b_2 under one type, adding no members.
 */
package app.queue;

import lt.b_2;

public interface ChannelQueue<T> extends FusableQueue<T>, b_2 {
}
