// Hidden name for Kotlin stdlib's comparisons (kotlin.comparisons): a = compareValues (nulls first), b = then (second comparator breaks ties); also constructed as a member-less module instance.
package com.google.android.gms.internal.play_billing;

import java.util.Comparator;

public final class m3_2 {

    public m3_2() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int a(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    public static <T> Comparator<T> b(Comparator<? super T> first, Comparator<? super T> second) {
        return (x, y) -> {
            int result = first.compare(x, y);
            return result != 0 ? result : second.compare(x, y);
        };
    }
}
