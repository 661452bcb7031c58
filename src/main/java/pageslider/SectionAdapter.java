package pageslider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.guardian.editions.R;

import java.util.List;

import app.pageslider.PageLabel;
import app.pageslider.SectionViewHolder;
import app.util.DeviceUtils;

/**
 * The section list of the page slider, one row per group of the controller. Tablets lay the list
 * out horizontally and phones vertically; each group's measuredWidth is its size along that axis,
 * and totalHeight the sum of them. Subclasses decide what a tap on a section does.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<SectionViewHolder> {

    /** The activity that shows the slider; section rows are measured in its context. */
    public final Activity context;
    public final PageSliderController model;
    public int totalHeight;

    public SectionAdapter(Activity context, PageSliderController model) {
        this.context = context;
        this.model = model;
        measureSections();
    }

    public abstract void bindSection(SectionViewHolder holder);

    @SuppressWarnings("unchecked")
    private List<PageLabel> groups() {
        return (List<PageLabel>) model.groups;
    }

    /**
     * Lays each section's label out in a detached row to learn its size. The row has no parent, so
     * no scaling is applied while measuring.
     */
    public void measureSections() {
        totalHeight = 0;
        List<PageLabel> groups = groups();
        if (groups.isEmpty()) {
            return;
        }
        boolean horizontal = DeviceUtils.isTablet();
        View row = LayoutInflater.from(context).inflate(R.layout.page_slider_section, null);
        SectionViewHolder holder = new SectionViewHolder(row, null);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (PageLabel group : groups) {
            holder.textView.setText(group.label);
            row.measure(unspecified, unspecified);
            group.measuredWidth = horizontal ? row.getMeasuredWidth() : row.getMeasuredHeight();
            totalHeight += group.measuredWidth;
        }
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_slider_section, parent, false);
        SectionViewHolder holder = new SectionViewHolder(row, parent);
        row.setOnClickListener(view -> {
            if (holder.sectionData != null) {
                bindSection(holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        PageLabel group = groups().get(position);
        holder.sectionData = group;
        holder.textView.setText(group.label);
        holder.updateScale();
    }

    @Override
    public int getItemCount() {
        return model.groups.size();
    }
}
