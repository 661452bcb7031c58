// Hidden name for AndroidX's androidx.lifecycle.ViewModelStoreOwner (a type alias, so real ViewModelStoreOwner instances are f1_2 values).
package androidx.lifecycle

typealias f1_2 = ViewModelStoreOwner
