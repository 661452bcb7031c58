package app.menu.callbacks;

import app.inject.Provider;

/** Builds a new menu state holder on each get(); it takes no dependencies, so one factory serves all. */
public final class MenuItemFactory implements Provider<MenuItemHolder> {
    public static final class Holder {
        public static final MenuItemFactory instance = new MenuItemFactory();
    }

    @Override
    public MenuItemHolder get() {
        return new MenuItemHolder();
    }
}
