package app.social;

import android.app.Activity;
import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.AuthKeyConsumer;

import app.auth.oauth.SignInOption;
import app.catalog.loaders.ExternalAuthRequest;
import app.catalog2.AccountProviderManager;
import auth.AuthApi;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A sign-in with an outside account system, named by its id ([providerName]). The provider signs
 * the user in with that system and hands the token it gets to {@link #completeLogin}, which
 * exchanges it with the service for a sign-in key.
 */
public abstract class BaseLoginProvider implements SignInOption {
    /** The provider's id, as the service and the client configuration name it. */
    public final String providerName;
    private final String title;
    private final String displayName;
    /** Starts false; the client configuration enables the providers it lists. */
    private boolean enabled;

    public BaseLoginProvider(final String id, final String title, final String displayName) {
        this.providerName = id;
        this.title = title;
        this.displayName = displayName;
    }

    @Override
    public String getId() {
        return providerName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public String getDisplayName(final Context context) {
        return displayName;
    }

    @Override
    public boolean isAvailable() {
        return enabled;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /** The sharing sign-in is the provider's sign-in. */
    @Override
    public lt.b_2 createFragmentTask(final Activity activity, final Service service, final ResultListener listener) {
        return createTask(activity, service, false, null, listener);
    }

    @Override
    public void reset() {
    }

    /**
     * Exchanges the provider's [token] with the service (ExternalAuth/AuthorizeToken) for [intent];
     * [signUp] asks to link the provider's account to the service's current one. The answer's key
     * reaches [callback] as an authorization, for a new account too (IsUserNew); a refused token or
     * an answer without a key reaches it as a failure with the service's message, empty when there
     * is none.
     */
    public static void completeLogin(final Service service, final String provider, final String token,
                                     final AccountProviderManager.AccountIntent intent, final boolean signUp,
                                     final ResultListener callback) {
        final AuthApi.ResultListener answer = new AuthApi.ResultListener() {
            @Override
            public void onAuthorized(final String authKey, final boolean isUserNew) {
                callback.onAuthorized(authKey, isUserNew);
            }

            @Override
            public void onFailed(final String message) {
                callback.onFailure(message != null ? message : "", false);
            }
        };
        ExternalAuthRequest.authorizeToken(service, provider, token, intent.name(), signUp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuthKeyConsumer(2, answer), error -> answer.onFailed(((Throwable) error).getMessage()));
    }
}
