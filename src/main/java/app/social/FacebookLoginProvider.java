/*
 * Offers Facebook as a sign-in option: fixed resource ids and strings for display, an enabled
 * flag, and two login flows built on the Facebook SDK's LoginManager. createTask and
 * createFragmentTask each create a new CallbackManager, register a callback on it and start a
 * login. The activity's results must then be fed to onActivityResult so the SDK can deliver the
 * outcome to that callback. callbackManager is the state shared by these steps and by
 * FacebookLoginCallback, which clears it when a login ends. Both task methods return null instead
 * of a Disposable.
 */
package app.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;

import app.auth.oauth.SignInOption;

import app.catalog2.AccountProviderManager;

import java.util.ArrayList;

import lt.Disposable;

import app.di4.PressReaderApp;

import xz.Logger;

/* oauth name: "facebook" */
public final class FacebookLoginProvider implements SignInOption {
    /**
     * Starts false, so isAvailable reports the option unavailable until setEnabled(true) is
     * called.
     */
    public boolean enabled;
    /**
     * Replaced at each task start. It is null before the first task and after
     * FacebookLoginCallback handles an outcome, and then onActivityResult drops results.
     */
    public CallbackManager callbackManager;

    @Override
    public boolean isAvailable() {
        return enabled;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getSortKey() {
        return R.drawable.ic_facebook_icon;
    }

    @Override
    public String getName() {
        return PressReaderApp.getInstance().appContext.getString(R.string.onboarding_authorization_facebook);
    }

    @Override
    public String getTitle() {
        return PressReaderApp.getInstance().appContext.getString(R.string.auth_facebook);
    }

    @Override
    public String getId() {
        // The same "facebook" string is the provider name that the login callbacks pass to
        // completeLogin.
        return "facebook";
    }

    @Override
    public int getColor() {
        return R.color.facebook_color;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_facebook;
    }

    @Override
    public int getMenuIconResId() {
        return R.color.fb_color_blue;
    }

    @Override
    public String getDisplayName(final Context context) {
        return context.getString(R.string.onboarding_authorization_facebook_content_description);
    }

    @Override
    public int getOrder() {
        return R.color.white;
    }

    @Override
    public int getLabelResId() {
        return R.color.fb_color_blue;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final CallbackManager manager = callbackManager;
        if(manager != null) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Disposable createTask(final Activity activity, final Service service, final boolean signUp, final String source, final ResultListener callback) {
        // Debug logging in the SDK follows the user setting again at each task start.
        FacebookSdk.setIsDebugEnabled(PressReaderApp.getInstance().getUserSettings().isDebugEnabled());
        // Created before either branch, so logIn registers on it whether it runs now or after a
        // failed token refresh.
        callbackManager = CallbackManager.Factory.create();
        // With a current token, a refresh is tried first. FacebookTokenRefreshCallback either
        // completes the login with the refreshed token or falls back to logIn.
        if(AccessToken.getCurrentAccessToken() != null) {
            AccessToken.refreshCurrentAccessTokenAsync(new FacebookTokenRefreshCallback(activity, this, service, callback, source, signUp));
        } else {
            logIn(activity, service, signUp, source, callback);
        }
        return null;
    }

    @Override
    public void reset() {}

    public void logIn(final Activity activity, final Service service, final boolean signUp, final String source, final ResultListener callback) {
        final LoginManager instance = LoginManager.getInstance();
        // Registers on the manager set by createTask, so logIn relies on that field being
        // assigned. The callback is registered before the login starts so the outcome reaches
        // FacebookLoginCallback.
        instance.registerCallback(callbackManager, new FacebookLoginCallback(activity, this, service, callback, source, signUp));
        final ArrayList<String> permissions = new ArrayList<String>();
        // Only the "email" read permission is requested in this flow.
        permissions.add("email");
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    @Override
    public Disposable createFragmentTask(Activity activity, Service service, ResultListener result) {
        FacebookSdk.setIsDebugEnabled(PressReaderApp.getInstance().getUserSettings().isDebugEnabled());

        callbackManager = CallbackManager.Factory.create();

        // Unlike createTask, this flow skips the token refresh, asks for publish permission and
        // completes with the sharing intent. Its callback does not clear callbackManager.
        LoginManager.getInstance().registerCallback(this.callbackManager,
                new FacebookCallback() {
                    // Cancelling does nothing here: the listener is not told, and callbackManager
                    // stays set.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        final Logger.ErrorLog log = Logger.errorLog;
                        log.tag("Facebook SDK");
                        log.logException(error);
                        if((error instanceof FacebookAuthorizationException) && (AccessToken.getCurrentAccessToken() != null)) {
                            LoginManager.getInstance().logOut();
                            // The retry runs createFragmentTask again, which creates a new manager
                            // and registers a new callback.
                            createFragmentTask(activity, service, result);
                        } else {
                            result.onError(error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        LoginResult res = (LoginResult) object;
                        String token = res.getAccessToken().getToken();

                        // Completes with AccountIntent.sharing and a fixed true for the signUp
                        // argument.
                        BaseLoginProvider.completeLogin(service, "facebook", token, AccountProviderManager.AccountIntent.sharing, true, result);
                    }
                }

        );
        ArrayList<String> permission = new ArrayList<String>();
        permission.add("publish_actions");
        LoginManager.getInstance().logInWithPublishPermissions(activity, permission);

        return null;
    }
}
