// Hidden name for AndroidX's androidx.recyclerview.widget.DiffUtil; e_2 is DiffUtil.ItemCallback (a = areItemsTheSame, b = areContentsTheSame).
package androidx.recyclerview.widget;

public final class n_2 {

    private n_2() {
    }

    /** Hidden name for DiffUtil.ItemCallback. */
    public abstract static class e_2<T> extends DiffUtil.ItemCallback<T> {

        /** Whether both objects stand for the same item. */
        public abstract boolean a(T oldItem, T newItem);

        /** Whether the item's shown content is unchanged. */
        public abstract boolean b(T oldItem, T newItem);

        @Override
        public final boolean areItemsTheSame(T oldItem, T newItem) {
            return a(oldItem, newItem);
        }

        @Override
        public final boolean areContentsTheSame(T oldItem, T newItem) {
            return b(oldItem, newItem);
        }
    }
}
