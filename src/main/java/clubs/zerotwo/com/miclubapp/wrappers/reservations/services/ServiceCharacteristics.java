package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One characteristic of a guest service (getCharacteristicsServiceReservation) with the values a
 * guest can pick, each with its price.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceCharacteristics {

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Valores")
    public List<ServiceCharacteristicsValue> values;

    /**
     * Names of the selected values, joined by ", "; empty when none is selected.
     */
    public String getCharacteristicsDesc() {
        StringBuilder desc = new StringBuilder();
        if (values != null) {
            for (ServiceCharacteristicsValue value : values) {
                if (value == null || !value.selected) continue;
                if (desc.length() > 0) desc.append(", ");
                desc.append(value.name);
            }
        }
        return desc.toString();
    }

    /**
     * Sum of the prices of the selected values.
     */
    public double getTotalCharacteristicsSelected() {
        double total = 0;
        if (values != null) {
            for (ServiceCharacteristicsValue value : values) {
                if (value != null && value.selected) total += value.price;
            }
        }
        return total;
    }

    /**
     * Deselects every value.
     */
    public void cleanValues() {
        if (values == null) return;
        for (ServiceCharacteristicsValue value : values) {
            if (value != null) value.selected = false;
        }
    }

}
