/*
 * Implements mt.a_2 with a run method that does nothing.
 */
package app.analytics3;

public final class NoOpRunnable implements mt.a_2 {
    @Override
    public void run() {
    }
}
