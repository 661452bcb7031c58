/*
 * Builds registration form fields keyed by view id and fills their defaults from an account XML
 * node. The base config is loaded first, then the app's own raw config into the same array. Next
 * each field takes the text of its matching XML child, then name and email come from
 * account-status. Last, the card-country field gets the chosen country appended.
 */
package selnevia

import android.util.SparseArray
import app.di4.PressReaderApp
import app.registration.RegistrationConfigLoader
import app.registration.RegistrationFieldData
import com.guardian.editions.R
import xml.XmlDocument

class RegistrationFieldMapper : ParamFactory<SparseArray<RegistrationFieldData>> {

    override fun create(xmlNode: XmlDocument): SparseArray<RegistrationFieldData> {
        val set = SparseArray<RegistrationFieldData>()

        RegistrationConfigLoader.loadRegistrationConfig(set, R.raw.registration_config_base)
        // Found by name at runtime; getIdentifier returns 0 when no raw resource with that name
        // exists.
        RegistrationConfigLoader.loadRegistrationConfig(set,
                PressReaderApp.getInstance().appContext.resources.getIdentifier(
                        "registration_config",
                        "raw",
                        PressReaderApp.getInstance().appContext.packageName))

        for (i in 0 until set.size()) {
            val field = set.valueAt(i)
            val child = xmlNode.getChild(field.xmlId)
            // Fields with no matching child keep whatever default the configs gave them.
            if (child != null) {
                field.defaultValue = child.text
            }
        }

        val userAccountXml = xmlNode.getChild("account-status")

        // Safe calls skip ids the configs did not define. These values run after the loop, so they
        // replace any child text set for these fields.
        set[R.id.user_first_name]?.defaultValue = userAccountXml.attributes["first-name"]
        set[R.id.user_last_name]?.defaultValue = userAccountXml.attributes["last-name"]
        set[R.id.user_email]?.defaultValue = userAccountXml.attributes["user-name"]

        val pcc = xmlNode.getChild("personal-country-code")
        val selectedCountryCode = pcc?.text

        val cc = xmlNode.getChild("country-code")
        val selectedBillingCountryCode = cc?.text
        val countryValField = set.get(R.id.user_credit_card_country)
        // Only a non-empty default gets a country: the billing code if non-empty, else the
        // personal one. Default "US" with billing "CA" becomes "US;CA".
        if(countryValField?.defaultValue != null && countryValField.defaultValue!!.length > 0) {
            val countrySelection = if (selectedBillingCountryCode != null && selectedBillingCountryCode.length > 0) selectedBillingCountryCode else selectedCountryCode
            countryValField.defaultValue += ";" + countrySelection
        }

        return set
    }

}
