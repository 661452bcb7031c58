/*
 * Holds one newspaper's info and period, plus two flags that both start true.
 */
package app.checkout;

import androidx.lifecycle.z0_2;

import app.core.Period2;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

public final class NewspaperViewModel extends z0_2 {
    public boolean active = true;
    public boolean enabled = true;
    public NewspaperInfo newspaperInfo;
    public Period2 period;

    public final boolean hasTitleAndDate() {
        NewspaperInfo info = this.newspaperInfo;
        // Returns false when newspaperInfo is null or when its title or date is null.
        return (info != null ? info.title : null) != null && (info != null ? info.date : null) != null;
    }
}
