package app.catalog.loaders;

/**
 * The user's library profile on a service (user/library/profile): the outside account that the
 * library is reached through, or null when there is none.
 */
public class ProfileDefaults {
    public final SubscriptionStatusApi.ExternalAccountInfo externalAccount;

    public ProfileDefaults(SubscriptionStatusApi.ExternalAccountInfo externalAccount) {
        this.externalAccount = externalAccount;
    }

    /** The profile taken when it can't be loaded: no outside account. */
    public static final class ErrorFallback extends ProfileDefaults {
        public ErrorFallback() {
            super(null);
        }
    }
}
