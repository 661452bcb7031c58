/*
 * Builds a new Actions on each get() from three injected providers.
 */
package app.di7;

import app.account.AccountProvider;

import app.startup.AppConfiguration;

import app.startup.UserSettings;

import ct.d_2;

import javax.inject.Provider;

public final class ActionsFactory implements d_2 {
    public final Provider<AccountProvider> accountProvider;
    public final Provider<AppConfiguration> preferencesProvider;
    public final Provider<UserSettings> settingsProvider;

    /**
     * Argument order matters: the first provider feeds settings, the second the account and the
     * third preferences, which is also the order get() passes them to Actions.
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
