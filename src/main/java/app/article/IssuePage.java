/*
 * Represents one page of an issue layout, with its section, label, rect, areas, links and items,
 * and a 1-based pageIndex into the layout's page list. Navigation and side checks read the
 * layout's reading direction and page count, so layout must be set before they are called. In
 * left-to-right layouts they treat pageIndex equal to the page count as the first page and 1 as
 * the last; right-to-left is the reverse.
 */
package app.article;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.evsanor.pressreader.android.core.layout.expunges.Expunge;

import app.database.pages.PagesTable;

import java.util.ArrayList;
import java.util.List;

public class IssuePage {

    public int[] pageNumbers;
    public String section;
    public String label;
    public LayoutRect rect;
    public List<Article> areas;
    public List<Link2> articles;
    public List<Adget> items;
    public ArrayList<Expunge> expunges;
    public app.library3.Issue issueRef;
    public IssueLayout layout;
    public int pageIndex;

    /**
     * Reads only the first row's width and height for the library item and parses them as a rect
     * at the origin, such as 0 0 1200 1600. Returns null when the query gives no cursor or no
     * rows; the finally block closes the cursor on the early return as well as the normal path.
     */
    public static LayoutRect readSize(app.library3.Issue issue) {
        LayoutRect rect;
        Cursor cursor = PagesTable.queryPagesByLibraryItem(issue);
        if (cursor == null) {
            return null;
        }
        try {

            String rectString;
            int widthColumnIndex = cursor.getColumnIndex("width");
            int heightColumnIndex = cursor.getColumnIndex("height");
            if (!cursor.moveToNext()) {
                return null;
            }
            int w = cursor.getInt(widthColumnIndex);
            int h = cursor.getInt(heightColumnIndex);
            rectString = "0 0 " + w + " " + h;
            rect = LayoutRect.parse(rectString);
        } finally {
            cursor.close();
        }

        return rect;
    }

    public IssuePage() {

    }

    /** The page's number; pages count from 1, as [pageIndex] does. */
    public final int getPageNumber() {
        return pageIndex;
    }

    /** The page's number as the table of contents shows it: {@link #getPageNumber()}. */
    public final int getNumber() {
        return getPageNumber();
    }

    /** The title the table of contents shows for the page: the name of its section. */
    public final String getTitle() {
        return section;
    }

    // starts on the first page
    public IssuePage(int ignored) {
        pageIndex = 1;
    }

    /**
     * Among the rects that overlap the viewport, picks the one whose leading edge is nearest the
     * viewport's leading edge: left edges left-to-right, right edges right-to-left. The viewport
     * is the view size divided by factor; with factor 2, view width 800 and x 100 it spans x 100
     * to 500, and a rect at left 120 beats one at left 450 (20 against 350). Returns null for an
     * empty list or no overlap.
     */
    public final LayoutRect findPageRect(View view, ArrayList<LayoutRect> area, float factor, float viewPortRectXFactored, float viewPortRectYFactored) {
        LayoutRect result = null;
        for (LayoutRect rect : area) {
            // A rect starting exactly at the viewport's bottom still counts, while one starting
            // exactly at its right edge is skipped.
            if (rect.top + rect.height < viewPortRectYFactored ||
                    rect.top > viewPortRectYFactored + (view.getHeight() / factor)) {
                continue;
            }
            if (rect.left + rect.width < viewPortRectXFactored ||
                    rect.left >= viewPortRectXFactored + (view.getWidth() / factor)) {
                continue;
            }

            if (result != null) {
                float rectFar, distanceFar;
                if (layout.isRightToLeft()) {
                    final float widthFactored = view.getWidth() / factor;
                    rectFar = Math.abs(rect.left + rect.width - viewPortRectXFactored - widthFactored);
                    distanceFar = Math.abs(result.left + result.width - viewPortRectXFactored - widthFactored);
                } else {
                    rectFar = Math.abs(rect.left - viewPortRectXFactored);
                    distanceFar = Math.abs(result.left - viewPortRectXFactored);
                }
                // Ties keep the earlier rect.
                if (!(rectFar < distanceFar)) {
                    continue;
                }
            }

            result = rect;
        }
        return result;
    }

