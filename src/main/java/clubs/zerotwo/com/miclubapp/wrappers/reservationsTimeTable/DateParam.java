package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A chosen hour as the time-table actions post it in their "Fechas" list: its text is the JSON
 * object, so that a list of them prints as the JSON list.
 */
public class DateParam {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("IDElemento")
    public String idElement;

    public DateParam(String date, String hour, String idElement) {
        this.date = date;
        this.hour = hour;
        this.idElement = idElement;
    }

    @Override
    public String toString() {
        try {
            return MAPPER.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
