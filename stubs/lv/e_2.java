// Stands for kotlin-reflect's ClassDescriptor (kotlin.reflect.jvm.internal.impl.descriptors; not served).
package lv;

public interface e_2 {
    boolean isCompanionObject();

    /** The id of the class described; null for a local class. */
    kw.b_2 getClassId();
}
