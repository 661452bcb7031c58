// Stands for kotlin-reflect's ClassId (kotlin.reflect.jvm.internal.impl.name.ClassId; kotlin-reflect
// is not served): e = fromString, f = getOuterClassId.
package kw;

public final class b_2 {

    /** Package, with dots, e.g. "kotlin.collections". */
    public final String packageFqName;
    /** Class name within the package, with dots between nested classes, e.g. "Map.Entry". */
    public final String relativeClassName;
    public final boolean local;

    public b_2(String packageFqName, String relativeClassName, boolean local) {
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
        this.local = local;
    }

    /** From the JVM-metadata form "package/path/Outer.Inner". */
    public static b_2 e(String string, boolean isLocal) {
        int slash = string.lastIndexOf('/');
        String packageName = slash < 0 ? "" : string.substring(0, slash).replace('/', '.');
        String className = string.substring(slash + 1);
        return new b_2(packageName, className, isLocal);
    }

    /** The class this one is nested in; null for a top-level class. */
    public b_2 f() {
        int dot = relativeClassName.lastIndexOf('.');
        return dot < 0 ? null : new b_2(packageFqName, relativeClassName.substring(0, dot), local);
    }

    public String asString() {
        return packageFqName.isEmpty() ? relativeClassName : packageFqName.replace('.', '/') + "/" + relativeClassName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof b_2)) {
            return false;
        }
        b_2 other = (b_2) o;
        return packageFqName.equals(other.packageFqName)
                && relativeClassName.equals(other.relativeClassName)
                && local == other.local;
    }

    @Override
    public int hashCode() {
        return (packageFqName.hashCode() * 31 + relativeClassName.hashCode()) * 31 + (local ? 1 : 0);
    }

    @Override
    public String toString() {
        return local ? "/" + asString() : asString();
    }
}
