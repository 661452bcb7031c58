/*
 * Kotlin function object that applies FragmentUtils.setup to the FragmentTransaction it receives
 * and returns null.
 */
package app.analytics3;

import app.fragments.FragmentUtils;
import kotlin.jvm.functions.Function1;

public final class FragmentHandler implements Function1 {
    @Override
    public final Object invoke(Object o) {
        androidx.fragment.app.FragmentTransaction target = (androidx.fragment.app.FragmentTransaction) o;
        FragmentUtils.setup(target);
        return null;
    }
}
