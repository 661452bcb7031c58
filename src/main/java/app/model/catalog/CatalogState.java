/*
 * A plain mutable holder for catalog data tied to one Service: issue lists, a selected publication
 * and index, a pending order and loading and ready flags. It has no methods, so other code sets
 * and reads every field directly, and all list fields start as null. SectionGroup gathers issues
 * under a title and one of two section kinds.
 */
package app.model.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Issue;

import app.branding2.NotificationTitlesItem;
import app.core.OrderHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CatalogState {

    public Service service;
    public NotificationTitlesItem settings;
    public Issue latestIssue;
    public ArrayList supplements;
    public boolean hasSupplements;
    public ArrayList sections;
    public OrderHelper.OrderState pendingOrder;
    public boolean isReady;
    public ArrayList recentIssues;
    public LinkedList history;
    public List<Issue> publications;
    public boolean isLoading;
    public Issue selectedPublication;
    public int selectedIndex;

    /**
     * Its issues list is created in the constructor, so unlike the outer lists it is never null.
     * title starts as null and count starts at 0.
     */
    public static final class SectionGroup {

        public final ArrayList issues;
        public String title;
        public final SectionType type;
        public int count;


        public enum SectionType {

            SUPPLEMENTS,
            LATEST_ISSUES;
        }


        public SectionGroup(SectionType type) {
            this.type = type;
            this.issues = new ArrayList<>();
        }
    }
}
