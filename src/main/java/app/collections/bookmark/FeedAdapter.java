package app.collections.bookmark;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.article.Article;
import app.article.actions2.ReadingSource;
import app.article.ui.PagePicker;
import app.feed.FeedBase;
import app.feed.model.ArticleItem;
import app.galsalix.FeedViewHolderFactory;
import app.galsalix.ParallaxViewHolder;
import com.evsanor.pressreader.android.core.Service;
import feeditems.ListItem;
import feedview.FeedViewListener;
import homefeed.HomeFeedCallbacks;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * List adapter over the items of a feed: it loads the feed page by page, lays the rows out through
 * the layout rules and binds each row with the holder that the factory builds for its type.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FeedBase provider;
    public final FeedViewHolderFactory viewHolderFactory;
    public final HomeFeedCallbacks listener;
    public final FeedViewListener feedViewListener;
    public PagePicker settings;
    public final ReadingSource readingSource;
    private final boolean useSections;
    private final Runnable onLoaded;
    private final Runnable onLoadFailed;
    private final feeditems.Item loadingItem;

    public final List<ListItem> items = new ArrayList<>();

    /** The rows that came from the feed's pages, as {@link #clearItems} drops them. */
    private final List<ListItem> loaded = new ArrayList<>();

    /** Rows are loaded one page ahead when the list is bound near its end; -1 turns this off. */
    public int pageSize = 20;
    public int currentPage = 0;

    private Disposable loading;

    private final PublishSubject<Pair<Integer, Integer>> pages = PublishSubject.create();

    /** Emits the start and the count of each page of rows once it is in the list. */
    public final jt.Observable<Pair<Integer, Integer>> pagingSubject = jt.Observable.wrapSource(pages);

    public FeedAdapter(FeedBase provider,
                       FeedViewHolderFactory viewHolderFactory,
                       HomeFeedCallbacks listener,
                       FeedViewListener feedViewListener,
                       PagePicker settings,
                       ReadingSource readingSource,
                       boolean useSections,
                       Runnable onLoaded,
                       Runnable onLoadFailed,
                       feeditems.Item loadingItem) {
        this.provider = provider;
        this.viewHolderFactory = viewHolderFactory;
        this.listener = listener;
        this.feedViewListener = feedViewListener;
        this.settings = settings;
        this.readingSource = readingSource;
        this.useSections = useSections;
        this.onLoaded = onLoaded;
        this.onLoadFailed = onLoadFailed;
        this.loadingItem = loadingItem;
        setHasStableIds(false);
    }

    /** An adapter of [provider]'s rows without sections, made by the default holder factory. */
    public FeedAdapter(FeedBase provider,
                       HomeFeedCallbacks listener,
                       FeedViewListener feedViewListener,
                       PagePicker settings,
                       ReadingSource readingSource,
                       feeditems.Item loadingItem) {
        this(provider, new FeedViewHolderFactory(), listener, feedViewListener, settings, readingSource,
                false, null, null, loadingItem);
    }

    /** The feed behind the list; only adapters built with a feed have one. */
    public FeedBase getSection() {
        if (provider == null) {
            throw new IllegalStateException("no feed");
        }
        return provider;
    }

    public jt.Observable<Pair<Integer, Integer>> getSubject() {
        return pagingSubject;
    }

    public boolean shouldUseSections() {
        return useSections;
    }

    /** Reloads the feed from its first page. */
    public void refresh() {
        cancelLoading();
        currentPage = 0;
        if (provider != null) {
            provider.reset();
        }
        clearItems();
        notifyDataSetChanged();
        loadNextPage();
    }

    /** Sizes the rows of the next load for the screen it is shown on. */
    public app.feedlayout.FeedLayoutBuilder layoutBuilder;

    /** Run once when the next load of the feed ends, then dropped. */
    public Runnable loadMoreAction;

    private boolean showLoadingRow = true;

    /** Reloads the feed from its first page; without [showLoading] no loading row is shown meanwhile. */
    public void reload(boolean showLoading) {
        showLoadingRow = showLoading;
        refresh();
        showLoadingRow = true;
    }

    /** Drops the rows loaded from the feed; rows a subclass added itself stay. */
    public void clearItems() {
        items.removeAll(loaded);
        loaded.clear();
    }

    /** The first page loads once the list shows the feed, unless a load already began. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (currentPage == 0 && items.isEmpty()) {
            loadNextPage();
        }
    }

    public void loadNextPage() {
        if (provider == null || loading != null || (currentPage > 0 && provider.isEndReached())) {
            return;
        }
        final ListItem placeholder = loadingItem != null && showLoadingRow ? new ListItem(loadingItem) : null;
        if (placeholder != null) {
            items.add(placeholder);
            notifyItemInserted(items.size() - 1);
        }
        loading = provider.load().map(List.class::cast)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> removePlaceholder(placeholder))
                .subscribe(result -> {
                    removePlaceholder(placeholder);
                    List<ListItem> page = new ArrayList<>(result.size());
                    for (Object item : result) {
                        page.add(row(item));
                    }
                    List<ListItem> laidOut = setSpans(page);
                    int start = items.size();
                    items.addAll(laidOut);
                    loaded.addAll(laidOut);
                    notifyItemRangeInserted(start, laidOut.size());
                    currentPage++;
                    pages.onNext(Pair.create(start, laidOut.size()));
                }, error -> {
                    removePlaceholder(placeholder);
                    loading = null;
                    if (onLoadFailed != null) {
                        onLoadFailed.run();
                    }
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                    runLoadMoreAction();
                }, () -> {
                    loading = null;
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                    runLoadMoreAction();
                });
    }

    private void runLoadMoreAction() {
        Runnable action = loadMoreAction;
        loadMoreAction = null;
        if (action != null) {
            action.run();
        }
    }

    private void removePlaceholder(ListItem placeholder) {
        if (placeholder == null) {
            return;
        }
        int index = items.indexOf(placeholder);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    private void cancelLoading() {
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
    }

    /** While set, {@link #resetItems} drops the rows without redrawing; a later notifyChanged does it. */
    public boolean suppressUpdates;

    /** Stops loading and drops the loaded rows, so the feed starts again from its first page. */
    public void resetItems() {
        cancelLoading();
        currentPage = 0;
        if (provider != null) {
            provider.reset();
        }
        clearItems();
        if (!suppressUpdates) {
            notifyDataSetChanged();
        }
    }

    /** Redraws every row. */
    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /** The action run once when the next load ends ({@link #loadMoreAction}). */
    public Runnable getPendingAction() {
        return loadMoreAction;
    }

    public void setPendingAction(Runnable action) {
        loadMoreAction = action;
    }

    /** Run each time a load of the feed ends, whether it succeeded or failed. */
    public Runnable getCompletionListener() {
        return onLoaded;
    }

    /** The rows for a loaded page of feed items, as {@link #loadNextPage} makes them; section and anchor are for subclasses that lay pages out by them. */
    public List<ListItem> map(String section, List<?> result, Object anchor) {
        List<ListItem> page = new ArrayList<>(result.size());
        for (Object item : result) {
            page.add(row(item));
        }
        return setSpans(page);
    }

    /**
     * The row of a loaded feed item: an article of the feeds that make rows of their own article
     * item (items.ArticleItem, such as an issue's articles or the search's), whose view type names
     * no article holder, is shown as the feeds' article card (the parsers' ArticleItem, which the
     * article holders bind); any other item is a row of its own type.
     */
    private ListItem row(Object item) {
        if (item instanceof items.ArticleItem) {
            return new ListItem(new app.items.ArticleItem(((items.ArticleItem) item).article));
        }
        return new ListItem((fo.Item) item);
    }

    /** Gives each new row its span; by default the layout rules decide. */
    public List<ListItem> setSpans(List<ListItem> result) {
        return applyLayoutRules(result);
    }

    /** Rows keep the span they were created with unless a subclass lays them out. */
    public List<ListItem> applyLayoutRules(List<ListItem> result) {
        return result;
    }

    /** The rows shown, in order. */
    public List<ListItem> getData() {
        return items;
    }

    /** The row of [article], or -1 when it is not in the list. */
    public int indexOfCollection(Article article) {
        return getItemPosition(article);
    }

    /** The row at [position]. */
    public ListItem getItem(int position) {
        return items.get(position);
    }

    /** The row of [article], or -1 when it is not in the list. */
    public int getItemPosition(Article article) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i).item;
            if (item instanceof ArticleItem && ((ArticleItem) item).article == article) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bindItem(int position, ParallaxViewHolder<?> holder) {
        Service service = provider != null ? provider.service : null;
        Object item = items.get(position).item;
        if (service == null || item == null) {
            return;
        }
        ((ParallaxViewHolder) holder).bind(service, (fo.Item) item, listener, feedViewListener, settings, readingSource);
        if (pageSize > 0 && position >= items.size() - 1) {
            listener.onBottomReached();
            // after the layout that binds this row: the next page's rows can't be inserted during it
            holder.itemView.post(this::loadNextPage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewHolderFactory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(position, (ParallaxViewHolder<?>) holder);
    }

    @Override
    public int getItemViewType(int position) {
        Integer type = items.get(position).itemType();
        return type != null ? type : Integer.MAX_VALUE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        cancelLoading();
    }
}
