/*
 * Interface mapping an Activity to a Flow; the nested holder's static block resolves the Kotlin
 * class and stores h_2.a in b.
 */
package androidx.window.layout;

import android.app.Activity;

import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.Flow;

public interface b0_2 {
    a_2 a = a_2.a;

    Flow a(Activity activity);

    final class a_2 {
        public static final a_2 a = new a_2();
        public static final h_2 b;

        static {
            Reflection.getOrCreateKotlinClass(b0_2.class).getSimpleName();
            b = h_2.a;
        }
    }
}
