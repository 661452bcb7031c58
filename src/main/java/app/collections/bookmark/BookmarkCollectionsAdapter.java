/*
 * Drives a RecyclerView list for picking the collections a bookmark goes into, with an optional
 * top row that either previews the saved pages or offers a page picker. setCollections splits the
 * list into system and custom collections and seeds the selected and checked sets, which row
 * listeners then update as boxes are ticked. getItemViewType, getItemCount and
 * CollectionViewHolder.bind must agree on the same offsets for the top row, the create-new row and
 * the section header, or rows map to the wrong collections. Subclasses can change editing,
 * selectability, the header title and the collection row holder through the public overridable
 * methods.
 */
package app.collections.bookmark;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article.Issue;
import app.di4.PressReaderApp;
import app.eventbus.EventBus;
import app.events.ListItem;
import app.layout.TypedConsumer;
import app.pages.PageSelectionListener;
import app.pagesets.ArticleSet;
import app.pagesets.PageSetItem;
import app.reader.toolbar.MenuClickListener;
import app.reader.views.BaseViewHolder;
import app.reader.views.RecyclerAdapterBase;
import app.utils.DeviceUtils;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.view.PagesView;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BookmarkCollectionsAdapter extends RecyclerAdapterBase {

    /**
     * True when no page set was passed; the top row then shows the summary (type 4) instead of the
     * page picker (type 3).
     */
    public final boolean hasNoPageSet;
    /**
     * Adds one top row at position 0 and shifts every other row down by one.
     */
    public final boolean hasSummaryRow;
    /**
     * Collections whose box is ticked; unlike selectedCollections, it is not cleared when
     * setCollections runs again, so entries from an earlier list stay in it.
     */
    public final HashSet checkedCollections = new HashSet();
    /**
     * Collections chosen for the bookmark, rebuilt on each setCollections call and kept in step
     * with checkedCollections by the checkbox listener.
     */
    public final HashSet selectedCollections = new HashSet();
    /**
     * Page numbers for the summary row's label and thumbnail, and for the picker when no page set
     * is given; the thumbnail task uses the smallest of them.
     */
    public final Set<Integer> selectedPages;

    public final ArticleSet pageSet;
    public final Issue issue;

    /**
     * Formats the summary row date with a fixed US-locale pattern, while the picker row formats
     * its date with the default locale.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    /**
     * Single picker holder, created once in onCreateViewHolder and handed back for every type 3
     * request.
     */
    public PagesViewHolder pagesViewHolder;
    public List<Collection> collections;
    public boolean hasCustomCollections;
    /**
     * Number of collections of type 1 or 2; the section header row sits right after them.
     */
    public int systemCollectionCount;
    /**
     * Set when the read-later collection was preselected only because no collection came flagged
     * as selected.
     */
    public boolean readLaterAutoAdded;
    /**
     * Holds the thumbnail observers made for summary rows; onBindViewHolder recreates it if it is
     * null.
     */
    public lt.a_2 disposables = new lt.a_2();

    /**
     * Each collection flagged selected goes into both sets, types 1 and 2 are counted as system
     * collections, and any other type marks custom collections as present.
     */
    public final void setCollections(List<Collection> collections) {
        this.collections = collections;
        selectedCollections.clear();
        systemCollectionCount = 0;
        hasCustomCollections = false;
        Collection readLaterCollection = null;
        for (Collection collection : this.collections) {
            if (collection.selected) {
                selectedCollections.add(collection);
                checkedCollections.add(collection);
            }
            if (collection.type == 2 || collection.type == 1) {
                systemCollectionCount++;
            } else {
                hasCustomCollections = true;
            }
            if (collection.id.equals("readlater")) {
                readLaterCollection = collection;
            }
        }
        // Example: a list holding readlater with nothing flagged ends with readlater alone in both
        // sets; if any collection is flagged, readlater keeps its own flag.
        readLaterAutoAdded = readLaterCollection != null && selectedCollections.size() == 0;
        if (readLaterAutoAdded) {
            selectedCollections.add(readLaterCollection);
            checkedCollections.add(readLaterCollection);
        }
    }

    /**
     * setCollections runs before issue, pages and page set are stored, so it must not read those
     * fields.
     */
    public BookmarkCollectionsAdapter(List<Collection> collections,
                                      Issue issue,
                                      Set<Integer> pages,
                                      ArticleSet pageSet,
                                      boolean hasSummaryRow) {
        super();
        setCollections(collections);
        this.issue = issue;
        this.selectedPages = pages;
        this.pageSet = pageSet;
        this.hasNoPageSet = pageSet == null;
        this.hasSummaryRow = hasSummaryRow;
    }

    /**
     * Decides whether the create-new row and the delete and more buttons are shown; always true
     * here.
     */
    public boolean canEditCollections() {
        return true;
    }

    /**
     * Controls the selected icon on each collection row; always false here, so the icon stays
     * hidden.
     */
    public boolean isCollectionSelectable(Collection collection) {
        return false;
    }

    /**
     * String shown on the section header when it sits at the first position after the summary row.
     */
    public int getTitleResId() {
        return R.string.add_to_collection;
    }

    /**
     * Row for one collection, with a tick box, name, item count, divider and optional delete and
     * more buttons.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final TextView amountView;
        public final CheckBox checkBox;
        public final View dividerView;
        public final View deleteButton;
        public final View contentView;
        public final View moreButton;
        public final ImageView selectedIcon;
        /**
         * Lets listeners built with this holder reach the adapter's selection sets.
         */
        final BookmarkCollectionsAdapter adapter = BookmarkCollectionsAdapter.this;

        public static final int DEFAULT_FLAGS = 0;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            this.labelView = itemView.findViewById(R.id.label_name);
            this.amountView = itemView.findViewById(R.id.amount);
            this.dividerView = itemView.findViewById(R.id.divider);
            this.checkBox = itemView.findViewById(R.id.selection);
            this.deleteButton = itemView.findViewById(R.id.delete);
            this.moreButton = itemView.findViewById(R.id.more);
            this.contentView = itemView.findViewById(R.id.content_view);
            this.selectedIcon = itemView.findViewById(R.id.is_selected);
        }

        public void bind(int position) {
            // Maps the row position back to a list index by skipping the create-new row and the
            // summary row, then the section header once past it. Example without a summary row and
            // with two system collections: position 1 gives index 0, position 3 is the header, and
            // position 4 gives 4 - 1 - 1 = index 2. The mapping only fits when types 1 and 2 come
            // before all other types in the list.
            int index = position - 1 - (hasSummaryRow ? 1 : 0);
            if (hasCustomCollections && position > systemCollectionCount + 1) {
                index -= 1;
            }
            final Collection collection = collections.get(index);
            // Writes the current row position onto the model each time the row is bound.
            collection.position = position;
            labelView.setText(collection.name);
            amountView.setText(collection.amount);

            // Read later shows as ticked while readLaterAutoAdded is set, even after it has been
            // removed from checkedCollections.
            boolean checked = checkedCollections.contains(collection) ||
                    (collection.id.equals("readlater") && readLaterAutoAdded);
            checkBox.setChecked(checked);
            int divider = View.VISIBLE;
            // Hides the divider on the first type 3 row that directly follows a type 2 row.
            if (index > 0 && collection.type == 3 &&
                    collections.get(index - 1).type == 2) {
                divider = View.INVISIBLE;
            }
            dividerView.setVisibility(divider);
            // A new listener is attached on every bind, so the tick handler refers to the
            // collection now shown in the reused row.
            checkBox.setOnClickListener(new CheckedCollectionListener(this, collection));

            // Edit controls appear only when editing is allowed, for collections other than id all
            // and not of type 3; the delete button is further limited to type 2.
            if (canEditCollections() && !collection.id.equals("all") && collection.type != 3) {
                deleteButton.setVisibility(collection.type == 2 ? View.VISIBLE : View.GONE);
                deleteButton.setOnClickListener(new MenuClickListener(1, collection));
                moreButton.setOnClickListener(new CollectionClickListener(this, position, collection));
                moreButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            }
            contentView.setOnClickListener(new CollectionClickListener2(this, collection));
            selectedIcon.setVisibility(isCollectionSelectable(collection) ? View.VISIBLE : View.GONE);
        }


        /**
         * Runs when the row body is tapped; empty in this holder.
         */
        public void onBindCollection(Collection collection) {

        }
    }

    /**
     * Page picker row showing the issue line, the pages view and a selection count label.
     */
    public final class PagesViewHolder extends BaseViewHolder {
        public final PagesView pageSetView;
        public final TextView issueView;
        public final TextView pagesCountView;
        public String cachedTitle;

        public PagesViewHolder(View itemView) {
            super(itemView);
            pageSetView = itemView.findViewById(R.id.page_set_view);
            issueView = itemView.findViewById(R.id.issue);
            pagesCountView = itemView.findViewById(R.id.pages);
            pageSetView.setListener(new PageSelectionListener(this));
        }

        @Override
        public final void recycle() {
            pageSetView.subscriptions.d();
        }

        /** Lets go of the page loads; the same as when the list recycles the holder. */
        public final void release() {
            recycle();
        }

        /**
         * Picks one of three labels: none selected, exactly one, or the count put into the plural
         * string, so three pages show the pages_selected text with 3.
         */
        public final void updateSelectionLabel(Set<Integer> pages) {
            if (pages.isEmpty()) {
                pagesCountView.setText(R.string.select_page);
            } else if (pages.size() == 1) {
                pagesCountView.setText(R.string.page_selected);
            } else {
                pagesCountView.setText(PressReaderApp.getInstance().appContext
                        .getString(R.string.pages_selected, String.valueOf(pages.size())));
            }
        }
    }

    /**
     * Summary row showing the page count, title, date and a thumbnail filled in by
     * PageSetThumbnailTask.
     */
    public final class SummaryViewHolder extends BaseViewHolder {
        public final TextView pagesCountView;
        public final TextView titleView;
        public final TextView dateView;
        public final ImageView thumbnailView;
        /**
         * Gives the thumbnail task access to the adapter's selected pages and issue.
         */
        final BookmarkCollectionsAdapter adapter = BookmarkCollectionsAdapter.this;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            pagesCountView = itemView.findViewById(R.id.pages);
            titleView = itemView.findViewById(com.facebook.core.R.id.title);
            dateView = itemView.findViewById(R.id.date);
            thumbnailView = itemView.findViewById(R.id.thumbnail);
        }

        /**
         * Nothing is released here; thumbnail observers are held in the adapter's disposables.
         */
        @Override
        public final void recycle() {

        }
    }

    /**
     * Header row whose label is the item view itself, linked in onCreateViewHolder.
     */
    public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Create-new row whose item view is a plain TextView styled in onBindViewHolder.
     */
    public final class CreateCollectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;

        public CreateCollectionViewHolder(TextView labelView) {
            super(labelView);
            this.labelView = labelView;
        }
    }

    @Override
    public final int getItemCount() {
        // One create-new row, one row per collection, a section header only when custom
        // collections exist, and a top row when hasSummaryRow is set. Example: five collections
        // including custom ones plus a summary row give 1 + 5 + 1 + 1 = 8.
        return 1 + collections.size() + (hasCustomCollections ? 1 : 0)
                + (hasSummaryRow ? 1 : 0);
    }

    @Override
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    // 0 collection, 1 "create new" row, 2 section header, 3 page picker, 4 page set summary
    @Override
    public final int getItemViewType(int position) {
        // Checks run in order, so the top row wins at position 0 and the header check comes before
        // the create-new check. With a summary row and two system collections: 0 is the top row, 1
        // the create-new row, 4 the header, and the rest are collections.
        int offset = hasSummaryRow ? 1 : 0;
        if (position == 0 && hasSummaryRow) {
            return hasNoPageSet ? 4 : 3;
        } else if (hasCustomCollections && position == systemCollectionCount + 1 + offset) {
            return 2;
        } else if (position == offset) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 4:
                return new SummaryViewHolder(inflater.inflate(R.layout.new_pageset_summary, parent, false));
            case 3: {
                // The picker holder is built once and reused, so every type 3 request gets the
                // same view.
                if (pagesViewHolder == null) {
                    pagesViewHolder = new PagesViewHolder(inflater.inflate(R.layout.collection_dialog_pages, parent, false));
                }
                return pagesViewHolder;
            }
            case 2: {
                // Header and create-new rows are built in code from a bare TextView rather than
                // inflated; their styling happens at bind time.
                SectionHeaderViewHolder sectionHeaderViewHolder = new SectionHeaderViewHolder(new TextView(parent.getContext()));
                TextView textView = (TextView) sectionHeaderViewHolder.itemView;
                sectionHeaderViewHolder.labelView = textView;
                return sectionHeaderViewHolder;
            }
            case 1:
                return new CreateCollectionViewHolder(new TextView(parent.getContext()));
            default:
                return createCollectionViewHolder(inflater, parent);
        }
    }

    /**
     * Public so a subclass can supply its own collection row holder.
     */
    public RecyclerView.ViewHolder createCollectionViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CollectionViewHolder(inflater.inflate(R.layout.labels_list_label, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            CreateCollectionViewHolder create = (CreateCollectionViewHolder) holder;
            int textColor = PressReaderApp.getInstance().appContext.getResources().getColor(R.color.colorPrimary);
            TextView labelView = create.labelView;
            labelView.setTextColor(textColor);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            labelView.setText(R.string.create_new_collection);
            labelView.setPadding(DeviceUtils.dpToPx(20), DeviceUtils.dpToPx(16), DeviceUtils.dpToPx(20), DeviceUtils.dpToPx(16));
            // Width matches the parent and height wraps the content.
            labelView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            labelView.setOnClickListener(new CreateCollectionListener());
            // When editing is off, the row stays in the list but is collapsed to zero height and
            // hidden, so the positions of other rows do not change.
            if (canEditCollections()) {
                create.itemView.getLayoutParams().height = -2;
                create.itemView.setVisibility(View.VISIBLE);
            } else {
                create.itemView.getLayoutParams().height = 0;
                create.itemView.setVisibility(View.GONE);
            }
        } else if (holder.getItemViewType() == 2) {
            SectionHeaderViewHolder sectionHeader = (SectionHeaderViewHolder) holder;
            // Uses the title string when the header sits at the first position after the summary
            // row, and the shared string otherwise.
            int resId = position == (hasSummaryRow ? 1 : 0) ? getTitleResId() : R.string.shared;
            String labelText = PressReaderApp.getInstance().appContext.getString(resId);
            labelText = labelText.toUpperCase();
            TextView labelView = sectionHeader.labelView;
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            labelView.setText(labelText);
            labelView.setTextColor(m3.b_2.d_2.a(labelView.getContext(), R.color.colorOnSecondary));
            labelView.setBackgroundColor(m3.b_2.d_2.a(labelView.getContext(), R.color.colorSecondary));
            labelView.setPadding(DeviceUtils.dpToPx(20), DeviceUtils.dpToPx(8), DeviceUtils.dpToPx(20), DeviceUtils.dpToPx(8));
            labelView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        } else if (holder.getItemViewType() == 3) {
            PagesViewHolder pagesViewHolder = (PagesViewHolder) holder;
            Issue issue = this.issue;
            ArticleSet pageSet = this.pageSet;
            String issueStr = "";
            // Prefers the issue title with a default-locale date; without an issue it falls back
            // to the first page set item's title and display date, and stays empty otherwise.
            if (issue != null) {
                issueStr = issue.getTitle().toUpperCase() +
                        ", " + issue.formatDate("dd MMM yyyy", Locale.getDefault());
            } else if (pageSet != null && pageSet.items != null && pageSet.items.get(0) != null) {
                PageSetItem pageSetItem = (PageSetItem) pageSet.items.get(0);
                issueStr = pageSetItem.title.toUpperCase() + ", " + pageSetItem.displayDate;
            }

            pagesViewHolder.issueView.setText(issueStr);
            // A page set's own pages take priority over the pages passed to the constructor.
            Set<Integer> pages = pageSet != null ? pageSet.pages : selectedPages;
            pagesViewHolder.updateSelectionLabel(pages);
            PagesView pageSetView = pagesViewHolder.pageSetView;
            pageSetView.setSelectedPages(pages);
            // Page loading is skipped while the pages view already has a refresh pending.
            if (!pageSetView.pendingRefresh) {
                if (issue != null) {
                    pageSetView.loadPagesForIssue(issue.getId());
                } else {
                    // Without an issue, the pages view loads by an id built from the first page
                    // set item and cached on the holder, so a page set with at least one item is
                    // needed here. Once the id is cached, the early return also skips posting the
                    // ListItem event.
                    if (pagesViewHolder.cachedTitle != null) {
                        pageSetView.loadPagesForIssue(pagesViewHolder.cachedTitle);
                        return;
                    } else {
                        PageSetItem pageSetItem = (PageSetItem) pageSet.items.get(0);
                        // Joins the newspaper id, issue date and two-digit edition around fixed
                        // digits; for example, edition 1 is written as 01.
                        pagesViewHolder.cachedTitle = String.format(Locale.US, "%s%s000000%02d001001",
                                pageSetItem.newspaperId, pageSetItem.issueDate, pageSetItem.edition);
                        pageSetView.loadPagesForIssue(pagesViewHolder.cachedTitle);
                    }
                }
                // Posted only after a load starts from the issue id or from a freshly built id.
                EventBus.INSTANCE.post(new ListItem());
            }
        } else if (holder.getItemViewType() == 4) {
            SummaryViewHolder summaryHolder = (SummaryViewHolder) holder;
            // The count comes from selectedPages even when a page set exists.
            String pagesLabel = PressReaderApp.getInstance().appContext.getString(R.string.count_pages, selectedPages.size());
            summaryHolder.pagesCountView.setText(pagesLabel);
            if (issue != null) {
                summaryHolder.titleView.setText(issue.getTitle());
                summaryHolder.dateView.setText(DATE_FORMAT.format(issue.getDate()));
            }
            // The task runs when the single below is subscribed; its bitmap reaches the holder
            // through a TypedConsumer.
            final PageSetThumbnailTask task = new PageSetThumbnailTask(summaryHolder);

            jt.s_2 single = new wt.p_2<>(task)
                    .p(fu.a_2.c)
                    .j(kt.a_2.a());
            qt.g_2 observer = new qt.g_2<>(new TypedConsumer(3, summaryHolder), ot.a_2.e);
            single.d(observer);

            // Recreated if null before the observer is stored in it.
            if (disposables == null) {
                disposables = new lt.a_2();
            }
            disposables.b(observer);
        } else {
            ((CollectionViewHolder) holder).bind(position);
        }
    }

    /**
     * Reports the class name and the current row count.
     */
    @Override
    public String toString() {
        return " Adapter " + getClass().getName() + " BookmarkCollectionsAdapter" +
                " Count " + getItemCount();
    }


}
