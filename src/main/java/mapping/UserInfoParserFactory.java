package mapping;

import ct.d_2;
import selnevia.UserInfoParser;

/**
 * Builds a new UserInfoParser on every get(); INSTANCE is the one shared factory.
 */
public final class UserInfoParserFactory implements d_2<UserInfoParser> {

    public static final class InstanceHolder {
        public static final UserInfoParserFactory INSTANCE = new UserInfoParserFactory();
    }

    @Override
    public final UserInfoParser get() {
        return new UserInfoParser();
    }
}
