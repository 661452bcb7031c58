// Hidden name for AndroidX's androidx.fragment.app.FragmentActivity (a type alias, so Fragment.getActivity() results are r_2 values).
package androidx.fragment.app

typealias r_2 = FragmentActivity
