// A Kotlin metadata class id (kotlin.metadata ClassId) under its hidden name; the caller only imports it
package rw;

public final class c_2 {
    private c_2() {
    }
}
