/*
 * Holds the views of one slider row, looked up once by id, and sets their section titles. bindText
 * writes a section name with gravity and ellipsis chosen for the page's text direction; bindTitle
 * decides whether a single page's title shows. The adapter reads the visibilities bindTitle leaves
 * to decide on a shared title, and the divider views may be null.
 */
package app.pageslider;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article.IssuePage;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

import utils.DeviceUtils;

public class PageSliderViewHolder extends RecyclerView.ViewHolder {

    /**
     * The item last bound to this holder, set in onBindViewHolder.
     */
    public PageItem item;

    public final TextView titleLeft;
    public final TextView titleRight;
    public final TextView titleDouble;
    public final PageSliderPageView pageLeft;
    public final PageSliderPageView pageRight;
    public final View sectionLeft;
    public final View sectionRight;
    public final View dividerLeft;
    public final View dividerRight;

    public PageSliderViewHolder(View view) {
        super(view);
        titleLeft = (TextView) itemView.findViewById(R.id.txt_section);
        titleRight = (TextView) itemView.findViewById(R.id.txt_section_right);
        titleDouble = (TextView) itemView.findViewById(R.id.txt_section_double);
        pageLeft = (PageSliderPageView) itemView.findViewById(R.id.page_slider_page_view);
        pageRight = (PageSliderPageView) itemView.findViewById(R.id.page_view_right);
        sectionLeft = itemView.findViewById(R.id.section_left);
        sectionRight = itemView.findViewById(R.id.section_right);
        dividerLeft = itemView.findViewById(R.id.divider_left);
        dividerRight = itemView.findViewById(R.id.divider_right);
    }

    public static void bindText(IssuePage page, TextView txt) {
        TextUtils.TruncateAt ellipsize = page.layout.isRtl() ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END;

        int gravity = page.layout.isRtl() ? Gravity.RIGHT : Gravity.NO_GRAVITY;
        String txtText = page.section;
        // RTL layouts align right and cut the start of long text, unless the section contains any
        // right-to-left character, in which case the end is cut.
        if (page.layout.isRtl()) {
            final int textLength = txtText.length();
            for (int i = 0; i < textLength; ++i) {
                final int dir = Character.getDirectionality(txtText.charAt(i));
                if (dir == 1 /*DIRECTIONALITY_RIGHT_TO_LEFT*/ || dir == 2 /*DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC*/ || dir == 16 /*DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING*/ || dir == 17 /*DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE*/) {
                    ellipsize = TextUtils.TruncateAt.END;
                    break;
                }
            }
        }
        // Setters run only on change, so rebinding a recycled row with the same settings leaves
        // the view untouched.
        if (txt.getGravity() != gravity) {
            txt.setGravity(gravity);
        }
        if (!ellipsize.equals(txt.getEllipsize())) {
            txt.setEllipsize(ellipsize);
        }
        txt.setText(txtText);
    }

    public void bindTitle(IssuePage page, TextView txt) {
        // Hidden, with its space kept, when there is no page, on phones, or when the section is
        // just the page index as text, e.g. section "7" on page 7.
        if (page == null || !DeviceUtils.isTablet() || String.valueOf(page.pageIndex).equals(page.section)) {
            txt.setVisibility(View.INVISIBLE);
            return;
        }

        bindText(page, txt);

        IssuePage adjacentPage;

        // Only the last page of a run in reading order shows the title: LTR pages 3, 4 and 5 in
        // one section hide 3 and 4 and show 5, while RTL checks the previous page instead.
        if (page.layout.isRtl()) {
            adjacentPage = page.getPreviousPage();
        } else {
            adjacentPage = page.getNextPage();
        }

        if (adjacentPage != null && adjacentPage.section != null && adjacentPage.section.equals(page.section)) {
            txt.setVisibility(View.INVISIBLE);
        } else {
            txt.setVisibility(View.VISIBLE);
        }

    }
}
