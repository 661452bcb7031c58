/*
 * Instance provider that returns a new billing manager on each get(), with one shared factory kept
 * in a holder class.
 */
package startup;

import app.settings.InstanceProvider;

public final class ObjectFactory implements InstanceProvider {
    @Override
    public final Object get() {
        return new BillingManager();
    }

    public static final class SingletonHolder {
        public static final ObjectFactory instance = new ObjectFactory();
    }
}
