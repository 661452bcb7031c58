/*
 * Compares items that must be HubItem.Newspaper instances by their newspapers' issueDate; any
 * other element type fails the cast.
 */
package app.hub;

import com.google.android.gms.internal.play_billing.m3_2;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.Comparator;

// Orders newspapers by descending sort key.
public final class NewspaperComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // The second argument's date is passed first, so the operands are swapped.
        return m3_2.a(
            ((HubItem.Newspaper) b).getNewspaper().issueDate,
            ((HubItem.Newspaper) a).getNewspaper().issueDate);
    }
}
