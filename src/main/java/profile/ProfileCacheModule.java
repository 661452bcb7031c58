package profile;

import app.cache.ProfileCacheDataSource;
import ct.d_2;

/**
 * Builds a new, empty ProfileCacheDataSource on every get(); INSTANCE is the one shared factory.
 */
public final class ProfileCacheModule implements d_2<ProfileCacheDataSource> {

    public static final class InstanceHolder {
        public static final ProfileCacheModule INSTANCE = new ProfileCacheModule();
    }

    @Override
    public final ProfileCacheDataSource get() {
        return new ProfileCacheDataSource();
    }
}
