package ralraro

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import animations.BindAnimation
import app.article.actions2.ReadingSource
import app.galsalix.FeedViewHolder
import app.galsalix.ParallaxViewHolder
import app.galsalix.SearchAdapterFactory
import app.galsalix.SectionHeaderViewHolder
import articles.ArticleListMode
import blocks.Block
import blocks.SectionHeaderBlock
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import listeners.FlowListener
import preview.ArticlePreviewLayoutManager
import search.SearchBlockCallback
import services.ServiceHolder
import viewflow.ViewFlowBlock
import viewholders.BlockViewHolder
import viewholders.CardLayoutConfig

/**
 * A list of feed blocks (articles, section headers and the search result rows), each wrapped in a
 * [ViewFlowBlock] that carries its grid span. Holders come from [viewHolderFactory] unless a
 * subclass builds its own for some view types; once the last row is bound and nothing is loading,
 * [loadMore] asks for the next page.
 */
open class ArticlesFlowAdapter(
    @JvmField val serviceHolder: ServiceHolder,
    @JvmField val cardLayoutConfig: CardLayoutConfig,
    @JvmField val listener: FlowListener,
    @JvmField val animation: BindAnimation?,
    @JvmField var articlePreviewLayoutManager: ArticlePreviewLayoutManager,
    @JvmField val mode: ArticleListMode,
    @JvmField val useSections: Boolean,
    @JvmField val blockCallback: SearchBlockCallback?,
    @JvmField val sectionCallback: SearchBlockCallback?,
    @JvmField val loadingBlock: Any?
) : RecyclerView.Adapter<BlockViewHolder<*>>() {

    /** The rows shown, in order. */
    @JvmField
    val mData: ViewFlowBlockList = ViewFlowBlockList()

    /** Set while a further page is requested; no other is asked for until it is cleared. */
    @JvmField
    var mLoading: Boolean = false

    @JvmField
    val viewHolderFactory: ViewHolderFactory = ViewHolderFactory(cardLayoutConfig, mode)

    @JvmField
    val displaySettings: DisplaySettings = DisplaySettings()

    /** How the article cards of this list show their issue. */
    class DisplaySettings {
        /** Cards show the date of their newspaper issue even when it is today's. */
        @JvmField
        var alwaysShowNewspaperDates: Boolean = false
    }

    /** The row shown at the end of the list while a further page loads. */
    class LoadingBlock

    /**
     * Makes the holders of the feed blocks, with the phone or tablet article cards, and adapts
     * them to [BlockViewHolder].
     */
    open class ViewHolderFactory(private val config: CardLayoutConfig, private val mode: ArticleListMode) {

        open fun create(parent: ViewGroup, viewType: Int): BlockViewHolder<*>? {
            if (viewType == SectionHeaderBlock.VIEW_TYPE) {
                return SectionHeaderBlockHolder(SectionHeaderViewHolder.SectionHeaderViewHolderFactory.create(parent))
            }
            val source = readingSource(mode)
            return when (val holder: RecyclerView.ViewHolder? = SearchAdapterFactory(config.isTablet).createViewHolder2(parent, viewType)) {
                is ParallaxViewHolder<*> -> ParallaxBlockHolder(holder, source)
                is FeedViewHolder<*> -> FeedBlockHolder(holder, source)
                else -> null
            }
        }

        companion object {
            @JvmStatic
            fun readingSource(mode: ArticleListMode): ReadingSource = when (mode) {
                ArticleListMode.Search -> ReadingSource.Search
            }
        }
    }

    /** A section header row of the search results, shown by the feed's section header holder. */
    class SectionHeaderBlockHolder(private val header: SectionHeaderViewHolder) :
        BlockViewHolder<SectionHeaderBlock>(header.itemView) {

        override fun bind(
            service: Service,
            model: SectionHeaderBlock,
            listener: FlowListener,
            animation: BindAnimation?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ArticleListMode
        ) {
            header.bindSection(fo.FeedItemModel.SectionType.valueOf(model.type.name), listener)
            animation?.animate(itemView)
        }

        override fun unbind() {}
    }

    /** Binds a feed block through the feed card holder that shares its view. */
    class ParallaxBlockHolder(private val holder: ParallaxViewHolder<*>, private val source: ReadingSource) :
        BlockViewHolder<Any?>(holder.itemView) {

        @Suppress("UNCHECKED_CAST")
        override fun bind(
            service: Service,
            model: Any?,
            listener: FlowListener,
            animation: BindAnimation?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ArticleListMode
        ) {
            (holder as ParallaxViewHolder<fo.Item>).bind(service, model as fo.Item, listener, null, articlePreviewLayoutManager, source)
            animation?.animate(itemView)
        }

        override fun unbind() {
            holder.recycle()
        }
    }

    /** Binds a feed block through the feed cell holder that shares its view. */
    class FeedBlockHolder(private val holder: FeedViewHolder<*>, private val source: ReadingSource) :
        BlockViewHolder<Any?>(holder.itemView) {

        @Suppress("UNCHECKED_CAST")
        override fun bind(
            service: Service,
            model: Any?,
            listener: FlowListener,
            animation: BindAnimation?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ArticleListMode
        ) {
            (holder as FeedViewHolder<app.feeditems.Item>).bind(service, model as app.feeditems.Item, listener, null, articlePreviewLayoutManager, source)
            animation?.animate(itemView)
        }

        override fun unbind() {
            holder.unbind()
        }
    }

    override fun getItemCount(): Int = mData.size

    /**
     * The rows of the search results that carry no data have fixed types; feed blocks give their
     * own; anything else is an unknown block.
     */
    override fun getItemViewType(position: Int): Int = when (val block = mData[position].block) {
        is SearchResultsArticlesView.PublicationsCarousel -> 19
        is SearchResultsArticlesView.SortingHeader -> 20
        is SearchResultsArticlesView.InterestsCarousel -> 21
        is SearchResultsArticlesView.LoadStories -> 22
        is SearchResultsArticlesView.BooksCarousel -> 27
        is LoadingBlock -> LOADING_VIEW_TYPE
        is feeditems.Item -> block.type
        else -> Int.MAX_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolder<*> =
        viewHolderFactory.create(parent, viewType)
            ?: throw IllegalArgumentException("$viewType not implemented")

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BlockViewHolder<*>, position: Int) {
        val service = serviceHolder.service
        if (service != null) {
            (holder as BlockViewHolder<Any?>).bind(
                service,
                mData[position].block,
                listener,
                animation,
                articlePreviewLayoutManager,
                mode
            )
        }
        // Asked after the layout that binds the last row, since the loading row it adds can't be
        // inserted while the list lays itself out.
        if (position >= mData.size - 1 && !mLoading) {
            holder.itemView.post { if (!mLoading) loadMore() }
        }
    }

    override fun onViewRecycled(holder: BlockViewHolder<*>) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    /** Asks for the next page of blocks; a list without paging has nothing to ask for. */
    open fun loadMore() {}

    /** Shows the loading row at the end of the list, once; the next page's rows replace it. */
    open fun showLoadingIndicator() {
        if (mData.any { it.block is LoadingBlock || (loadingBlock != null && it.block === loadingBlock) }) return
        mData.add(ViewFlowBlock(loadingBlock ?: LoadingBlock()))
        notifyItemInserted(mData.size - 1)
    }

    /**
     * Wraps loaded blocks as rows. Article cards without a layout of their own take the article
     * result layout of the search list.
     */
    open fun convertToViewFlowBlocks(query: String, blocks: List<Block>, options: Any?): List<ViewFlowBlock> {
        val result = ArrayList<ViewFlowBlock>(blocks.size)
        for (block in blocks) {
            if (block is items.ArticleItem && block.viewType == 0) {
                block.viewType = ARTICLE_VIEW_TYPE
            }
            result.add(ViewFlowBlock(block))
        }
        return result
    }

    /** Gives each new row its span; by default every row keeps the span it has. */
    open fun prepareBlocks(result: List<ViewFlowBlock>): List<ViewFlowBlock> = result

    companion object {
        /** The type of the loading row; the search list shows its animated placeholder for it. */
        const val LOADING_VIEW_TYPE = -5

        /** The article result type of the search list's card factory. */
        const val ARTICLE_VIEW_TYPE = 2
    }
}
