/*
 * Adapter that shows FilterItem entries as buttons in a RecyclerView. Each bind sizes the button
 * from the PageSizer, measures the label with a StaticLayout, and decides whether the title wraps
 * tightly or centres. It then picks an icon by item kind and attaches a ClickHandler carrying the
 * item. Recycled views are reset at the start of every bind because earlier binds may have left a
 * fixed width, an image or a tag on them.
 */
package app.banners;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.catalog.FilterFactory;
import com.evsanor.pressreader.android.core.catalog.Issue;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.reader.views.BaseViewHolder;
import app.reader.views.RecyclerAdapterBase;

import app.glide.rxurl.RxUrlLoadModel;
import app.net.ImageUrlProvider;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceUtils;

public final class FilterAdapter extends RecyclerAdapterBase {
    /**
     * A 2dp margin on each side, set once in the static block; the left and right values are taken
     * off the width available to the label.
     */
    public static final Rect itemMargin = new Rect();

    public FilterClickListener clickListener;

    public final Context context;

    public final List<FilterItem> filters;
    public final PageSizer filterSettings;

    public final lt.a_2 touchTracker = new lt.a_2();

    static {
        itemMargin.set(DeviceUtils.dpToPx(2), DeviceUtils.dpToPx(2), DeviceUtils.dpToPx(2), DeviceUtils.dpToPx(2));
    }

    public FilterAdapter(Context context, ArrayList<FilterItem> filters, PageSizer filterSettings) {
        this.context = context;
        this.filterSettings = filterSettings;
        FilterFactory.getDefaultFilter();
        this.filters = filters;
    }

