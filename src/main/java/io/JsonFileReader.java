/*
 * Callable that reads a file from the app's private storage by name and parses its text as JSON;
 * call throws FileNotFoundException when the file is missing.
 */
package io;

import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

import app.di4.PressReaderApp;
import util.StreamUtils;

public final class JsonFileReader implements Callable {
    public final String fileName;

    public JsonFileReader(final String fileName) {
        this.fileName = fileName;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        return new JsonParser().parse(StreamUtils.readStream(PressReaderApp.getInstance().appContext.openFileInput(this.fileName)).toString());
    }
}
