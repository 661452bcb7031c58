/*
 * Handles a pick from a list of translation languages for an action dialog. The chosen language is
 * logged for analytics together with the source language, saved as the last used translation
 * language when it changes, and passed to the dialog's language listener if one is set.
 */
package app.actions;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.di4.PressReaderApp;
import app.resources.TranslationLanguages;

public final class TranslationLanguageClickListener implements DialogInterface.OnClickListener {
    public final ActionDialog parent;
    public final List translations;
    public final TranslationLanguages.Language sourceLanguage;

    public TranslationLanguageClickListener(ActionDialog parent, ArrayList translations, TranslationLanguages.Language sourceLanguage) {
        this.parent = parent;
        this.translations = translations;
        this.sourceLanguage = sourceLanguage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // which is the tapped row's index into translations, so the list must be in the same order
        // as the items shown.
        TranslationLanguages.Language selectedLanguage = (TranslationLanguages.Language) translations.get(which);
        PressReaderApp.getInstance().analyticsManager.logTranslation(sourceLanguage.code, selectedLanguage.code);
        // With no current language the old id is empty, so any chosen code counts as new. The
        // comparison ignores case, so switching from "en" to "EN" is not saved.
        String oldLangId = parent.currentLanguage != null ? parent.currentLanguage.code : "";

        final String newLangId = selectedLanguage.code;
        if (!newLangId.equalsIgnoreCase(oldLangId)) {
            PressReaderApp.getInstance().getUserSettings().preferences.edit().putString("last_used_translation_lang", newLangId).apply();
        }

        if (parent.languageListener != null) {
            parent.languageListener.onLanguageSelected(selectedLanguage);
        }
    }
}
