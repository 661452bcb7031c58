/*
 * Popup contract: attach to an anchor view, expose its config, and enable or disable its actions.
 */
package app.article.actions;

import android.view.View;

public interface PopupActionsView {
    void attachTo(View anchor);

    PopupActionsConfig getConfig();

    void setActionsEnabled(boolean enabled);
}
