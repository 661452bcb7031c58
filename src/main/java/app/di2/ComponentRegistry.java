/*
 * Registry type that extends the di4 registry, with a zero constant and one static slot holding a
 * shared instance.
 */
package app.di2;

public interface ComponentRegistry extends app.di4.ComponentRegistry {
    public static final int defaultValue = 0;

    public final class ComponentHolder {
        /**
         * Mutable static with no initializer, so it stays null until code assigns it.
         */
        public static ComponentRegistry instance;
    }
}
