/*
 * Runs the device and account authorization flows for the UI. Each entry point (activateService,
 * fetchServices, authorizeDevice, authorizeCurrentService) shows progress, runs its task on the io
 * scheduler, delivers results on the main thread and keeps its subscription in
 * servicesSubscription, which cancelRequests disposes. Failures become localized messages in
 * AlertDialogs whose buttons retry, cancel or open other flows, with listener classes calling back
 * into the presenter's public fields and methods. A chosen service reaches the caller through
 * notifyResult, possibly after confirmInternalMemory asks about internal storage.
 */
package app.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.analytics4.ServiceConsumer;
import app.callbacks3.ModeCancelListener;
import app.catalog.loaders.ServiceInfoCallable;
import app.catalog.loaders.StatusCodes;
import app.catalog.loaders.XmlRequest;
import app.core.BasePresenter;
import app.core.BooleanFlag;
import app.core.StorageUtils;
import app.di4.ComponentHolder;
import app.di4.PressReaderApp;
import app.navigation.NavigationController;
import app.startup.Cache;
import app.startup.UserSettings;
import disposables.Disposables;
import functional.ThrowingRunnable;
import logging.Logger;
import observers.ErrorConsumerObserver;
import operators.MappedSingle;
import operators.ObservedSingle;
import operators.OnErrorSingle;
import operators.OnSuccessSingle;
import operators.OperationRequest;
import operators.SubscribedSingle;
import reactive.Single;
import schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

public class AuthorizationPresenter extends BasePresenter {


    public interface AuthSession {}

    /** What a service chooser dialog acts on when the user picks a service. */
    public interface ServiceChooser {}

    @Inject
    public AuthorizationManager accountManager;

    @Inject
    public UserSettings preferences;

    @Inject
    public NavigationController session;

    @Inject
    public Cache deviceRegistry;

    @Inject
    public ServiceManager serviceManager;

    /**
     * Receives the outcome of notifyResult; while it is null the result is dropped, though busy is
     * still cleared.
     */
    public ServiceSelectionListener resultListener;
    public ProgressListener progressListener;
    public final ServiceHolder serviceChooser;
    /**
     * Holds only the latest subscription: each entry point overwrites it, so cancelRequests
     * disposes just the most recent request.
     */
    public ErrorConsumerObserver servicesSubscription;
    /**
     * When non-empty, fetchServices loads service info for this user instead of loading artifacts.
     */
    public String userName;
    /**
     * Starts null; confirmInternalMemory and both memory dialog listeners pass it to notifyResult
     * as is.
     */
    public Service selectedService;
    /**
     * Set to false by the constructor; when true, error paths cancel requests instead of showing
     * dialogs.
     */
    public final boolean finishOnError;
    public final boolean interactive;
    public boolean busy;

    public AuthorizationPresenter(Context context, boolean interactive) {
        super(context);
        this.interactive = interactive;
        this.finishOnError = false;
        this.busy = false;
        this.selectedService = null;
        // ServicesLoadedHandler reads the chooser dialog's context from this holder's presenter
        // field.
        this.serviceChooser = new ServiceHolder(this);
        PressReaderApp.getInstance();
        // Fills the @Inject fields, which every method reading serviceManager or preferences
        // relies on.
        ComponentHolder.component.inject(this);
    }

