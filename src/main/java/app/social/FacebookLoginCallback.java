/*
 * Receives the outcome of a Facebook login started by FacebookLoginProvider.logIn and keeps that
 * request's arguments so it can be retried. Every outcome clears the provider's callbackManager,
 * which stops onActivityResult from forwarding later results. A success passes the access token to
 * BaseLoginProvider.completeLogin. An authorization error while a token is still present logs out
 * and restarts the flow through createTask. Other errors reach the listener as their message.
 */
package app.social;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evsanor.pressreader.android.core.Service;

import app.auth.oauth.SignInOption.ResultListener;

import app.catalog2.AccountProviderManager;

import xz.Logger;

public final class FacebookLoginCallback implements FacebookCallback {
    public final FacebookLoginProvider owner;
    public final Service service;
    public final boolean signUp;
    public final ResultListener callback;
    public final Activity activity;
    public final String source;

    public FacebookLoginCallback(final Activity activity, final FacebookLoginProvider owner, final Service service, final ResultListener callback, final String source, final boolean signUp) {
        this.owner = owner;
        this.service = service;
        this.signUp = signUp;
        this.callback = callback;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void onCancel() {
        owner.callbackManager = null;
    }

    @Override
    public final void onError(final FacebookException error) {
        owner.callbackManager = null;
        final Logger.ErrorLog log = Logger.errorLog;
        log.tag("Facebook SDK");
        log.logException(error);
        // Logging out first leaves no current token, so the restarted createTask goes straight to
        // logIn instead of trying a token refresh.
        if((error instanceof FacebookAuthorizationException) && (AccessToken.getCurrentAccessToken() != null)) {
            LoginManager.getInstance().logOut();
            owner.createTask(this.activity, this.service, this.signUp, this.source, this.callback);
        } else {
            this.callback.onError(error.getMessage());
        }
    }

    @Override
    public final void onSuccess(final Object value) {
        final LoginResult loginResult = (LoginResult) value;
        owner.callbackManager = null;
        final String token = loginResult.getAccessToken().getToken();
        // The intent is always signup here, and the signUp flag is passed to completeLogin as a
        // separate argument.
        BaseLoginProvider.completeLogin(service, "facebook", token, AccountProviderManager.AccountIntent.signup, signUp, callback);
    }
}
