package app.presenters;

import app.inject.Provider;

/** Builds a new book presenter on each get(); it takes no dependencies, so one factory serves all. */
public final class BookPresenterFactory implements Provider<BookPresenter> {
    public static final class Holder {
        public static final BookPresenterFactory instance = new BookPresenterFactory();
    }

    @Override
    public BookPresenter get() {
        return new BookPresenter();
    }
}
