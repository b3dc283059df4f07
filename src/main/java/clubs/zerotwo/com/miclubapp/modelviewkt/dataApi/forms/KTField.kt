/*
 * Holds one form field's definition and the user's answer, and turns that answer into text for
 * posting or display. The constructor fills the definition. The answer in valueSelected is set by
 * the screen, by setPrevValueSelected for an answer saved earlier, or by getValuesFromOptions for
 * option lists. getValueForm reads valueSelected, objValueSelected and isNewSigned to build the
 * posted entry, and getValueFormatSelected formats date and time answers for display.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms

import android.text.TextUtils
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField

class KTField {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var required: Boolean? = null
    var values: String? = null
    var order: String? = null
    var paramSendPost: String? = null
    var allowEdit: Boolean? = null

    var valuesList: List<KTFieldOption>? = null
    var valueSelected: String? = null
    var objValueSelected: Any? = null
    /**
     * Falls back to the fixed name "Archivo" whenever paramSendPost is null.
     */
    val parameterPost: String
        get() = if (paramSendPost != null)
            paramSendPost!!
        else
            "Archivo"

    /**
     * Starts true and only setPrevValueSelected clears it, so a signature pad field posts an empty
     * value until a saved answer is loaded.
     */
    var isNewSigned = true

    /**
     * Builds one JSON-like entry by plain concatenation, for example {"IDCampo":"7","Valor":"x"}
     * when customNameField is "IDCampo". Quotes inside the value are escaped, and a null id is
     * written as "null".
     */
    fun getValueForm(customNameField: String): String {
        val value = valueSelected ?: ""
        // Image fields send an empty value when a file is attached; a new signature is sent the same way
        val valueToSend = if (type.equals(KTFieldType.IMAGE.toString(), ignoreCase = true)
                || type.equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)) {
            // With an attached object the text value is dropped and an empty string is sent;
            // without one, the stored text is sent as is.
            if (objValueSelected == null) value else ""
        } else if (type.equals(KTFieldType.SIGNED_PAD.toString(), ignoreCase = true) && isNewSigned) {
            ""
        } else {
            value
        }
        return "{ " +
                "\"" + customNameField + "\":\"" + id + "\"," +
                "\"Valor\":\"" + ClubField.escapeJson(valueToSend) + "\"" +
                "}"
    }

    constructor()

    constructor(id: String?, tag: String?, type: String?, required: Boolean?,
                values: String?, order: String?, parameterPost: String?) {
        this.id = id
        this.name = tag
        this.type = type
        this.required = required
        this.values = values
        this.order = order
        this.paramSendPost = parameterPost
    }

    /**
     * Only the text answer is cleared; objValueSelected and isNewSigned keep their values.
     */
    fun cleanData() {
        valueSelected = null
    }

    fun setPrevValueSelected(valueSelected: String?) {
        this.valueSelected = valueSelected
        this.isNewSigned = false
    }

    /**
     * Sets "S" only when every non-null option has a non-empty idSelection, and "" otherwise:
     * options with ids "3" and "" give "". An empty list gives "S", and a null list leaves
     * valueSelected untouched.
     */
    fun getValuesFromOptions() {
        if (valuesList != null) {
            var checked = true
            for (option in valuesList!!) {
                if (option != null) {
                    if (TextUtils.isEmpty(option.idSelection)) {
                        checked = false
                    }
                }
            }
            valueSelected = if (checked) "S" else ""
        }
    }

    /**
     * Only TIME and DATE types are formatted, with the hour or date pattern; an empty type or any
     * other type returns "".
     */
    fun getValueFormatSelected(): String {

        if (!TextUtils.isEmpty(type)) {
            if (type.equals(KTFieldType.TIME.toString(), ignoreCase = true)) {
                return Utils.getvisualFormatDate(valueSelected, Utils.FORMAT_HOUR)
            } else if (type.equals(KTFieldType.DATE.toString(), ignoreCase = true)) {
                return Utils.getvisualFormatDate(valueSelected, Utils.FORMAT_DATE)
            }
        }
        return ""
    }
}
