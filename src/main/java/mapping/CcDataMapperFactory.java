package mapping;

import ct.d_2;
import selnevia.CcDataMapper;

/**
 * Builds a new CcDataMapper on every get(); INSTANCE is the one shared factory.
 */
public final class CcDataMapperFactory implements d_2<CcDataMapper> {

    public static final class InstanceHolder {
        public static final CcDataMapperFactory INSTANCE = new CcDataMapperFactory();
    }

    @Override
    public final CcDataMapper get() {
        return new CcDataMapper();
    }
}
