/*
 * Supplies a new RegistrationFieldMapper on each get(); InstanceHolder keeps one shared factory,
 * created on its first use.
 */
package selnevia;

import ct.d_2;

public final class RegistrationFieldMapperFactory implements d_2 {

    public static final class InstanceHolder {
        public static final RegistrationFieldMapperFactory INSTANCE = new RegistrationFieldMapperFactory();
    }

    @Override
    public final Object get() {
        return new RegistrationFieldMapper();
    }
}
