package app.core;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Issue;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the order screen is about to order: the publication picked, the issue (cid and date), the
 * service to order through and the user's choices. Written by the order screen and its view model.
 */
public class OrderState {

    /** The service the order goes through; an active hotspot service takes precedence. */
    public Service service;

    /** The services known when the screen was opened. */
    public List<Service> services = new ArrayList<>();

    /** The issue being ordered. */
    public final OrderItem orderItem = new OrderItem();

    /** The screen was opened from the favorites. */
    public boolean favorites;

    /** The issue is downloaded again even when a copy is stored. */
    public boolean forceDownload;

    /** The publication the issue belongs to, once the catalog has it; null until then. */
    public Issue mSelectedNewspaper;

    /** The last action taken on the screen (3: the issue was opened). */
    public int action;

    /** The issue of an order: its cid and date, the service chosen for it and extra order details. */
    public static class OrderItem {
        public String cid = "";
        /** Never null; a date that could not be read is kept as an IssueDateInfo with a null date. */
        public IssueDateInfo issueDateInfo = new IssueDateInfo();
        public Service service;
        public String orderDetails;
    }

    /** The options the order screen can show as switches. */
    public static class Settings {
        public enum Option {
            SUBSCRIBE,
            INCLUDE_SUPPLEMENTS
        }
    }
}
