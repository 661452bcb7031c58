package app.di7;

import app.account.AccountProvider;

import app.startup.AppConfiguration;

import app.startup.UserSettings;

import ct.d_2;

import iu.a_2;

public final class ActionsFactory implements d_2 {
    public final a_2<AccountProvider> accountProvider;
    public final a_2<AppConfiguration> preferencesProvider;
    public final a_2<UserSettings> settingsProvider;

    /**
     * The order is fixed: the first provider supplies UserSettings, the second AccountProvider,
     * the third AppConfiguration. Raw d_2 arguments are unchecked, so a mix-up shows only at run
     * time.
     */
    public ActionsFactory(d_2 provider, d_2 provider2, d_2 provider3) {
        this.settingsProvider = provider;
        this.accountProvider = provider2;
        this.preferencesProvider = provider3;
    }

    @Override
    public final Object get() {
        return new Actions(this.settingsProvider.get(), this.accountProvider.get(), this.preferencesProvider.get());
    }
}
