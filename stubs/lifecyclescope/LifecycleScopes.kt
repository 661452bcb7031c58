// Stands for AndroidX Lifecycle's LifecycleOwnerKt (androidx.lifecycle.LifecycleOwnerKt): of = lifecycleScope.
package lifecyclescope

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object LifecycleScopes {
    @JvmStatic
    fun of(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
