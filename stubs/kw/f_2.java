// Stands for kotlin-reflect's Name (kotlin.reflect.jvm.internal.impl.name.Name; kotlin-reflect is not
// served): f = guessByFirstCharacter.
package kw;

public final class f_2 {

    public final String name;
    /** Special names, such as "<init>", are written in angle brackets. */
    public final boolean special;

    private f_2(String name, boolean special) {
        this.name = name;
        this.special = special;
    }

    public static f_2 f(String name) {
        return new f_2(name, name.startsWith("<"));
    }

    public String asString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof f_2 && name.equals(((f_2) o).name) && special == ((f_2) o).special;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + (special ? 1 : 0);
    }

    @Override
    public String toString() {
        return name;
    }
}
