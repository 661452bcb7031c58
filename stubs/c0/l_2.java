// Hidden name for AndroidX lifecycle's LifecycleOwnerKt.getLifecycleScope: a(owner) is owner.lifecycleScope.
package c0;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

public final class l_2 {

    private l_2() {
    }

    public static LifecycleCoroutineScope a(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
