package app.subscription;

import app.library3.Issue;
import com.google.android.gms.internal.play_billing.m3_2;

import java.util.Comparator;

/**
 * Casts both arguments to Issue, so any other type throws ClassCastException.
 */
public final class TimeComparator<T> implements Comparator
{
  // Compares issues by id with the arguments swapped
  @Override
  public final int compare(final Object a, final Object b)
  {
    return m3_2.a(((Issue) b).id, ((Issue) a).id);
  }
}
