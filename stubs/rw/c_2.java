// Stands for kotlin-reflect's DescriptorUtilsKt (kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil; not served):
// f = getClassId.
package rw;

public final class c_2 {
    private c_2() {
    }

    /** The class id of [descriptor]; null for a local class or a descriptor that is not a class. */
    public static kw.b_2 f(Object descriptor) {
        return descriptor instanceof lv.e_2 ? ((lv.e_2) descriptor).getClassId() : null;
    }
}
