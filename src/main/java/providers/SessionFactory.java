/*
 * Instance provider that returns a new ad-block view holder on each get(), with one shared factory
 * kept in a holder class.
 */
package providers;

import app.settings.InstanceProvider;

public final class SessionFactory implements InstanceProvider {
    @Override
    public final Object get() {
        return new AdBlockViewHolder();
    }

    public static final class SingletonHolder {
        public static final SessionFactory instance = new SessionFactory();
    }
}
