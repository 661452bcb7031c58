/*
 * Interface without methods; Holder exposes one public, mutable static slot.
 */
package app.component2;

public interface ComponentHolder {
    final class Holder {
        public static ComponentHolder instance;
    }
}
