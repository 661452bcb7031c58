/*
 * Instance provider that returns a new banner mapper on each get(). One shared factory is kept in
 * a holder class, created when that class is first used.
 */
package app.hub.mapping;

import app.settings.InstanceProvider;

public final class ParserFactory implements InstanceProvider {
    @Override
    public final Object get() {
        return new BrazeBannerMapper();
    }

    public static final class SingletonHolder {
        public static final ParserFactory instance = new ParserFactory();
    }
}
