// Stands for kotlin-reflect's ClassDescriptor (kotlin.reflect.jvm.internal.impl.descriptors; not served).
package lv;

public interface e_2 {
    boolean isCompanionObject();
}
