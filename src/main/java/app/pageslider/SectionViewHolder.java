/*
 * Holds one page-slider section view and, on phones, scales, fades and recolours it by its
 * distance from a point near the middle of its parent. Three colours are resolved once, when the
 * class loads, and shared by all holders. The adapter must set sectionData and its flag before
 * calling updateScale. Tablets skip all of this.
 */
package app.pageslider;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.guardian.editions.R;

import app.di4.PressReaderApp;
import app.res.ColorResources;
import app.util.DeviceUtils;

public final class SectionViewHolder extends RecyclerView.ViewHolder
{
    public static final int colorSelected;
    public static final int colorUnselected;
    public static final int colorOverlay;
    public static final ArgbEvaluator COLOR_EVALUATOR = new ArgbEvaluator();
    /**
     * These lookups require PressReaderApp's app context to exist before the class is first used.
     */
    static
    {
        Object lock = ColorResources.lock;
        colorSelected = ColorResources.ColorResolver.getColor(PressReaderApp.getInstance().appContext, R.color.colorPrimary);
        colorUnselected = ColorResources.ColorResolver.getColor(PressReaderApp.getInstance().appContext, R.color.colorOnSecondary);
        colorOverlay = ColorResources.ColorResolver.getColor(PressReaderApp.getInstance().appContext, R.color.colorOverlays);
    }
    public final View rootView;
    public final View contentView;
    public final TextView textView;
    public final ViewGroup parentView;
    public PageLabel sectionData;

    public SectionViewHolder(View itemView, ViewGroup parentView)
    {
        super(itemView);

        this.contentView = itemView;
        this.parentView = parentView;
        this.rootView = itemView.findViewById(R.id.root);
        // Tablets and phones read the label from different view ids.
        this.textView = itemView.findViewById(DeviceUtils.isTablet() ? com.facebook.core.R.id.text : R.id.textPhone);
        this.textView.setVisibility(View.VISIBLE);

        if (!DeviceUtils.isTablet())
        {
            itemView.setBackgroundResource(0);
        }
    }

    public void updateScale()
    {
        if (!DeviceUtils.isTablet())
        {
            int containerHeight = parentView.getMeasuredHeight();
            // Worked example: for a 1000 px container, if dpToPx(44) gives 132, centerOffset is
            // 500 - 132 = 368 and range is 1000 - 368 = 632. An item with top 368 gets progress 1,
            // top 0 gets 1 - 368/632, about 0.42, and top 1000 gets 0.
            int centerOffset = (int) (containerHeight / 2f) - DeviceUtils.dpToPx(44);

            int distance = Math.abs(centerOffset - itemView.getTop());
            float range = 1f * (containerHeight - centerOffset);
            float progress = 1f - distance / range;

            // A selected section keeps the primary colour wherever it sits.
            if (sectionData.flag)
            {
                textView.setTextColor(colorSelected);
            }
            else
            {
                // Blends from the overlay colour at progress 0 toward the unselected colour at
                // progress 1.
                Integer evaluate = (Integer) COLOR_EVALUATOR.evaluate(progress, colorOverlay, colorUnselected);
                textView.setTextColor(evaluate);
            }


            rootView.setScaleX(progress);
            rootView.setScaleY(progress);
            // Once progress drops to zero or below, the item is fully hidden; otherwise it is
            // fully opaque and only its size changes.
            rootView.setAlpha(progress <= 0f ? 0f : 1f);
        }
    }
}
