/*
 * Builds a new SettingsViewModel on each get() from the injected SettingsRepository provider.
 */
package app.navigation.back;

import repository.SettingsRepository;

import ct.d_2;

import javax.inject.Provider;

public final class SettingsMenuProvider implements d_2 {
    public final Provider<SettingsRepository> presenterProvider;

    public SettingsMenuProvider(d_2 provider) {
        this.presenterProvider = provider;
    }

    @Override
    public final Object get() {
        return new SettingsViewModel(this.presenterProvider.get());
    }
}
