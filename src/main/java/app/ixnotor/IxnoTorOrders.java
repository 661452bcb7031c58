/*
 * Builds and sends the XML bodies that create and delete remote subscription orders for a service.
 * createOrder checks the parsed status text against the expected reply and then triggers a
 * subscriptions refresh, unless a ResponseException escapes. deleteOrder sends its request without
 * reading a reply.
 */
package app.ixnotor;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.catalog.loaders.XmlRequest;
import app.core.BooleanFlag;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import logging.Logger;

public final class IxnoTorOrders {
    public static void createOrder(Service service, String cid, boolean includeSupplements) throws ResponseException {
        try {
            Calendar cal = Calendar.getInstance();
            // Locale.US keeps the MM/dd/yyyy dates in ASCII digits whatever the device locale is.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            BooleanFlag holder = new BooleanFlag();
            String body = "<activation-id>" + service.getActivationId() + "</activation-id>";
            body += "<CID>" + cid + "</CID>";
            body += "<subscribe-only>1</subscribe-only>";
            body += "<start-date>" + dateFormat.format(cal.getTime()) + "</start-date>";
            // The order runs from today to the same day one year later, because cal is advanced
            // only after the start date has been formatted.
            cal.add(Calendar.YEAR, 1);
            body += "<end-date>" + dateFormat.format(cal.getTime()) + "</end-date>";
            body += "<include-supplements>" + (includeSupplements ? "1" : "0") + "</include-supplements>";
            body += "<print-copies>0</print-copies><schedule-Mon>1</schedule-Mon><schedule-Tue>1</schedule-Tue><schedule-Wed>1</schedule-Wed><schedule-Thu>1</schedule-Thu><schedule-Fri>1</schedule-Fri><schedule-Sat>1</schedule-Sat><schedule-Sun>1</schedule-Sun>";

            XmlRequest request = new XmlRequest("create-order2", false);
            // While the response is parsed, ResultTextListener stores the text of the reply's
            // status element in holder.
            request.rootElement.getChild("status").setEndTextElementListener(new ResultTextListener(holder));

            request.body = body;
            request.execute(service, null);
            // Any status other than exactly AddOrder OK, including no status at all, becomes a
            // ResponseException with code -1.
            if (!"AddOrder OK".equals(holder.value)) throw new ResponseException(-1, "Failed");
        } catch (ResponseException e) {
            Logger.logError(e);
            throw e;
        } catch (Exception e) {
            Logger.Tree errorTree = Logger.tree;
            errorTree.tag("IxnoTor");
            errorTree.debug(e);
        }

        IxnoTorManager.refreshSubscriptions().execute();
    }

    public static void deleteOrder(Service service, long itemId, String cid, boolean deleteSupplements, boolean singleDelete) {
        XmlRequest request = new XmlRequest("delete-order", false);
        String body = "<item-id>" + itemId + "</item-id>";
        // Supplement fields are added only when deleteSupplements is set, and keep-parent only
        // when singleDelete is set as well. For example, item 7 with deleteSupplements but not
        // singleDelete sends the item-id 7 plus the CID and include-supplements 1.
        if (deleteSupplements) {
            body += " <CID>" + cid + "</CID> <include-supplements>1</include-supplements>";
            if (singleDelete) {
                body += " <keep-parent>1</keep-parent>";
            }
        }

        request.body = body;
        request.execute(service, null);
    }
}
