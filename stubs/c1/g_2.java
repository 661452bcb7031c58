// Hidden name for Compose UI's androidx.compose.ui.Modifier: t(other) = then(other); a_2.b is the empty Modifier (Modifier.Companion).
package c1;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface g_2 extends Modifier {

    /** then(other): this modifier followed by other. */
    default g_2 t(Modifier other) {
        return a_2.of(then(other));
    }

    /** Holder of the empty modifier, and of the view of any Modifier as a g_2. */
    final class a_2 {

        /** The empty modifier (Modifier.Companion). */
        public static final g_2 b = of(Modifier.Companion);

        private a_2() {
        }

        public static g_2 of(Modifier modifier) {
            return modifier instanceof g_2 ? (g_2) modifier : new Of(modifier);
        }
    }

    /** A g_2 that is exactly the given Modifier. */
    final class Of implements g_2 {

        public final Modifier modifier;

        Of(Modifier modifier) {
            this.modifier = modifier;
        }

        @Override
        public <R> R foldIn(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
            return modifier.foldIn(initial, operation);
        }

        @Override
        public <R> R foldOut(R initial, Function2<? super Element, ? super R, ? extends R> operation) {
            return modifier.foldOut(initial, operation);
        }

        @Override
        public boolean any(Function1<? super Element, Boolean> predicate) {
            return modifier.any(predicate);
        }

        @Override
        public boolean all(Function1<? super Element, Boolean> predicate) {
            return modifier.all(predicate);
        }

        @Override
        public Modifier then(Modifier other) {
            return modifier.then(other);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Of && ((Of) other).modifier.equals(modifier);
        }

        @Override
        public int hashCode() {
            return modifier.hashCode();
        }
    }
}