    /**
     * Handles device authorization failures. An IOException gives error_connection; a
     * ResponseException gives its code, a colon and its message, or error_device_authorization
     * when the message is empty, so code 409 with no message gives "409: " plus that text; any
     * other Exception gives error_device_authorization; a Throwable that is not an Exception gives
     * an empty string and never a dialog. Network errors get a retry dialog without sign-in and
     * other Exceptions one with sign-in, unless finishOnError cancels requests instead.
     */
    public static void onDeviceAuthorizationError(AuthorizationPresenter presenter, Throwable error) {
        presenter.busy = false;
        presenter.hideProgress();
        Logger.tree.tag("DeviceAuthorization");
        Logger.tree.error(error);

        boolean isNetworkIssue = error instanceof IOException;
        Context context = presenter.context;
        String errorMessage;
        if (isNetworkIssue) {
            errorMessage = context.getString(R.string.error_connection);
        } else if (error instanceof ResponseException) {
            String message = error.getMessage();
            String details = TextUtils.isEmpty(message) ? context.getString(R.string.error_device_authorization) : message;
            errorMessage = ((ResponseException) error).code + ": " + details;
        } else if (error instanceof Exception) {
            errorMessage = context.getString(R.string.error_device_authorization);
        } else {
            errorMessage = "";
        }

        if (presenter.finishOnError) {
            new AuthorizationException(errorMessage, error);
            presenter.cancelRequests();
        } else if (isNetworkIssue) {
            presenter.showRetryDialog(errorMessage, false);
        } else if (error instanceof Exception) {
            presenter.showRetryDialog(errorMessage, true);
        }
    }

    /**
     * Registers the device for one named service; RegisterServiceTask gets both the Service looked
     * up by that name and the name itself. CommentAddConsumer sits on the request's error path and
     * DeviceLimitHandler, holding the credentials and name, is the observer's error handler;
     * success reaches ServiceLoadConsumer on the main thread. ServicesLoadedHandler calls this
     * when exactly one service can be activated.
     */
    public final void activateService(String userName, String activationNumber, String clientNumber, String serviceName) {

        if (progressListener != null) {
            progressListener.onShow();
        }

        Service service = serviceManager.getService(serviceName);
        RegisterServiceTask task = new RegisterServiceTask(this, service, serviceName, userName, activationNumber, clientNumber);
        OperationRequest request = new OperationRequest<>(task);
        CommentAddConsumer onError = new CommentAddConsumer(this, serviceName, 0);

        Single single = new OnErrorSingle<>(request, onError).subscribeOn(Schedulers.io)
                .observeOn(uithread.Schedulers.main());

        ServiceLoadConsumer onSuccess = new ServiceLoadConsumer(0, this);

        ErrorConsumerObserver subscription = new ErrorConsumerObserver<>(onSuccess,
                new DeviceLimitHandler(this, userName, activationNumber, clientNumber, serviceName));
        single.subscribe(subscription);
        this.servicesSubscription = subscription;
    }

    /**
     * With a non-empty userName, ServiceInfoCallable's result passes through
     * ServiceActivationMapper before UiUpdateConsumer gets it, and errors go to
     * ErrorToastConsumer; with a null or empty userName, ArtifactLoadTask's result goes to
     * ServiceLoadConsumer. handleError passes this method as the network retry action.
     */
    public final void fetchServices() {
        if (progressListener != null) {
            progressListener.onShow();
        }

        if (!TextUtils.isEmpty(userName)) {
            ServiceInfoCallable task = new ServiceInfoCallable(userName);
            SubscribedSingle request = new OperationRequest<>(task).subscribeOn(Schedulers.io);
            ServiceActivationMapper mapper = new ServiceActivationMapper(this);
            Single single = new MappedSingle<>(request, mapper)
                    .observeOn(uithread.Schedulers.main());

            UiUpdateConsumer onSuccess = new UiUpdateConsumer(0, this);

            ErrorConsumerObserver subscription = new ErrorConsumerObserver<>(onSuccess, new ErrorToastConsumer(0, this));
            single.subscribe(subscription);
            servicesSubscription = subscription;
            return;
        }

        ArtifactLoadTask artifactLoadTask = new ArtifactLoadTask(this);
        Single single = new OperationRequest<>(artifactLoadTask)
                .subscribeOn(Schedulers.io)
                .observeOn(uithread.Schedulers.main());

        ServiceLoadConsumer onSuccess = new ServiceLoadConsumer(0, this);
        app.analytics5.ConsumerAdapter onError = new app.analytics5.ConsumerAdapter(3, this);

        ErrorConsumerObserver subscription = new ErrorConsumerObserver<>(onSuccess, onError);
        single.subscribe(subscription);
        servicesSubscription = subscription;
    }

