package app.settings;

import app.catalog.loaders.ProfileDefaults;
import app.catalog.loaders.SubscriptionStatusApi;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

/**
 * Reads the user's library profile (the answer of user/library/profile): its outside account's id
 * and provider.
 */
public final class SettingsMapper implements mt.i_2 {
    @Override
    public final Object apply(Object obj) {
        SubscriptionStatusApi.ExternalAccountInfo account = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .fromJson((JsonElement) obj, SubscriptionStatusApi.ExternalAccountInfo.class);
        return new ProfileDefaults(account);
    }
}
