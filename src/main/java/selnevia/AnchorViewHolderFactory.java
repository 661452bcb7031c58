/*
 * Supplies a new AnchorViewHolder on each get(); InstanceHolder keeps one shared factory, created
 * on its first use.
 */
package selnevia;

import ct.d_2;

public final class AnchorViewHolderFactory implements d_2 {

    public static final class InstanceHolder {
        public static final AnchorViewHolderFactory INSTANCE = new AnchorViewHolderFactory();
    }

    @Override
    public final Object get() {
        return new AnchorViewHolder();
    }
}
