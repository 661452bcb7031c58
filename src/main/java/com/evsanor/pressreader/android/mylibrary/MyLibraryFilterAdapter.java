/*
 * Turns a list of IssueItem entries into rows for a RecyclerView, each inflated from one fixed
 * filter-list layout. Callers fill the public items list directly, and every element must be an
 * IssueItem because onBindViewHolder casts it. Each bind resets the row from scratch: the section
 * text is cleared, the divider follows sectionsHidden, the icon and count are made invisible, the
 * supplement indicator is hidden and the title is set to an empty spannable. Row clicks go to a
 * ClickActionListener built from this adapter and the bound item.
 */
package com.evsanor.pressreader.android.mylibrary;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.guardian.editions.R;

import app.library2.ClickActionListener;
import app.library2.IssueItem;
import app.menu.MenuItemHolder;

import java.util.ArrayList;

public final class MyLibraryFilterAdapter extends RecyclerView.Adapter {
    public final ArrayList items = new ArrayList();
    public FilterListener listener;

    public final Context context;
    /**
     * Read only while a row is bound, so changing it shows only after the rows are bound again.
     */
    public boolean sectionsHidden = false;


    public MyLibraryFilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int i) {
        // Every position reports the same id, 0.
        return 0L;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with a null parent, so the layout root's own layout params are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.my_library_filter_list_item, null);
        return new FilterViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FilterViewHolder vh = (FilterViewHolder) holder;
        final IssueItem item = (IssueItem) items.get(i);
        vh.sectionTitleView.setText(null);
        if (sectionsHidden) {
            vh.dividerView.setVisibility(View.GONE);
        } else {
            vh.dividerView.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty(null) is true, so the negation makes the section view GONE on every
        // bind.
        vh.sectionView.setVisibility(!TextUtils.isEmpty(null) ? View.VISIBLE : View.GONE);
        vh.itemView.setOnClickListener(new ClickActionListener(this, item, 0));
        // INVISIBLE rather than GONE keeps the space of the icon and count in the row layout.
        vh.filterItemHolder.getIconView().setVisibility(View.INVISIBLE);
        vh.filterItemHolder.getCountView().setVisibility(View.INVISIBLE);
        SpannableStringBuilder title = new SpannableStringBuilder("");
        vh.supplementIndicatorView.setVisibility(View.GONE);
        vh.filterItemHolder.getTitleView().setText(title, TextView.BufferType.SPANNABLE);
    }

    public interface FilterListener {
    }


    /**
     * Looks up the row's child views once per inflated row; MenuItemHolder gets the same row view
     * and supplies the icon, count and title views.
     */
    public static final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final View sectionView;
        public final View dividerView;
        public final TextView sectionTitleView;
        public final TextView supplementIndicatorView;
        public final MenuItemHolder filterItemHolder;

        public FilterViewHolder(View itemView) {
            super(itemView);
            sectionView = itemView.findViewById(R.id.section);
            dividerView = itemView.findViewById(R.id.divider);
            itemView.findViewById(R.id.title_container);
            sectionTitleView = itemView.findViewById(R.id.sectionTitle);
            supplementIndicatorView = itemView.findViewById(R.id.titleSupplementIndicator);
            filterItemHolder = new MenuItemHolder(itemView);
        }
    }
}
