package app.core;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.guardian.editions.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the authorization presenter: the screen context, the state its host reads (in progress,
 * silent, the service url and the message to show), and the sign-in prompt that starts device
 * authorization with the entered credentials.
 */
public abstract class BasePresenter extends Cancellable {
    public final Context context;
    public DismissListener dialogCallback;
    public DismissListener dismissListener;
    public Function0<Unit> cancelListener;
    public String errorMessage;
    public String serviceUrl;
    public boolean inProgress;
    public boolean isSilent;

    public BasePresenter(Context context) {
        this.context = context;
    }

    /** Loads the services of the user, or registers the device account when there is none. */
    public abstract void fetchServices();

    /** Fetches the services open to the given credentials and activates one. */
    public abstract void authorizeDevice(String login, String password, String token);

    /** Registers the current service with the given sign-in key. */
    public abstract void authorizeCurrentService(String authKey, String activationNumber);

    public abstract void cancelRequests();

    /**
     * Authorizes the device for its service; a silent run is one its host does not show dialogs
     * for.
     */
    public void authorize(boolean silent) {
        this.isSilent = silent;
        fetchServices();
    }

    /** Authorizes the current service with a key from a sign-in. */
    public void authorize(String authKey, String clientName) {
        authorizeCurrentService(authKey, clientName);
    }

    /**
     * Asks for a login and password, with errorMessage as the prompt. Signing in authorizes the
     * device with them (an empty field asks again); cancelling ends the flow and tells the back
     * handler, the cancel listener and the dismiss listeners.
     */
    public void showLogin() {
        final EditText login = new EditText(context);
        login.setHint(R.string.login_id);
        login.setSingleLine(true);
        login.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText password = new EditText(context);
        password.setSingleLine(true);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        fields.setPadding(padding, 0, padding, 0);
        fields.addView(login);
        fields.addView(password);

        final BooleanFlag<Boolean> answered = new BooleanFlag<>(false);
        new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setTitle(R.string.sing_in)
                .setMessage(errorMessage)
                .setView(fields)
                .setPositiveButton(R.string.sing_in, (dialog, which) -> {
                    if (answered.value) {
                        return;
                    }
                    answered.value = true;
                    String userName = login.getText().toString().trim();
                    String secret = password.getText().toString();
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(secret)) {
                        Toast.makeText(context, TextUtils.isEmpty(userName) ? R.string.error_empty_username
                                : R.string.error_empty_password, Toast.LENGTH_SHORT).show();
                        showLogin();
                        return;
                    }
                    authorizeDevice(userName, secret, null);
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                    if (!answered.value) {
                        answered.value = true;
                        onLoginCancelled();
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (!answered.value) {
                        answered.value = true;
                        onLoginCancelled();
                    }
                })
                .show();
    }

    private void onLoginCancelled() {
        inProgress = false;
        if (backHandler != null) {
            backHandler.onCancelled();
        }
        if (cancelListener != null) {
            cancelListener.invoke();
        }
        if (dialogCallback != null) {
            dialogCallback.onDismiss();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
