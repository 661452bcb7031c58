/*
 * Hands out a new, empty NewspaperViewModel on every get() call, and InstanceHolder keeps one
 * shared factory instance.
 */
package app.checkout;

import app.settings.Provider;

public final class NewspaperViewModelFactory implements Provider {
    public static final class InstanceHolder {
        public static final NewspaperViewModelFactory INSTANCE = new NewspaperViewModelFactory();
    }

    @Override
    public final Object get() {
        return new NewspaperViewModel();
    }
}
