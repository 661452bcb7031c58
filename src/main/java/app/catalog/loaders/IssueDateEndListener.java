/*
 * SAX listener that parses an element's text as a yyyy-MM-dd date into the IssueDateInfo currently
 * held in a shared BooleanFlag.
 */
package app.catalog.loaders;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;
import app.logging.Logger;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class IssueDateEndListener implements EndTextElementListener
{
    public final BooleanFlag holder;

    public IssueDateEndListener(BooleanFlag holder)
    {
        this.holder = holder;
    }

    @Override
    public final void end(String body)
    {
        // The holder must already hold an IssueDateInfo, set by a start listener for the enclosing
        // element; otherwise the cast or assignment fails.
        IssueDateInfo info = (IssueDateInfo) holder.value;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        try
        {
            info.date = format.parse(body);
        }
        catch (ParseException e)
        {
            // Unparseable text is logged and info.date keeps its previous value.
            Logger.log(e);
        }
    }
}
