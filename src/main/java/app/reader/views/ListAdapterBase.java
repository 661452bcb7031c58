/*
 * Base ListAdapter that treats a null list and an empty list alike, submitting null for both.
 */
package app.reader.views;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ListAdapterBase<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH>
{
    @Override
    public final void submitList(final List<T> list)
    {
        if (list == null || list.size() == 0)
        {
            super.submitList(null);
        }
        else
        {
            super.submitList(list);
        }
    }

    /**
     * failConstruction runs before the superclass constructor, so no instance is ever made this
     * way.
     */
    public ListAdapterBase()
    {
        super(failConstruction());
    }

    /**
     * The usable constructor; the callback decides item and content equality when lists are
     * diffed.
     */
    public ListAdapterBase(final DiffUtil.ItemCallback<T> itemCallback)
    {
        super(itemCallback);
    }

    // the no-argument constructor is unsupported and always throws
    private static DiffUtil.ItemCallback failConstruction()
    {
        throw null;
    }
}
