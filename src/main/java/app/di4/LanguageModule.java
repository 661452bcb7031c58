package app.di4;

import android.content.Context;

import java.util.Locale;

/** Supplies the language the app's resources are shown in. */
public final class LanguageModule {
    public Locale locale(Context context) {
        android.os.LocaleList locales = context.getResources().getConfiguration().getLocales();
        return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }
}
