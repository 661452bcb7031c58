/*
 * Holds one registration field's settings, read from the attributes of an item element in the
 * registration config XML. Resource names in the attributes are resolved to ids through
 * DateFormats.getIdentifier. The no-argument constructor leaves every field at its default.
 */
package app.registration;

import app.di4.PressReaderApp;
import app.format.DateFormats;
import app.text.StringUtil;

import org.w3c.dom.Element;

import xz.a_2;

public class RegistrationFieldData {
    public String xmlId;
    public int     errorCode;
    public boolean optional;
    public String  defaultValue;

    public RegistrationFieldData() {
    }

    public RegistrationFieldData(Element info) {
        String layoutId = info.getAttribute("layout_id");
        String requiredId = info.getAttribute("depends_on");
        boolean optional = Boolean.parseBoolean(info.getAttribute("optional"));
        String errorCode = info.getAttribute("error_str");
        String xmlId = info.getAttribute("xml_id");
        String defaultValue = info.getAttribute("default_value");
        boolean isBillingInfo = Boolean.parseBoolean(info.getAttribute("billing_info"));

        int layoutIdValue = DateFormats.getIdentifier(
                PressReaderApp.getInstance().appContext, "id", layoutId);
        int setErrorCodeValue = DateFormats.getIdentifier(
                PressReaderApp.getInstance().appContext, "string", errorCode);
        // The optional field stores the negation of the attribute. Boolean.parseBoolean is true
        // only for "true" in any letter case, so a missing attribute makes optional true.
        boolean setOptionalValue = !optional;
        int requiredIdValue = DateFormats.getIdentifier(
                PressReaderApp.getInstance().appContext, "id", requiredId);

        if(!info.hasAttribute("billing_info")) {
            for (int id : RegistrationConfigLoader.getFieldIds()) {
                if (id == layoutIdValue) {
                    isBillingInfo = true;
                    break;
                }
            }
        }

        this.errorCode = setErrorCodeValue;
        this.optional = setOptionalValue;
        this.xmlId = xmlId;

        // getAttribute returns an empty string, not null, for a missing attribute, so defaultValue
        // is then set to "".
        if (defaultValue != null)
            this.defaultValue = defaultValue;

        // For example, with the optional attribute absent and an error_str that resolves to 0,
        // "Unknown error code for " plus xml_id is passed to a_2.
        if (this.optional && this.errorCode == 0) {
            String message = StringUtil.concat("Unknown error code for ", xmlId);
            a_2.a_3 tree = a_2.a;
            tree.n("RegistrationFieldData");
            tree.c(message);
        }
    }
}
