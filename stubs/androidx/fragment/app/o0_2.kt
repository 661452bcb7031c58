// Hidden name for AndroidX's androidx.fragment.app.FragmentTransaction (a type alias, so the transactions FragmentManager begins are o0_2 values).
package androidx.fragment.app

typealias o0_2 = FragmentTransaction
