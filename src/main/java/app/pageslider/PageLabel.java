/*
 * Builds a page's display label from its number and name. The number is page.label, or pageIndex
 * when that is empty; the name is the section unless it is empty or just the index as text, else
 * the localized page string. With number 12 and section Sport, LTR gives "12 Sport" and RTL gives
 * "Sport 12".
 */
package app.pageslider;

import android.text.TextUtils;

import app.article.IssuePage;
import app.di4.CoreApp;

import com.guardian.editions.R;

public final class PageLabel {

    public final IssuePage page;
    public final int[] pageNumbers;
    public boolean flag;
    public int measuredWidth;
    public final String label;

    public PageLabel(IssuePage page, int[] pageNumbers) {
        this.page = page;
        this.pageNumbers = pageNumbers;
        String pageNumber = page.label;
        if (TextUtils.isEmpty(pageNumber)) {
            pageNumber = String.valueOf(page.pageIndex);
        }

        String pageName;

        if (!TextUtils.isEmpty(page.section) && !page.section.equals(String.valueOf(page.pageIndex))) {
            pageName = page.section;
        } else {
            pageName = CoreApp.getInstance().appContext.getString(R.string.btn_page);
        }

        if (page.layout.isRtl()) {
            this.label = pageName + " " + pageNumber;
        } else {
            this.label = pageNumber + " " + pageName;
        }
    }

    @Override
    public final String toString() {
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        return super.toString();
    }
}
