// AndroidX fragment-ktx's setFragmentResultListener (androidx.fragment.app.FragmentKt) under its hidden name
package z;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class a0_2 {
    private a0_2() {
    }

    /** Listens on the fragment's parent FragmentManager for results under requestKey. */
    public static void c(Fragment fragment, String requestKey, Function2<? super String, ? super Bundle, Unit> listener) {
        FragmentKt.setFragmentResultListener(fragment, requestKey, listener);
    }
}
