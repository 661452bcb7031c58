/*
 * Value object for one filter button: a kind code and label fixed at construction, plus a mutable
 * index and optional NewspaperFilter. equals and hashCode cover all four fields.
 */
package app.banners;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Objects;

public final class FilterItem {
    public final int kind;
    public final String label;
    public int index;
    
    public NewspaperFilter filter;

    public FilterItem(int type, String label) {
        kind = type;
        this.label = label;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        FilterItem filterItem = (FilterItem) object;

        if (kind != filterItem.kind) {
            return false;
        }
        if (this.index != filterItem.index) {
            return false;
        }
        if (!Objects.equals(this.label, filterItem.label)) {
            return false;
        }
        return Objects.equals(this.filter, filterItem.filter);
    }

    /**
     * index and filter can change after construction and take part in both equals and hashCode, so
     * changing them while the item sits in a hash set or map makes it unreachable there.
     */
    @Override
    public final int hashCode() {
        return (((((((31 * kind) + (label != null ? label.hashCode() : 0)) * 29791) + this.index) * 31)
                + (this.filter != null ? this.filter.hashCode() : 0)) * 31) + 1;
    }
}