    @Override
    public final int getItemCount() {
        return filters.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever the list shifts.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder vh = (FilterViewHolder) holder;
        vh.tracker.d();
        View view = vh.itemView;
        // Resets to WRAP_CONTENT (-2) on every bind, because the kind 2 branch below may have
        // given this recycled view a fixed width.
        view.getLayoutParams().width = -2;
        FilterItem filterItem = filters.get(position);
        final float itemTypicalWidth = 2.25f;
        int itemWidth;
        // On tablets the button width is pageHeight; on phones it comes from pageWidth divided by
        // 2.25.
        if (DeviceUtils.isTablet()) {
            itemWidth = this.filterSettings.pageHeight;
        } else {
            float size = this.filterSettings.pageWidth;
            float width = size / itemTypicalWidth;
            // Few items: spread them over the available width
            if (filters.size() * width < size) {
                // For example, pageWidth 1080, margin 40 and density 3 give width 480. With two
                // filters, 960 < 1080, so available = 1080 - (40 - 24) * 2 = 1048 and width = 1048
                // / min(2, 2) = 524. With three filters the width stays 480.
                float available = size - (this.filterSettings.margin - DeviceUtils.density * 8.0f) * 2.0f;
                width = available / Math.min(filters.size(), (int) (available * 1.0f / width));
            }
            itemWidth = (int) width;
        }
        // Horizontal title padding is 20dp per side on tablets and 10dp on phones, doubled here
        // for both sides.
        float titlePaddingX = (DeviceUtils.isTablet() ? 20 : 10) * 2;
        float density = DeviceUtils.density;

        // Continuing the phone example at density 3: 480 - 20 * 3 - 6 - 6 = 408 px of room for the
        // label.
        final int itemActualSize = (int) (itemWidth - titlePaddingX * density - FilterAdapter.itemMargin.left - FilterAdapter.itemMargin.right);

        // Splitting on single spaces gives the word count, which is compared with the measured
        // line count below.
        String[] split = filterItem.label.split(" ");

        // Measures the upper-cased label with the title's paint in a box 36dp narrower than
        // itemActualSize (408 - 108 = 300 px in the example), clamped at zero. The label is later
        // shown without upper-casing.
        StaticLayout staticLayout = new StaticLayout(filterItem.label.toUpperCase(),
                vh.titleView.getPaint(),
                Math.max(0, (int) (itemActualSize - density * 36.0f)),
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                1.0f,
                false);

        int kind = filterItem.kind;
        TextView titleView = vh.titleView;
        boolean hide;
        // Tag items (kind 2) shrink to their text when every line holds whole words
        if (kind == 2 && staticLayout.getLineCount() <= split.length) {
            // The layout's line count being no larger than the word count is used as the sign that
            // no word was broken across lines.
            titleView.setGravity(Gravity.NO_GRAVITY);
            float lineWidth = 0.0f;
            for (int i = 0; i < staticLayout.getLineCount(); i++) {
                lineWidth = Math.max(lineWidth, staticLayout.getLineWidth(i));
            }
            // The widest line is truncated to an int, so 1 px is added to keep the view from being
            // narrower than the measured text.
            titleView.getLayoutParams().width = (int) (lineWidth + 1.0f);
            if (!DeviceUtils.isTablet() && split.length > 1) {
                // Multi-word labels on phones may use at least two lines even if the measurement
                // needed only one.
                titleView.setMaxLines(Math.max(2, staticLayout.getLineCount()));
            } else {
                titleView.setMaxLines(staticLayout.getLineCount());
            }
            if (!DeviceUtils.isTablet() && this.filters.size() > 2) {
                ViewGroup.LayoutParams bannerParams = view.getLayoutParams();
                int width = titleView.getLayoutParams().width;
                // On phones with more than two filters, the whole button becomes the text width
                // plus 32dp and 37dp, replacing the WRAP_CONTENT set at the start of the bind.
                bannerParams.width = DeviceUtils.dpToPx(32) + (DeviceUtils.dpToPx(37) + width);
            }
            hide = false;
        } else {
            // Labels that do not fit whole words per line get centred, full
            // width and unlimited lines, and hide stops the tag image.
            titleView.setGravity(Gravity.CENTER);
            // MATCH_PARENT (-1): the title fills the button and wraps on as many lines as it
            // needs.
            titleView.getLayoutParams().width = -1;
            titleView.setMaxLines(Integer.MAX_VALUE);
            hide = true;
        }
        titleView.requestLayout();
        titleView.setText(filterItem.label);
        // The counter is hidden on every bind, and the image is hidden and untagged so nothing
        // from a recycled view carries over before the kind checks show it again.
        vh.counterView.setVisibility(View.GONE);
        ImageView imageView = vh.imageView;
        imageView.setTag(null);
        imageView.setVisibility(View.GONE);
        // Kinds 6 and 7 show a back chevron, kind 1 a publication type icon, kind 2 the tag's image
        if (kind != 6 && kind != 7) {
            // Kind 1 needs a non-null filter: a Free price type takes priority over the
            // publication type, and any type other than Magazine or Book shows the newspaper icon.
            if (kind == 1) {
                imageView.setVisibility(View.VISIBLE);
                NewspaperFilter filter = filterItem.filter;
                if (filter.priceType == NewspaperFilter.PriceType.Free) {
                    imageView.setImageResource(R.drawable.ic_free);
                } else {
                    Issue.PublicationType publicationType = filter.publicationType;
                    if (publicationType == Issue.PublicationType.Magazine) {
                        imageView.setImageResource(R.drawable.ic_magazine);
                    } else if (publicationType == Issue.PublicationType.Book) {
                        imageView.setImageResource(R.drawable.ic_books);
                    } else {
                        imageView.setImageResource(R.drawable.ic_newspaper);
                    }
                }
            } else if (kind == 2 && !hide && !TextUtils.isEmpty(filterItem.label) && filterItem.filter.icon != null) {
                // Reached only when the label fitted (hide is false), is non-empty, and
                // filterItem.filter has an icon. filterItem.filter itself must not be null here.
                // The colour filter is cleared first, and the icon is loaded through Glide at 30dp
                // square.
                imageView.setColorFilter(null);
                imageView.setVisibility(View.VISIBLE);
                int size = DeviceUtils.dpToPx(30);
                Glide.with(imageView)
                        .load(new RxUrlLoadModel(new ImageUrlProvider().getUrl(filterItem.filter.icon), filterItem.filter.icon.id))
                        .apply(new RequestOptions().override(size, size)).into(imageView);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_chevron_left);
        }
        // A new ClickHandler is attached on every bind, so the listener always refers to the item
        // now at this position.
        vh.itemView.setOnClickListener(new ClickHandler(0, this, filterItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with a null parent, so the layout root gets no parameters from a parent; they
        // are set explicitly below as wrap width and 48dp height.
        View container = LayoutInflater.from(context).inflate(R.layout.filter_button, null);
        FilterViewHolder holder = new FilterViewHolder(container);
        holder.tracker = new lt.a_2();
        holder.titleView = container.findViewById(R.id.title);
        holder.counterView = container.findViewById(R.id.counter);
        holder.imageView = container.findViewById(R.id.image);
        // setTextSize(float) uses sp units, so the counter text is 10sp.
        holder.counterView.setTextSize(10.0f);
        container.setLayoutParams(new LinearLayout.LayoutParams(-2, DeviceUtils.dpToPx(48)));
        // Bottom padding on the counter is 3dp on tablets and 1dp on phones.
        holder.counterView.setPadding(0, 0, DeviceUtils.dpToPx(5), DeviceUtils.dpToPx(DeviceUtils.isTablet() ? 3 : 1));
        return holder;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        touchTracker.d();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public final class FilterViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView counterView;
        public ImageView imageView;
        public lt.a_2 tracker;

        public FilterViewHolder(View view) {
            super(view);
        }

        @Override
        public final void recycle() {
            imageView.setTag(null);
            tracker.d();
        }
    }

    public interface FilterClickListener {
    }
}