    /**
     * With a 1-based pageIndex and a 0-based list, index pageIndex is the next page in list order
     * and pageIndex minus 2 the one before; pageIndex 3 maps to index 3 left-to-right and index 1
     * right-to-left. Out-of-range indexes give null.
     */
    public final IssuePage getPreviousPage() {
        IssuePage page;
        int idx;
        idx = pageIndex;
        if (layout.isRightToLeft()) {
            idx -= 2;
        }
        if (idx < 0 || idx >= layout.getPages(false).size()) {
            page = null;
        } else {
            page = layout.getPages(false).get(idx);
        }
        return page;
    }

    /**
     * Mirrors getPreviousPage: here the minus-2 step applies left-to-right.
     */
    public final IssuePage getNextPage() {
        IssuePage page;
        int idx = pageIndex;
        if (!layout.isRightToLeft()) {
            idx -= 2;
        }
        if (idx < 0 || idx >= layout.getPages(false).size()) {
            page = null;
        } else {
            page = layout.getPages(false).get(idx);
        }
        return page;
    }

    /**
     * Joins pageNumbers with commas, as in 2,3,5; an empty array gives an empty string.
     */
    public final String getSectionPages() {
        StringBuilder sb = new StringBuilder();

        boolean first = true;
        for (int pageNumber : pageNumbers) {
            if (!first) {
                sb.append(',');
            } else {
                first = false;
            }
            sb.append(pageNumber);
        }

        return sb.toString();
    }

    public boolean isLastPage() {
        return layout.isRightToLeft()
                ? this.pageIndex == layout.getPages(false).size()
                : this.pageIndex == 1;
    }

    public boolean isFirstPage() {
        return layout.isRightToLeft()
                ? pageIndex == 1
                : pageIndex == layout.getPages(false).size();
    }

    /**
     * The || belongs to the left-to-right branch, since ?: binds looser than ||. With an odd count
     * such as 5 pages, left-to-right pages 5 and 4 qualify; with an even count only the
     * last-numbered page does, and right-to-left only page 1 in both cases.
     */
    public final boolean isPairedPage() {
        if (layout.getPages(false).size() % 2 == 0) {
            return (layout.isRightToLeft()
                    ? pageIndex == 1
                    : pageIndex == layout.getPages(false).size());
        }

        return (layout.isRightToLeft()
                ? pageIndex == 1
                : pageIndex == layout.getPages(false).size()
                || pageIndex + 1 == layout.getPages(false).size());
    }

    @Override
    public final int hashCode() {
        int result;
        result = 31 * 17 + (layout != null ? layout.hashCode() : 0);
        result = 31 * result + (issueRef != null ? issueRef.hashCode() : 0);
        result = 31 * result + pageIndex;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (section != null ? section.hashCode() : 0);
        result = 31 * result + (rect != null ? rect.hashCode() : 0);
        return result;
    }

    /**
     * Left-to-right, odd pages are on the right; right-to-left, even pages other than 1 are, so
     * page 4 qualifies.
     */
    public final boolean isRightSide() {
        return !layout.isRightToLeft()
               ? ((pageIndex == 1)
               || pageIndex % 2 != 0)
               : ((pageIndex != 1)
               && pageIndex % 2 == 0);
    }

    public void showPage() {
        layout.getIssue()
              .setCurrentPage(pageIndex, true);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Page ").append(pageIndex);
        sb.append(" ");
        // The label is added only when non-empty and different from the number's text, so page 3
        // with label 3 prints Page 3 and a trailing space.
        if (!(TextUtils.isEmpty(label) || String.valueOf(pageIndex)
                                                .equals(label))) {
            sb.append(label);
        }

        if (!TextUtils.isEmpty(section)) {
           sb.append(" Section=")
             .append(section);

        }

        String layoutIssueDebugInfo = "";
        if (layout != null && layout.getIssue() != null) {
            layoutIssueDebugInfo = "From Issue Layout: " + layout.getIssue().getTitle();
        }

        sb.append(layoutIssueDebugInfo);

        String issueDebugInfo = "";
        if (issueRef != null) {
            issueDebugInfo = " From Issue: " + issueRef.getTitle();
        }

        sb.append(issueDebugInfo);

        return sb.toString();
    }
}