    /**
     * Posts an unregister request for the current service after logging it, or "Service is null.",
     * and the number of known services. A null userName falls back to the service's userName, or
     * to accountName when that is null or empty; an empty userName argument is sent as given. No
     * progress is shown and servicesSubscription is left unchanged.
     */
    public final void unregisterDevice(String activationNumber, String clientNumber, String userName) {

        Logger.tree.tag("AuthorizationChecker");
        Logger.tree.debug(serviceManager.getCurrentService() != null ? serviceManager.getCurrentService().toString() : "Service is null.");

        String servicesCount = "mServiceManager.getServicesCount() == " + serviceManager.services.size();
        Logger.tree.tag("AuthorizationChecker");
        Logger.tree.debug(servicesCount);

        Service service = serviceManager.getCurrentService();
        XmlRequest request = new XmlRequest("unregister", false);
        request.secure = false;
        // fall back to the service's own account when no user name is given
        if (userName == null) {
            String serviceUserName = service.userName;
            if (serviceUserName != null && !serviceUserName.isEmpty()) {
                userName = service.userName;
            } else {
                userName = service.accountName;
            }
        }
        // Every value is HTML-encoded, so "a&b" becomes "a&amp;b". A null value is sent as the
        // text "null".
        request.body = "<service-name>" + xmlText(service.name) + "</service-name><authentication><user-name>" + xmlText(userName)
                + "</user-name><activation-number>" + xmlText(activationNumber) + "</activation-number><client-number>"
                + xmlText(clientNumber) + "</client-number></authentication>";
        request.execute(service, null);
    }

    private static String xmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * First step of device authorization: FetchServiceMapTask yields a map from service name to
     * display name. ServicesLoadedHandler and ServicesErrorHandler both get the same credentials,
     * so the first can activate a service and the second can pass them to its retry button.
     */
    public void authorizeDevice(String userName, String activationNumber, String clientNumber) {
        if (progressListener != null) {
            progressListener.onShow();
        }

        FetchServiceMapTask task = new FetchServiceMapTask(this, userName, activationNumber, clientNumber);
        Single single = new OperationRequest<>(task).subscribeOn(Schedulers.io)
                .observeOn(uithread.Schedulers.main());

        ServicesLoadedHandler onSuccess = new ServicesLoadedHandler(this, userName, activationNumber, clientNumber);
        ErrorConsumerObserver subscription = new ErrorConsumerObserver<>(onSuccess, new ServicesErrorHandler(this, userName, activationNumber, clientNumber));
        single.subscribe(subscription);
        this.servicesSubscription = subscription;
    }

    /**
     * Errors from FetchServiceTask first reach ServiceErrorConsumer with the current service; a
     * success goes to ServiceConsumer in mode 4; errors reaching the outer OnErrorSingle go to
     * LoadErrorHandler with the service argument and activation number. The final observer's error
     * handler, IgnoreErrorHandler, does nothing, so all error handling lives in the consumers
     * attached earlier.
     */
    public final void authorizeCurrentService(String service, String activationNumber) {
        if (progressListener != null) {
            progressListener.onShow();
        }

        Service currentService = serviceManager.getCurrentService();
        FetchServiceTask task = new FetchServiceTask(this, currentService, service, activationNumber);
        OperationRequest request = new OperationRequest<>(task);
        ServiceErrorConsumer onError = new ServiceErrorConsumer(this, currentService);

        ObservedSingle observed = new OnErrorSingle<>(request, onError).subscribeOn(Schedulers.io)
                .observeOn(uithread.Schedulers.main());

        ServiceConsumer onSuccess = new ServiceConsumer(4, this);
        OnSuccessSingle withSuccess = new OnSuccessSingle<>(observed, onSuccess);
        Single single = new OnErrorSingle<>(withSuccess, new LoadErrorHandler(this, service, activationNumber));

        ErrorConsumerObserver subscription = new ErrorConsumerObserver<>(new ServiceNoOpConsumer(), new IgnoreErrorHandler());
        single.subscribe(subscription);
        this.servicesSubscription = subscription;
    }

