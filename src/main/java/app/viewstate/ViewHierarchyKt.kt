/*
 * Saves and restores the state of a ViewGroup's direct children and their subtrees through one
 * shared SparseArray keyed by view id.
 */
package app.viewstate

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.view.children

fun ViewGroup.saveChildrenState(): SparseArray<Parcelable> {
    return SparseArray<Parcelable>().apply { children.forEach { it.saveHierarchyState(this) } }
}

fun ViewGroup.restoreChildrenState(childViewStates: SparseArray<Parcelable>) {
    children.forEach { it.restoreHierarchyState(childViewStates) }
}
