package clubs.zerotwo.com.miclubapp.wrappers.movility;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A field of a movility poll: its type (ClubFieldType), options and the parent conditions that
 * show it; valueSelected and valueSelectedString hold the member's answer, which getMovilityPost
 * sends back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubConditionalField {

    @JsonProperty(value = "IDCampo")
    public String id;

    @JsonProperty(value = "EtiquetaCampo")
    public String name;

    @JsonProperty(value = "TipoCampo")
    public String type;

    // S when the field must be answered.
    @JsonProperty(value = "Obligatorio")
    public String required;

    @JsonProperty(value = "Valores")
    public List<ClubConditionalValue> values;

    // Empty when the field is always shown.
    @JsonProperty(value = "CamposPadre")
    public List<ClubConditionalParent> parents;

    // Not sent by the server: the options chosen on the form.
    @JsonIgnore
    public List<ClubConditionalValue> valueSelected;

    // Not sent by the server: the answer as text (the typed text, the date or hour, or the chosen
    // options' names joined by commas).
    @JsonIgnore
    public String valueSelectedString;

    /**
     * Only "S", in either case, means required.
     */
    public boolean isRequired() {
        return !TextUtils.isEmpty(required) && required.equalsIgnoreCase("S");
    }

    /**
     * One JSON entry by plain concatenation, for example
     * {"IDCampo":"7","Valor":"Bus","IDRespuesta":"2"}; the chosen options' ids are joined by commas
     * and no answer gives empty values. Quotes inside the answer are escaped.
     */
    public String getMovilityPost() {
        String value = valueSelectedString != null ? ClubField.escapeJson(valueSelectedString) : "";
        String ids = "";
        if (valueSelected != null) {
            for (ClubConditionalValue selected : valueSelected) {
                if (!ids.isEmpty()) {
                    ids += ",";
                }
                ids += selected.idAnswer;
            }
        }
        return "{" +
                "\"IDCampo\":\"" + id + "\"," +
                "\"Valor\":\"" + value + "\"," +
                "\"IDRespuesta\":\"" + ids + "\"" +
                "}";
    }
}
