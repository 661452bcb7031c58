/*
 * Answers the translation popup's two events for an article details view. A translation change
 * opens the translation settings screen from the view's base activity. A settings click goes to
 * the view's presenter.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import app.di4.PressReaderApp;
import navigation.NavigationController;
import app.reachability.TranslatedPopup;

public final class ArticleDetailsActions implements TranslatedPopup.TranslatedPopupListener {

    public final ArticleDetailsView articleDetailsView;

    public ArticleDetailsActions(ArticleDetailsView view) {
        this.articleDetailsView = view;
    }

    @Override
    public void onTranslationChanged() {
        PressReaderApp.getInstance().getConnectivityMonitor().openTranslationSettings(NavigationController.NavigatorHelper.getBaseActivity(articleDetailsView.getContext()));
    }

    @Override
    public void onSettingsClicked() {
        articleDetailsView.presenter.openSettings();
    }

}
