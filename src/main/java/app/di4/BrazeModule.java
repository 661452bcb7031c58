package app.di4;

import android.content.Context;

import com.braze.Braze;

/** Supplies the process's Braze instance for a context. */
public final class BrazeModule {
    public Braze braze(Context context) {
        return Braze.getInstance(context);
    }
}
