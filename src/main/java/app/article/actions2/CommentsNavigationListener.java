/*
 * Comments prompt listener that ignores dismissal. On confirmation it navigates from the router
 * fragment of the bar controller's host view, using the navigator from the shared service locator.
 */
package app.article.actions2;

import app.article.actions2.CommentsBarController;

import appcore.ServiceLocator;
import prompts.CommentsPrompt;

public final class CommentsNavigationListener implements CommentsPrompt.Listener {

    public final CommentsBarController view;

    public CommentsNavigationListener(CommentsBarController controller) {
        this.view = controller;
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onConfirmed() {
        ServiceLocator.getInstance().getNavigator().get().navigateFrom(this.view.getHostView().getRouterFragment());
    }
}
