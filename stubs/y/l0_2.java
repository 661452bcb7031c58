// Dagger's null checks (dagger.internal.Preconditions) under a hidden name
package y;

import dagger.internal.Preconditions;

public final class l0_2 {
    private l0_2() {
    }

    /** Preconditions.checkNotNull(reference, errorMessage). */
    public static <T> T a(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    /** Preconditions.checkNotNullFromComponent: a component method returned null. */
    public static <T> T b(T reference) {
        return Preconditions.checkNotNullFromComponent(reference);
    }

    /** Preconditions.checkNotNullFromProvides: a provides method returned null. */
    public static <T> T c(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
