/*
 * Consumer that saves each JSON value to the named file in the app's private storage when persist
 * is true, and does nothing otherwise.
 */
package io;

import com.google.gson.JsonElement;

import java.io.FileOutputStream;
import java.io.IOException;

import app.di4.PressReaderApp;

public final class JsonFileWriter implements io.reactivex.functions.Consumer {
    public final CollectionRepository repository;

    public final String fileName;

    public final boolean persist;

    public JsonFileWriter(final CollectionRepository collectionManager, final boolean persist, final String fileName) {
        this.repository = collectionManager;
        this.persist = persist;
        this.fileName = fileName;
    }

    @Override
    public final void accept(final Object o) throws IOException {
        final JsonElement t = (JsonElement) o;
        if (this.persist) {
            // Mode 0 is Context.MODE_PRIVATE, which overwrites an existing file instead of
            // appending to it.
            final FileOutputStream openFileOutput = PressReaderApp.getInstance().appContext.openFileOutput(this.fileName, 0);
            // getBytes uses the platform's default charset to encode the JSON text.
            openFileOutput.write(t.toString().getBytes());
            openFileOutput.close();
        }
    }
}
