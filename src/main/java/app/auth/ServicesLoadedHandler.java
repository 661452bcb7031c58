/*
 * Success path of authorizeDevice: receives a map from service name to display name and works out
 * which services the user can still activate. A service is skipped only when it is known, active,
 * registered and already tied to the same user name, compared ignoring case. With none left it
 * reports the name as already activated, with exactly one it activates that service directly, and
 * otherwise it lets the user pick from the display names. A null map hides progress and cancels
 * the request.
 */
package app.auth;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import app.core.BasePresenter;
import app.core.BooleanFlag;
import functional.ThrowingConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ServicesLoadedHandler implements ThrowingConsumer {
    public final String activationNumber;
    public final String clientNumber;
    public final AuthorizationPresenter presenter;
    public final String userName;

    public ServicesLoadedHandler(AuthorizationPresenter presenter, String userName, String activationNumber, String clientNumber){
        this.presenter = presenter;
        this.userName = userName;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
    }

    @Override
    public final void accept(Object map) {
        HashMap<String, String> services = (HashMap<String, String>) map;
        AuthorizationPresenter presenter = this.presenter;
        if (services != null) {
            List<String> activatableServices = new ArrayList<>();
            for (String name : services.keySet()) {
                Service service = presenter.serviceManager.getService(name);
                // Example: for names A and B, where A is active, registered and its userName "Jo"
                // matches "jo", only B is kept and activated at once.
                if (service == null || !service.isActive() || !service.userName.equalsIgnoreCase(userName) || !service.registered) {
                    activatableServices.add(name);
                }
            }

            presenter.hideProgress();
            // An empty map fails the size check, so it reaches the chooser branch with an empty
            // list.
            if (services.size() > 0 && activatableServices.isEmpty()) {
                // user has already activated its account on all available services
                String error = presenter.context.getString(R.string.error_user_name_is_already_activated);
                if (presenter.finishOnError) {
                    new AuthorizationException(error);
                    presenter.cancelRequests();
                }
                else {
                    presenter.createErrorDialog(R.string.error_dialog_title, error)
                        .show();
                }
            }
            else if (activatableServices.size() == 1) {
                presenter.activateService(userName, activationNumber, clientNumber, activatableServices.get(0));
            }
            else {
                String[] activatableServiceNames = new String[activatableServices.size()];
                for (int i = 0; i < activatableServices.size(); i++) {
                    // Display names follow activatableServices order, the same list given to
                    // ChoiceContext, so position i names one service in both.
                    activatableServiceNames[i] = services.get(activatableServices.get(i));
                }

                ServiceHolder serviceChooser = presenter.serviceChooser;
                if (serviceChooser != null) {
                    ChoiceContext action = new ChoiceContext(presenter, userName, activationNumber, clientNumber,
                            activatableServices);
                    BasePresenter owner = serviceChooser.presenter;
                    // A fresh guard for each chooser dialog, shared with GuardedItemClickListener.
                    BooleanFlag selected = new BooleanFlag<>(Boolean.FALSE);
                    Context context = owner.context;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
                    builder.setTitle(context.getString(R.string.authorization_select_service))
                            .setItems(activatableServiceNames, new GuardedItemClickListener(selected, action));
                    builder.show();
                }
                else {
                    new AuthorizationException("serviceChooser is null");
                    presenter.cancelRequests();
                }
            }

            return;
        }

        presenter.hideProgress();
        new AuthorizationException("No Services");
        presenter.cancelRequests();
    }
}
