/*
 * Combines six values of any type into one IssueData.
 */
package functional;

import app.checkout.IssueData;

public interface HexFunction<T1, T2, T3, T4, T5, T6, R> {
    IssueData apply(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth);
}
