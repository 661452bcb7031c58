/*
 * Consumer that ignores its argument; builderOf returns a StringBuilder holding first followed by
 * second.
 */
package io;

public final class NoOpJsonConsumer implements mt.e_2 {
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    @Override
    public void accept(Object arg) {
    }
}
