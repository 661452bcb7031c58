/*
 * Adapter base that lets BaseViewHolder holders release their state through onRecycled before
 * RecyclerView's own recycling step.
 */
package app.reader.views;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapterBase<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    @Override
    public void onViewRecycled(final VH holder)
    {
        if (holder instanceof BaseViewHolder)
        {
            ((BaseViewHolder) holder).onRecycled();
        }
        super.onViewRecycled(holder);
    }
}
