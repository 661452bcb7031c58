/*
 * Supplies a new UserInfoParser on each get(); InstanceHolder keeps one shared factory, created on
 * its first use.
 */
package selnevia;

import ct.d_2;

public final class UserInfoParserFactory implements d_2 {

    public static final class InstanceHolder {
        public static final UserInfoParserFactory INSTANCE = new UserInfoParserFactory();
    }

    @Override
    public final Object get() {
        return new UserInfoParser();
    }
}
