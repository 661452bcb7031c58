// Reactive Streams' Subscription (org.reactivestreams.Subscription) under its hidden name
package tz;

public interface c_2 extends org.reactivestreams.Subscription {
}
