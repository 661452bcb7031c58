/*
 * List-dialog item handler that acts only on the first tap. The first click sets a shared flag,
 * dismisses the dialog and has the presenter activate the chosen service using the name, url and
 * token held by the choice context.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.BooleanFlag;

public final class GuardedItemClickListener implements DialogInterface.OnClickListener {
    public final BooleanFlag clicked;
    public final AuthorizationPresenter.ServiceChooser chooser;

    /**
     * The chooser must be a ChoiceContext, because onClick casts it back to one.
     */
    public GuardedItemClickListener(BooleanFlag booleanFlag, ChoiceContext choiceContext) {
        this.clicked = booleanFlag;
        this.chooser = choiceContext;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BooleanFlag booleanFlag = this.clicked;
        // Only the first selection is handled
        if (!((Boolean) booleanFlag.value).booleanValue()) {
            booleanFlag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            ChoiceContext choiceContext = (ChoiceContext) this.chooser;
            AuthorizationPresenter authorizationPresenter = choiceContext.presenter;
            authorizationPresenter.getClass();
            // The clicked index picks the service name; for example, i = 1 picks the second entry
            // in choices.
            String serviceName = (String) choiceContext.choices.get(i);
            authorizationPresenter.activateService(choiceContext.name, choiceContext.url, choiceContext.token, serviceName);
        }
    }
}
