/*
 * Orders issues by issue date by passing the two dates to m3_2.a in swapped order, second issue
 * first.
 */
package app.mylibrary;

import com.google.android.gms.internal.play_billing.m3_2;

import java.util.Comparator;

import app.library3.Issue;

public final class CalendarIssueDateComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Swapping obj2 and obj reverses whatever order m3_2.a gives for the pair as passed in.
        return m3_2.a(((Issue) obj2).getIssueDate(), ((Issue) obj).getIssueDate());
    }
}
