package app.di4;

import android.content.Context;

/**
 * The app holder under the name its callers use; the inherited static getInstance() returns the
 * one process-wide {@link PressReaderApp}.
 */
public abstract class CoreApp extends PressReaderApp {

    protected CoreApp(Context context) {
        super(context);
    }
}
