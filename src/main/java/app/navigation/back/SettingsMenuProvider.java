package app.navigation.back;

import repository.SettingsRepository;

import ct.d_2;

import iu.a_2;

public final class SettingsMenuProvider implements d_2 {
    public final a_2<SettingsRepository> presenterProvider;

    public SettingsMenuProvider(d_2 provider) {
        this.presenterProvider = provider;
    }

    /**
     * Each call builds a new SettingsViewModel around a SettingsPresenter obtained from the
     * provider.
     */
    @Override
    public final Object get() {
        return new SettingsViewModel(this.presenterProvider.get());
    }
}