    /**
     * Hands selectedService to notifyResult at once when finishOnError is set, external storage is
     * writable, or the PressReader.UseInternalMemory preference is already true; otherwise it asks
     * first. isFeedback passes through unchanged.
     */
    public final void confirmInternalMemory(boolean isFeedback) {
        hideProgress();

        if (finishOnError || StorageUtils.externalWritable
                || preferences.prefs.getBoolean("PressReader.UseInternalMemory", false)) {
            notifyResult(selectedService, isFeedback);
            return;
        }

        // Free internal space in whole megabytes, truncated: 157,286,400 bytes / 1,048,576 gives
        // 150, and so does 157,286,401.
        long memAvailable = StorageUtils.getStorageBytes(StorageUtils.getInternalDir(context), false)/(1024*1024);
        String message = context.getString(R.string.dlg_confirm_use_internal_memory, Long.toString(memAvailable));

        // One guard shared by both buttons; each listener acts only while it is false, so a double
        // tap cannot report twice, and the dialog is not cancelable, so a button must decide.
        final BooleanFlag answer = new BooleanFlag<>(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.btn_yes, new UseInternalMemoryListener(this, answer, isFeedback))
                .setNegativeButton(R.string.btn_no, new UseExternalMemoryListener(this, answer, isFeedback))
                .show();
    }
    /**
     * With allowSignIn the neutral button is sign-in and the message is
     * error_device_authorization_signin, a newline, then message; otherwise the neutral button is
     * feedback and the message stands alone. CancelDismissListener, DismissListener and
     * DismissOnClickListener3 act only while retryConfirmed is false and then set it, so only the
     * first of them acts. Any exception while building or showing is logged and dropped.
     */
    public final void showRetryDialog(String message, final boolean allowSignIn) {
        final Context context = this.context;
        final BooleanFlag retryConfirmed = new BooleanFlag<>(false);

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.error_device_authorization)
                    .setOnCancelListener(new CancelDismissListener(this, retryConfirmed))
                    .setPositiveButton(context.getString(R.string.btn_retry), new ActionClickListener(0, this,
                            retryConfirmed))
                    .setNegativeButton(context.getString(R.string.btn_cancel), new DismissListener(this, retryConfirmed));

            if (allowSignIn) {
                    builder.setNeutralButton(R.string.sing_in, new DismissOnClickListener3(this, retryConfirmed))
                    .setMessage(context.getString(R.string.error_device_authorization_signin)
                                + "\n" + message);
            } else {
                builder.setNeutralButton(R.string.pref_feedback, new FeedbackDialogClickListener(this,  retryConfirmed))
                        .setMessage(message);
            }

            builder.show();
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    /**
     * Error path of the services and artifacts fetch: shown as an authorization error; a retry
     * after a network failure fetches them again.
     */
    public static void handleError(AuthorizationPresenter presenter, Throwable error) {
        presenter.handleAuthError(error, presenter::fetchServices);
    }

