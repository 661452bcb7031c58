// Stands for Compose's Composer (androidx.compose.runtime.Composer): e = startReplaceableGroup,
// E = endReplaceableGroup, f = rememberedValue, A = updateRememberedValue, u = recordSideEffect;
// a_2.a = Composer.Empty.
package q0;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface k_2 extends Composer {

    default void e(int key) {
        startReplaceableGroup(key);
    }

    default void E() {
        endReplaceableGroup();
    }

    default Object f() {
        return rememberedValue();
    }

    default void A(Object value) {
        updateRememberedValue(value);
    }

    default void u(Function0<Unit> effect) {
        recordSideEffect(effect);
    }

    final class a_2 {
        private a_2() {
        }

        /** The value of a slot nothing has been remembered in. */
        public static final Object a = Composer.Companion.getEmpty();
    }
}
