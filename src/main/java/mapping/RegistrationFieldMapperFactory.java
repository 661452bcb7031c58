package mapping;

import ct.d_2;
import selnevia.RegistrationFieldMapper;

/**
 * Builds a new RegistrationFieldMapper on every get(); INSTANCE is the one shared factory.
 */
public final class RegistrationFieldMapperFactory implements d_2<RegistrationFieldMapper> {

    public static final class InstanceHolder {
        public static final RegistrationFieldMapperFactory INSTANCE = new RegistrationFieldMapperFactory();
    }

    @Override
    public final RegistrationFieldMapper get() {
        return new RegistrationFieldMapper();
    }
}
