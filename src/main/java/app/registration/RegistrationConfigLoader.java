/*
 * Reads per-field registration settings from an XML raw resource into a SparseArray keyed by view
 * id. It also lists the payment form's view ids. loadRegistrationConfig calls loadConfigXml to
 * parse the resource, then builds one RegistrationFieldData for each item element.
 */
package app.registration;

import android.util.SparseArray;

import app.di4.PressReaderApp;
import app.format.DateFormats;

import com.guardian.editions.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import xz.a_2;

public final class RegistrationConfigLoader {
    public static final int[] fieldIds = {
            R.id.payment_credit_card_holder,
            R.id.payment_credit_card_number,
            R.id.payment_credit_cvv,
            R.id.payment_credit_card_expire_year,
            R.id.payment_credit_card_expire_month,
            R.id.payment_credit_card_street,
            R.id.payment_credit_card_city,
            R.id.payment_credit_card_state,
            R.id.payment_credit_card_zip,
            R.id.payment_credit_card_country};
    /**
     * Filled by the static block below. That block must stay after fieldIds: static initialisers
     * run in textual order, and getFieldIds would otherwise read a null array.
     */
    public static final ArrayList<Integer> extraFieldIds = new ArrayList<>();

    static {
        for (int id : getFieldIds())
            extraFieldIds.add(id);
    }

    public static int[] getFieldIds() {

        // Returns a fresh 13-entry array on each call, with the ten base ids followed by three
        // more. Callers may change it without affecting fieldIds.
        int[] result = new int[fieldIds.length + 3];
        System.arraycopy(fieldIds, 0, result, 0, fieldIds.length);
        result[fieldIds.length] = R.id.payment_credit_card_type;
        result[fieldIds.length + 1] = R.id.payment_credit_card_country;
        result[fieldIds.length + 2] = R.id.user_credit_card_country;
        return result;
    }

    public static NodeList loadConfigXml(int resId) throws IOException, ParserConfigurationException, SAXException {
        InputStream extraFieldsStream = PressReaderApp.getInstance().appContext.getResources().openRawResource(resId);
        Document doc;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(extraFieldsStream);
        } finally {
            // Closed in finally, so the stream is released even when parsing throws; the parse
            // error still reaches the caller.
            extraFieldsStream.close();
        }
        doc.getDocumentElement().normalize();
        return doc.getElementsByTagName("item");
    }

    public static void loadRegistrationConfig(SparseArray<RegistrationFieldData> array, int configResId) {

        // A resource id of 0 means there is no config, so nothing is loaded.
        if (configResId == 0) {
            return;
        }

        try {
            NodeList extraFields = RegistrationConfigLoader.loadConfigXml(configResId);

            int count = extraFields.getLength();
            Element info;
            for (int i = 0; i < count; i++) {
                info = (Element) extraFields.item(i);
                String viewId = info.getAttribute("layout_id");
                // Keyed by the id that layout_id resolves to. A later item resolving to the same
                // id replaces the earlier one.
                array.put(
                        DateFormats.getIdentifier(PressReaderApp.getInstance().appContext, "id", viewId),
                        new RegistrationFieldData(info));
            }

        } catch (Exception ex) {
            // Any failure ends the loop and is reported through a_2 instead of being thrown.
            // Entries already put stay in the array.
            a_2.a_3 tree = a_2.a;
            tree.n("RegistrationActivity");
            tree.j("no extra registration config");
            a_2.a(ex);
        }
    }
}
