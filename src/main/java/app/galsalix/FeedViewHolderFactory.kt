/*
 * Turns an integer view type from the feed adapter into a ParallaxViewHolder. Most branches
 * inflate a layout resource into the parent and wrap it in one holder class. Two branches build or
 * wire their views in code: the recommended card (14) and the interests carousel (25). The class
 * keeps no state, so every call returns a fresh holder and view tree. The nullable
 * createViewHolder entry point checks its parent and delegates to createViewHolder2. Both are
 * open, so a subclass can add or replace types.
 */
package app.galsalix

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.reader.toolbar.ChooseInterestsAction
import app.reader.views.LayoutBuilder
import app.viewholder.articles.ArticleDuoViewHolder
import app.viewholder.articles.ArticleListViewHolder
import app.viewholder.articles.ArticlePairViewHolder
import app.viewholder.articles.TwoColumnFourArticlesViewHolder
import app.viewholder.articles.TwoColumnLargeSmallImagesViewHolder
import app.viewholder.articles.TwoColumnOneArticleViewHolder
import app.viewholder.articles.TwoColumnRightImageViewHolder
import app.viewholder.articles.TwoColumnThreeArticlesViewHolder
import app.viewholder.articles.TwoColumnThreeNoImageViewHolder
import app.viewholder.articles.TwoColumnThreeSmallImagesViewHolder
import app.viewholder.articles.TwoColumnTwoArticlesNoImagesViewHolder
import sysatec.ArticleEightPreviewHolder
import sysatec.ArticleFivePreviewHolder
import sysatec.ArticleFourAltPreviewHolder
import sysatec.ArticleFourMixedPreviewHolder
import sysatec.ArticleFourPlainPreviewHolder
import sysatec.ArticleFourPreviewHolder
import sysatec.ArticleSixPreviewHolder
import sysatec.FourColumnCenterTwoSideOneRowViewHolder
import sysatec.FourColumnCenterTwoSideViewHolder
import sysatec.FourColumnFourNoImagesAltViewHolder
import sysatec.FourColumnOneImageTwoSideViewHolder
import sysatec.FourColumnThreeArticlesViewHolder
import sysatec.FourColumnThreeNoImageOneSideImageViewHolder
import sysatec.FourColumnThreeNoImageTwoColumnViewHolder
import sysatec.FourColumnThreeNoImageTwoSideImageViewHolder
import sysatec.FourColumnThreeNoImageViewHolder
import threecolumn.ThreeColumnCenterImageViewHolder
import threecolumn.ThreeColumnFiveArticlesViewHolder
import threecolumn.ThreeColumnFourArticlesTwoImagesViewHolder
import threecolumn.ThreeColumnNoImageFirstNoDescViewHolder
import threecolumn.ThreeColumnOneArticleViewHolder
import threecolumn.ThreeColumnSixArticlesViewHolder
import threecolumn.ThreeColumnThreeArticlesViewHolder
import threecolumn.ThreeColumnThreeNoImageAltViewHolder
import threecolumn.ThreeColumnThreeNoImageViewHolder
import threecolumn.ThreeColumnTwoCenterImageViewHolder
import threecolumn.ThreeColumnTwoImagesViewHolder
import threecolumn.ThreeColumnTwoLeftImageViewHolder
import threecolumn.ThreeColumnTwoNoImageViewHolder
import threecolumn.ThreeColumnTwoRightImageViewHolder
import com.guardian.editions.R
import util.DeviceUtils
import theme.ThemeAttributes

/**
 * Inflates with attachToRoot = false. The parent is still passed so the layout's root layout
 * params are built for the parent's ViewGroup type. The view is left unattached because
 * RecyclerView adds holder views itself, and a view that already has a parent cannot be added a
 * second time.
 */
private fun ViewGroup.inflate(layout: Int): View =
    LayoutInflater.from(context).inflate(layout, this, false)

/**
 * Stateless and open. An adapter can share one instance across lists, or subclass it to override
 * the when-mapping.
 */
