/*
 * A RecyclerView adapter that shows one section label per entry of model.groups and marks the
 * section holding the current page as selected. The constructor inflates one throwaway section
 * view and measures every label with it, storing each size on its group and their sum in
 * totalHeight. Binding refreshes label text, view tag, selection state, text colour and the
 * holder's scroll-dependent scale. Taps on created holders go to one DispatchClickListener built
 * with this adapter, and onSectionClick hands the tapped section to the subclass's bindSection.
 */
package app.pageslider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.pageslider.PageSliderModel;
import com.evsanor.pressreader.android.pageslider.PageSliderView.PageSliderViewModel;

import app.account.DispatchClickListener;
import app.article.IssuePage;
import app.util.DeviceUtils;

public abstract class PageSliderAdapter2 extends RecyclerView.Adapter
{
    public final Context context;
    public final PageSliderModel model;
    public final DispatchClickListener clickListener = new DispatchClickListener(1, this);
    /**
     * Sum of every group's measuredWidth, reset to zero on each measureSections call. On tablets
     * each term is a label width; on phones it is a label height.
     */
    public int totalHeight;

    public PageSliderAdapter2(Activity context, PageSliderViewModel model)
    {
        this.context = context;
        this.model = model;

        // Measuring happens only here, so totalHeight reflects the groups present at construction;
        // measureSections must run again if model.groups changes.
        measureSections();
        // Stable ids are simply the positions returned by getItemId.
        setHasStableIds(true);
    }

    /**
     * One holder is reused for all groups, so each size must be read right after its own measure
     * call, before the next label overwrites the view.
     */
    public final void measureSections()
    {
        totalHeight = 0;

        LayoutInflater inflater = LayoutInflater.from(context);
        Point displaySize = DeviceUtils.getDisplaySize(context);

        // The parent is null because this holder only measures; updateScale must never run on it,
        // since on phones that method reads the parent's height.
        SectionViewHolder itemView = new SectionViewHolder(inflater.inflate(R.layout.page_slider_section, null), null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.itemView.setLayoutParams(params);

        for (PageLabel groupData : model.groups)
        {
            itemView.sectionData = groupData;
            itemView.textView.setText(groupData.label);
            itemView.itemView.setTag(itemView);

            // Tablets store the label's unconstrained measured width; phones store its measured
            // height.
            if (DeviceUtils.isTablet())
            {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                itemView.itemView.measure(widthSpec, heightSpec);
                groupData.measuredWidth = itemView.itemView.getMeasuredWidth();
            }
            else
            {
                // measure takes the width spec first, so the AT_MOST spec built from the display
                // width caps the label's width while its height stays free. For example, on a 1080
                // px wide display a long label wraps within 1080 px, and its wrapped height is
                // what gets stored and summed.
                int maxHeight = displaySize.x;
                int heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                itemView.itemView.measure(heightSpec, widthSpec);
                groupData.measuredWidth = itemView.itemView.getMeasuredHeight();
            }

            totalHeight += groupData.measuredWidth;
        }
    }

    @Override
    public final int getItemCount() {
        return model.groups.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids stay stable only while groups keep their positions, because the position itself is
        // the id.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder creates only SectionViewHolder instances.
        SectionViewHolder section = (SectionViewHolder) holder;
        PageSliderModel model = this.model;
        section.sectionData = model.groups.get(position);
        TextView textView = section.textView;
        textView.setText(section.sectionData.label);
        section.itemView.setTag(section);

        // A section is selected when the current page lies within its page range
        IssuePage currentPage = model.getCurrentPage();
        PageLabel data = section.sectionData;
        boolean selected = false;
        if (currentPage != null)
        {
            int pageNumber = currentPage.getPageNumber();
            int[] pages = data.pageNumbers;
            // Only the first and last entries are compared, so pageNumbers must be non-empty and
            // ascending. For example, with pages {5, 6, 7}, current page 6 selects the section and
            // page 8 does not.
            if (pageNumber >= pages[0] && pageNumber <= pages[pages.length - 1])
            {
                selected = true;
            }
        }
        // The flag is written onto the group object itself, so updateScale and later binds read
        // the same value.
        data.flag = selected;

        section.contentView.setSelected(section.sectionData.flag);
        textView.setTextColor(section.sectionData.flag ? SectionViewHolder.colorSelected : SectionViewHolder.colorUnselected);

        // On phones updateScale sets the text colour again, overriding the colour above for
        // unselected sections with a blend based on distance.
        section.updateScale();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The label is inflated without attaching it to a parent, but the parent is kept on the
        // holder for updateScale's height lookup.
        SectionViewHolder holder = new SectionViewHolder(inflater.inflate(R.layout.page_slider_section, null), parent);
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    /**
     * Subclass hook for a tapped section; it is reached through onSectionClick.
     */
    public abstract void bindSection(SectionViewHolder section);

    /** A tap on [section]: handed to {@link #bindSection}. */
    public final void onSectionClick(SectionViewHolder section) {
        bindSection(section);
    }

}
