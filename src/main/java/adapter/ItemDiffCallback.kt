/*
 * Diff callback that casts both items to T, then delegates the identity check to isSameAs and the
 * content check to hasSameContent.
 */
package adapter

import androidx.recyclerview.widget.n_2

class ItemDiffCallback<T : AdapterItem> : n_2.e_2<Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun a(oldItem: Any, newItem: Any): Boolean =
        (oldItem as T).isSameAs(newItem as T)

    @Suppress("UNCHECKED_CAST")
    override fun b(oldItem: Any, newItem: Any): Boolean =
        (oldItem as T).hasSameContent(newItem as T)
}