open class FeedViewHolderFactory {
    // Picks a branch by exact match on viewType. A type with no branch reaches else and throws
    // IllegalArgumentException with the number in its message, so any new type the adapter emits
    // needs a branch here. Several layouts are reused under different holder classes; the holder
    // class alone decides how the view is bound. For example, 211 inflates the same layout as 203
    // but returns an ArticleListViewHolder.
    open fun createViewHolder2(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> {
        return when (viewType) {
            // Int.MAX_VALUE and Int.MAX_VALUE - 1 are separate branches. Their constants must stay
            // distinct, or the later branch becomes unreachable.
            Int.MAX_VALUE -> {
                val inflate = parent.inflate(R.layout.unknown_block)
                PlaceholderViewHolder(inflate)
            }

            // Types 2 and 106 inflate the same article_flow_article layout. They differ only in
            // the holder class that binds it.
            2 -> LargeArticleViewHolder(parent.inflate(R.layout.article_flow_article))

            106 -> RalraRoViewHolder(parent.inflate(R.layout.article_flow_article))

            // Type 105 uses the inverted home-feed layout with the basic article holder.
            105 -> BasicArticleViewHolder(parent.inflate(R.layout.article_homefeed_invert))

            // Types 103 and 104 both use compact home-feed layouts. Only 104's layout name carries
            // an image variant, and each has its own holder.
            103 -> ArticleCardHolder(
                parent.inflate(
                    R.layout.article_homefeed_compact
                )
            )

            104 -> ArticleTextViewHolder(
                parent.inflate(
                    R.layout.article_homefeed_compact_image
                )
            )

            // Type 102 uses the small single-cell article layout.
            102 -> SingleCellViewHolder(parent.inflate(R.layout.article_homefeed_small))

            // Three types share one holder class and layout. A SectionHeaderHolder is built the
            // same way whether the adapter asked for 1, 10 or 12.
            1, 10, 12 -> SectionHeaderHolder(parent.inflate(R.layout.article_homefeed_section))

            // Type 24 uses the separate section_header layout with a subtitle-aware header holder.
            // It does not use the home-feed section layout.
            24 -> SubtitleSectionHeaderViewHolder(parent.inflate(R.layout.section_header))

            // Type 11 is the continuation form of a section header, with its own layout and
            // holder.
            11 -> SectionTitleHolder(parent.inflate(R.layout.article_homefeed_section_continue))

            // Type 101 pairs the anchor layout with the similar-article holder.
            101 -> SimilarArticleHolder(parent.inflate(R.layout.article_homefeed_anchor))

            // Type 8 wraps the page-set layout.
            8 -> PageSetViewHolder(parent.inflate(R.layout.article_flow_page_set))

            // Type 9 inflates pr_adblock into a NewspaperViewHolder.
            9 -> NewspaperViewHolder(parent.inflate(R.layout.pr_adblock))

            // Type 5 gives a SpacerViewHolder backed by the search_nothing layout.
            5 -> {
                val inflate = parent.inflate(R.layout.search_nothing)
                SpacerViewHolder(inflate)
            }

            // Type 6 uses the same PlaceholderViewHolder class as Int.MAX_VALUE, but with the
            // flow_end_stream layout.
            6 -> PlaceholderViewHolder(parent.inflate(R.layout.flow_end_stream))

            // Type 7 wraps the campaign gift layout.
            7 -> GiftViewHolder(parent.inflate(R.layout.campaign_issue_gift))

            -2 -> ShowMoreViewHolder(parent.inflate(R.layout.listview_loading))

            -3 -> ShowMoreViewHolder(parent.inflate(R.layout.listview_loading_full))
            -4 -> ShowMoreViewHolder(parent.inflate(R.layout.listview_loading_manual))

            // The 2xx types are two-column composites. Each number maps to its own layout, except
            // 211, which reuses 203's layout.
            201 -> ArticleDuoViewHolder(
                parent.inflate(R.layout.article_composite_2column_2articles)
            )

            202 -> TwoColumnOneArticleViewHolder(
                parent.inflate(
                    R.layout.article_composite_2column_1article
                )
            )

            203 -> TwoColumnTwoArticlesNoImagesViewHolder(
                parent.inflate(
                    R.layout.article_composite_2column_2articles_no_images
                )
            )

            204 -> TwoColumnThreeArticlesViewHolder(
                parent.inflate(
                    R.layout.article_composite_2column_3articles
                )
            )

            205 -> TwoColumnLargeSmallImagesViewHolder(
                parent.inflate(
                    R.layout.article_composite_2column_4articles_1large_2small_images
                )
            )

            206 -> TwoColumnThreeSmallImagesViewHolder(
                parent.inflate(
                    R.layout.article_composite_2column_3articles_2small_images
                )
            )

            207 -> TwoColumnFourArticlesViewHolder(
                parent.inflate(
                    R.layout.article_composite_2column_4articles
                )
            )

            208 -> TwoColumnRightImageViewHolder(
                parent.inflate(
                    R.layout.article_composite_2column_1article_right_image
                )
            )

            209 -> ArticlePairViewHolder(
                parent.inflate(
                    R.layout.article_composite_2column_2articles_1image
                )
            )

            210 -> TwoColumnThreeNoImageViewHolder(
                parent.inflate(
                    R.layout.article_composite_2column_3articles_no_image
                )
            )

            // Same layout as 203, bound by a different holder class.
            211 -> ArticleListViewHolder(
                parent.inflate(
                    R.layout.article_composite_2column_2articles_no_images
                )
            )

            // 3 Column Views

            301 -> ThreeColumnThreeNoImageViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_3articles_no_image
                )
            )

            // The 3xx types are three-column composites.
            302 -> ThreeColumnNoImageFirstNoDescViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_3articles_no_image_first_no_desc
                )
            )

            303 -> ThreeColumnThreeArticlesViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_3articles
                )
            )

            304 -> ThreeColumnCenterImageViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_3articles_center_image
                )
            )

            305 -> ThreeColumnTwoImagesViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_3articles_2images
                )
            )

            306 -> ThreeColumnOneArticleViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_1article
                )
            )

            307 -> ThreeColumnTwoNoImageViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_2articles_no_image
                )
            )

            308 -> ThreeColumnTwoRightImageViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_2articles_right_image
                )
            )

            309 -> ThreeColumnTwoLeftImageViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_2articles_left_image
                )
            )

            310 -> ThreeColumnTwoCenterImageViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_2articles_center_image
                )
            )

            311 -> ThreeColumnFourArticlesTwoImagesViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_4articles_2images
                )
            )

            312 -> ThreeColumnFiveArticlesViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_5articles
                )
            )

            313 -> ThreeColumnSixArticlesViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_6articles
                )
            )

            // Type 314 reuses 301's layout under an alternate holder.
            314 -> ThreeColumnThreeNoImageAltViewHolder(
                parent.inflate(
                    R.layout.article_composite_3column_3articles_no_image
                )
            )

            // Builds the recommended card entirely in code, with no layout file. LayoutBuilder
            // appends each view to builder.container in call order, so childCount - 1 reaches the
            // view just added. Each maxLines or height tweak must run straight after its add call
            // and before the next one. Otherwise it lands on the wrong child, and the cast to
            // TextView may throw ClassCastException.
            14 -> {
                val context = parent.context
                val builder = LayoutBuilder(context, 6)
                // The text size is scaled by screen density. At density 2.0 the title is 28 * 2.0
                // = 56 px. It uses the sans-serif-black family at normal style and is capped at
                // three lines just below.
                builder.addTitle(
                    text = R.string.recommended,
                    topMargin = DeviceUtils.dpToPx(0),
                    bottomMargin = 0,
                    textSize = 28 * DeviceUtils.density,
                    typeface = Typeface.create("sans-serif-black", Typeface.NORMAL),
                    textColor = ContextCompat.getColor(context, R.color.colorOnSecondary),
                    gravity = Gravity.START,
                    id = View.NO_ID
                )
                (builder.container.getChildAt(builder.container.childCount - 1) as TextView).maxLines = 3
                // The subtitle under the title is also limited to three lines right after it is
                // added. It has a 30 dp bottom gap before the image.
                builder.addText(
                    text = R.string.newsfeed_recommended_card_subtitle,
                    topMargin = 0,
                    bottomMargin = DeviceUtils.dpToPx(30),
                    textColor = ContextCompat.getColor(context, R.color.colorTextSecondary),
                    gravity = Gravity.START,
                    leftMargin = 0,
                    rightMargin = 0,
                    maxWidth = 0,
                    textSize = 0f,
                    id = View.NO_ID,
                    flags = 0x400
                )
                (builder.container.getChildAt(builder.container.childCount - 1) as TextView).maxLines = 3
                // The image is added, and then its layout params height is forced to 20 dp. Its
                // width stays as the builder set it.
                builder.addImage(
                    res = R.drawable.newsfeed_recommended_card_image,
                    bottomMargin = 0,
                    color = Color.WHITE
                )
                // Changing layoutParams here, before the container is ever attached, means the
                // first layout pass already uses the 20 dp height.
                builder.container.getChildAt(builder.container.childCount - 1).layoutParams.height = DeviceUtils.dpToPx(20)
                // The second title and the following text get real ids. The first title and
                // subtitle use View.NO_ID, so only these two, plus the button, can be found by id.
                // Both start with the "empty" string resources.
                builder.addTitle(
                    id = R.id.newsfeed_recommended_card_second_title,
                    text = R.string.newsfeed_recommended_card_empty,
                    topMargin = DeviceUtils.dpToPx(10),
                    bottomMargin = 0,
                    textSize = 0f,
                    typeface = null,
                    textColor = ThemeAttributes.resolve(context, R.attr.feedCardTitleTextColor),
                    gravity = Gravity.START,
                    flags = 0x8
                )
                // The width of this description is capped at 300 dp. At density 3.0 the cap is 900
                // px, while the earlier subtitle passes maxWidth = 0.
                builder.addText(
                    id = R.id.newsfeed_recommended_card_second_text,
                    text = R.string.newsfeed_recommended_card_empty_description,
                    topMargin = 0,
                    bottomMargin = DeviceUtils.dpToPx(10),
                    textColor = ContextCompat.getColor(context, R.color.grey_30),
                    gravity = Gravity.START,
                    leftMargin = 0,
                    rightMargin = 0,
                    maxWidth = DeviceUtils.dpToPx(300),
                    textSize = 0f,
                    flags = 0x400
                )
                // The button opens interest selection through a new ChooseInterestsAction, created
                // once per holder.
                builder.addButton(
                    id = R.id.newsfeed_recommended_card_button,
                    textRes = R.string.onboarding_choose_interests,
                    topMargin = DeviceUtils.dpToPx(20),
                    bottomMargin = 0,
                    listener = ChooseInterestsAction()
                )
                // The builder's container itself becomes the holder's root view. It gets 16 dp
                // padding on all sides, the secondary colour as background and an elevation of two
                // density units. At density 3.0 that is 48 px of padding and 6 px of elevation.
                RecommendedCardHolder(
                    builder.container
                        .apply {
                            val padding = DeviceUtils.dpToPx(16)
                            setPadding(padding, padding, padding, padding)
                            setBackgroundColor(ContextCompat.getColor(context, R.color.colorSecondary))
                            elevation = 2 * DeviceUtils.density
                        }
                )
            }

            // Type 25 is a horizontal carousel nested inside the feed. It is given its own
            // LinearLayoutManager and adapter on each creation. A LayoutManager instance cannot be
            // attached to more than one RecyclerView at once.
            25 -> {
                val holder = InterestsViewHolder(
                    parent.inflate(R.layout.article_homefeed_section_interests)
                )

                // The orientation is HORIZONTAL, and the false argument keeps items in their
                // normal order rather than reversed.
                val layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)

                holder.carousel.layoutManager = layoutManager

                // The adapter receives the holder it lives in and the holder's shared
                // DIFF_CALLBACK for list diffing.
                holder.carousel.adapter = HomeFeedInterestsAdapter(
                    holder,
                    diffCallback = InterestsViewHolder.DIFF_CALLBACK
                )
                // The wired holder is the value of this branch.
                holder
            }

            // composite4 views
            401 -> FourColumnThreeArticlesViewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_3articles
                )
            )

            // The 4xx types are four-column composites. 402 and 416 inflate the same no-image
            // layout with different holders.
            402 -> ArticleFourPreviewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_4articles_noimages
                )
            )

            416 -> FourColumnFourNoImagesAltViewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_4articles_noimages
                )
            )

            // Type 403 shows four articles with four images.
            403 -> ArticleFourAltPreviewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_4articles_4images
                )
            )

            // Type 404 has one image with two side articles.
            404 -> FourColumnOneImageTwoSideViewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_3articles_one_image_2_side
                )
            )

            // Type 405 shows five articles, three of them with images.
            405 -> ArticleFivePreviewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_5articles_3images
                )
            )

            // Types 406 and 407 both have four articles and two images. The 407 layout is the long
            // variant.
            406 -> ArticleFourMixedPreviewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_4articles_2images
                )
            )

            407 -> ArticleFourPlainPreviewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_4articles_2images_long
                )
            )

            // Type 408 is the largest composite here, with eight articles and eight images.
            408 -> ArticleEightPreviewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_8articles_8images
                )
            )

            // Type 409 shows six articles with no images.
            409 -> ArticleSixPreviewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_6articles_no_images
                )
            )

            // Types 410 and 411 are the centre-plus-two-side arrangement. 411 uses the single-row
            // variant of the layout.
            410 -> FourColumnCenterTwoSideViewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_3articles_center_2_side
                )
            )

            411 -> FourColumnCenterTwoSideOneRowViewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_3articles_center_2_side_one_row
                )
            )

            // Types 412 to 415 are three-article, no-image four-column variants. They differ in
            // side-image placement or column split, and each has its own layout.
            412 -> FourColumnThreeNoImageViewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_3articles_no_image
                )
            )

            413 -> FourColumnThreeNoImageTwoSideImageViewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_3articles_no_image_2_side_image
                )
            )

            414 -> FourColumnThreeNoImageOneSideImageViewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_3articles_no_image_one_side_image
                )
            )

            415 -> FourColumnThreeNoImageTwoColumnViewHolder(
                parent.inflate(
                    R.layout.article_composite_4column_3articles_no_image_2_column
                )
            )

            // The debug_string_block layout is bound by a plain text holder. Keep this branch's
            // constant distinct from the Int.MAX_VALUE placeholder.
            Int.MAX_VALUE - 1 -> {
                TextItemViewHolder(parent.inflate(R.layout.debug_string_block))
            }

            else -> throw IllegalArgumentException("$viewType not implemented")
        }
    }

    /** The holder for [viewType], built by [createViewHolder2]; the parent must be given. */
    open fun createViewHolder(parent: ViewGroup?, viewType: Int): ParallaxViewHolder<*> =
        createViewHolder2(requireNotNull(parent), viewType)
}
