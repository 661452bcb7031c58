// Hidden name for AndroidX's androidx.lifecycle.HasDefaultViewModelProviderFactory (a type alias, so real HasDefaultViewModelProviderFactory instances are i_2 values).
package androidx.lifecycle

typealias i_2 = HasDefaultViewModelProviderFactory
