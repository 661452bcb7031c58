// Stands for kotlin-reflect's DescriptorUtils (kotlin.reflect.jvm.internal.impl.resolve; not served):
// l = isCompanionObject.
package nw;

public final class j_2 {
    private j_2() {
    }

    public static boolean l(Object descriptor) {
        return descriptor instanceof lv.e_2 && ((lv.e_2) descriptor).isCompanionObject();
    }
}
