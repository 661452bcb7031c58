// Stands for kotlin-reflect's metadata NameResolver (not served): a = getQualifiedClassName, b = getString, c = isLocalClassName.
package hw;

public interface c_2 {
    String a(int index);

    String b(int index);

    boolean c(int index);
}
