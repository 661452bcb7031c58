// Hidden name for AndroidX's androidx.lifecycle.LifecycleOwner (a type alias, so real LifecycleOwner instances are s_2 values).
package androidx.lifecycle

typealias s_2 = LifecycleOwner
