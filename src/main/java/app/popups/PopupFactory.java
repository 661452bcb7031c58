package app.popups;

import app.inject.Provider;

/** Builds a new popup view model on each get(); it takes no dependencies, so one factory serves all. */
public final class PopupFactory implements Provider<PopupViewModel> {
    public static final class Holder {
        public static final PopupFactory instance = new PopupFactory();
    }

    @Override
    public PopupViewModel get() {
        return new PopupViewModel();
    }
}
