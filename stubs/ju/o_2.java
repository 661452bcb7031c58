// Stands for Kotlin's kotlin.Unit (a final object, so this is its own single value): a = the instance.
package ju;

public final class o_2 {
    public static final o_2 a = new o_2();

    private o_2() {
    }
}
