/*
 * Stores an element's text in a shared BooleanFlag holder: mode 0 stores the raw string, and any
 * other mode parses it as a GMT timestamp and stores epoch milliseconds as a long.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;
import logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateElementListener implements EndTextElementListener {
    public final BooleanFlag result;
    public final int mode;

    public DateElementListener(BooleanFlag result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void end(String s) {
        switch (mode) {
            case 0:
                result.value = s;
                return;

            default:
                // dates arrive as GMT timestamps and are stored as epoch milliseconds
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                    // parse reads from the start and ignores trailing text, so anything after the
                    // seconds is dropped.
                    Date date = format.parse(s);
                    result.value = date.getTime();
                } catch (ParseException ex) {
                    Logger.tree.tag("Auth Services");
                    Logger.tree.error(ex);
                }
                return;
        }
    }
}
