package com.evsanor.pressreader.android.publications.view;

import app.catalog.Interest;
import app.publications.ui.BitmapCallback;

/**
 * Holds the publications listener, which stays null until assigned.
 */
public final class PublicationsViewController {

	public final lt.a_2 disposables = new lt.a_2();
	public PublicationsListener listener;

    public interface PublicationsListener {

        void onItemOpened(String path, int position, BitmapCallback callback);

        void onItemSelected(Interest item);

        /** Loads the image at url for the item at position, as {@link #onItemOpened} does. */
        default void loadBitmap(String url, int position, BitmapCallback callback) {
            onItemOpened(url, position, callback);
        }
    }

}
