/*
 * Error path of authorizeDevice: logs the failure, hides progress and picks error_connection for
 * an IOException or error_user_authorization for anything else. A network failure gets a retry
 * dialog whose retry button gets the original credentials through CancelThenLoadListener; other
 * failures get a plain error dialog; with finishOnError the pending request is cancelled instead.
 */
package app.auth;

import androidx.appcompat.app.AlertDialog;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import functional.ThrowingConsumer;
import logging.Logger;

import java.io.IOException;

public final class ServicesErrorHandler implements ThrowingConsumer {
    public final String activationNumber;
    public final String clientNumber;
    public final AuthorizationPresenter presenter;
    public final String userName;

    public ServicesErrorHandler(AuthorizationPresenter presenter, String userName, String activationNumber, String clientNumber) {
        this.presenter = presenter;
        this.userName = userName;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
    }

    @Override
    public final void accept(Object error) {
        Throwable error1 = (Throwable) error;

        AuthorizationPresenter presenter = this.presenter;
        Logger.log(error1);

        presenter.hideProgress();

        boolean isNetworkIssue = error1 instanceof IOException;
        String errorMessage = isNetworkIssue ? presenter.context.getString(R.string.error_connection) :
                presenter.context.getString(R.string.error_user_authorization);

        if (presenter.finishOnError) {
            new AuthorizationException(errorMessage, error1);
            presenter.cancelRequests();
        } else if (isNetworkIssue) {
            // setCancelable(false) leaves retry and cancel as the only ways out of this dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(presenter.context).setMessage(errorMessage)
                    .setCancelable(false)
                    .setPositiveButton(presenter.context.getString(R.string.btn_retry), new CancelThenLoadListener(presenter, userName,
                            activationNumber, clientNumber))
                    .setNegativeButton(presenter.context.getString(R.string.btn_cancel), new DialogClickHandler(0, presenter));
            builder.show();
        } else {
            presenter.createErrorDialog(R.string.error_dialog_title, errorMessage).show();
        }
    }
}
