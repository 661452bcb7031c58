package app.di4;

import app.inject.Provider;

import navigation.Navigator;

/** Hands out a new navigator from the navigation module on each get(). */
public final class NavigatorFactory implements Provider<Navigator> {
    public final NavigationModule module;

    public NavigatorFactory(NavigationModule module) {
        this.module = module;
    }

    @Override
    public Navigator get() {
        return module.navigator();
    }
}
