/*
 * At the start of each issue element, makes a new IssueDateInfo and publishes it through the
 * shared holder, so later text listeners for that element fill the same object.
 */
package app.catalog.loaders;

import android.sax.StartElementListener;

import app.core.BooleanFlag;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class IssueDateStartListener implements StartElementListener
{
    public final BooleanFlag holder;
    public final List<IssueDateInfo> issues;

    public IssueDateStartListener(BooleanFlag holder, ArrayList<IssueDateInfo> issues)
    {
        this.holder = holder;
        this.issues = issues;
    }

    @Override
    public final void start(Attributes attributes)
    {
        IssueDateInfo info = new IssueDateInfo();
        holder.value = info;
        IssueApiHelper.parseExpungeAttributes(holder, attributes);
        // Adds whatever holder.value holds after the attribute parse, not the local info.
        issues.add((IssueDateInfo) holder.value);
    }
}