    /**
     * Handles account authorization failures; checkStatus is what the retry button of the
     * network-error dialog runs. IOException gives error_connection; a non-ResponseException gives
     * error_user_authorization; codes 200 and 201 get their own strings; code 0, a code in
     * StatusCodes.knownCodes or an empty description gives error_user_authorization; any other
     * code shows the server's description, so code 999 with description "Try later", not in
     * knownCodes, shows "Try later".
     */
    public final void handleAuthError(Throwable error, ThrowingRunnable checkStatus) {
        Logger.tree.tag("Authorization");
        Logger.tree.error(error);

        hideProgress();

        Context context = this.context;
        boolean isNetworkIssue = error instanceof IOException;
        String errorMessage;
        if (isNetworkIssue) {
            errorMessage = context.getString(R.string.error_connection);
        } else if (!(error instanceof ResponseException)) {
            errorMessage = context.getString(R.string.error_user_authorization);
        } else {
            ResponseException responseException = (ResponseException) error;
            switch (responseException.code) {
                case 200:
                    errorMessage = context.getString(R.string.error_response_200);
                    break;
                case 201:
                    errorMessage = context.getString(R.string.error_response_201);
                    break;
                default: {
                    errorMessage = responseException.description;
                    boolean hasError = !TextUtils.isEmpty(errorMessage);
                    switch (responseException.code) {
                        case 0:
                            errorMessage = context.getString(R.string.error_user_authorization);
                            break;
                        default:
                            if (StatusCodes.knownCodes.contains(responseException.code)) {
                                errorMessage = context.getString(R.string.error_user_authorization);
                            } else if (!hasError) {
                                errorMessage = context.getString(R.string.error_user_authorization);
                            }
                            break;
                    }
                }
            }
        }

        // With finishOnError nothing is shown and requests are cancelled; an IOException gets
        // retry, which runs checkStatus, or cancel; code 200 gets an OK dialog; code 201 gets a
        // manage-devices dialog only for a DeviceLimitException and otherwise nothing; other codes
        // and other errors get a non-cancelable retry or cancel dialog.
        if (finishOnError) {
            new AuthorizationException(errorMessage, error);
            cancelRequests();
        } else if (isNetworkIssue) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(errorMessage)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.btn_retry), new DialogActionListener(0, checkStatus))
                    .setNegativeButton(context.getString(R.string.btn_cancel), new CancelAndStopListener(this));
            builder.show();
        } else if (error instanceof ResponseException) {
            ResponseException responseException = (ResponseException) error;
            switch(responseException.code){
                case 200:
                    createErrorDialog(R.string.error_dialog_title, errorMessage).show();
                    break;
                case 201:
                    if(responseException instanceof DeviceLimitException){
                        // The OK button from createErrorDialog is replaced by manage devices,
                        // which receives the exception's device list.
                        AlertDialog.Builder builder = createErrorDialog(R.string.error_access_not_available, errorMessage)
                                .setPositiveButton(R.string.manage_devices,
                                        new DialogDataClickListener(0, this, ((DeviceLimitException) responseException).devices))
                                .setNegativeButton(R.string.btn_cancel, new DismissAndNotifyListener(this))
                                .setOnCancelListener(new DismissOnCancelListener(this));
                        builder.show();
                    }
                    break;
                default:
                    AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(errorMessage)
                            .setCancelable(false)
                            .setPositiveButton(context.getString(R.string.btn_retry), new DismissOnClickListener(0))
                            .setNegativeButton(context.getString(R.string.btn_cancel), new ModeCancelListener(1, this));
                    builder.show();
                    break;
            }
        } else {
            Logger.log(error);
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(context.getString(R.string.error_user_authorization))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.btn_retry), new DismissCommentsListener(0))
                    .setNegativeButton(context.getString(R.string.btn_cancel), new CancelAndStopListener2(this));
            builder.show();
        }
    }

    /**
     * Returns the builder unshown so callers can add or replace buttons before show(); a later
     * setPositiveButton replaces the OK button set here.
     */
    public final AlertDialog.Builder createErrorDialog(int title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.btn_ok),
                        new DismissOnClickListener2(0));
    }

    /**
     * Clears busy even when no listener is set; the service may be null, as selectedService starts
     * that way.
     */
    public final void notifyResult(final Service service, final boolean isFeedback) {
        this.busy = false;
        if (this.resultListener != null) {
            this.resultListener.onServiceSelected(service, isFeedback);
        }
    }

    /**
     * Clears the field after disposing, so a second call does nothing; subscriptions overwritten
     * earlier are not disposed here.
     */
    public void cancelRequests() {
        if (this.servicesSubscription != null) {
            Disposables.dispose(this.servicesSubscription);
            this.servicesSubscription = null;
        }
    }

    public final void hideProgress() {
        if (this.progressListener != null) {
            this.progressListener.onHide();
        }
    }

    /**
     * onShow is called as each entry point starts; onHide through hideProgress on the error and
     * result paths.
     */
    public interface ProgressListener {
        void onShow();
        void onHide();
    }

    /**
     * isFeedback arrives unchanged from confirmInternalMemory's argument.
     */
    public interface ServiceSelectionListener {
        void onServiceSelected(Service service, boolean isFeedback);
    }
}
