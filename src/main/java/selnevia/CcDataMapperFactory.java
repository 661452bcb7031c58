/*
 * Supplies a new CcDataMapper on each get(); InstanceHolder keeps one shared factory, created on
 * its first use.
 */
package selnevia;

import ct.d_2;

public final class CcDataMapperFactory implements d_2 {

    public static final class InstanceHolder {
        public static final CcDataMapperFactory INSTANCE = new CcDataMapperFactory();
    }

    @Override
    public final Object get() {
        return new CcDataMapper();
    }
}
