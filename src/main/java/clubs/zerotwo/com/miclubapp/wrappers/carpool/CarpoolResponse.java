/*
 * Represents one carpool trip as returned by the server, bound from JSON by Jackson, and turns it
 * into an HTML-style text block for display. getStringFormat appends labelled lines in a fixed
 * order, taking localized labels from Utils.getResourceStringContext. It consults a CarpoolConfig
 * so that vehicle details appear only when their permission flag passes
 * Utils.checkShowServiceField and the trip has a value for them. As a Sectionable it also reports
 * a fixed item type.
 */
package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolResponse extends Sectionable {

    @JsonProperty(value = "ColorEstado")
    public String colorState;

    @JsonProperty(value = "NombreEmpresa")
    public String company;

    @JsonProperty(value = "Estado")
    public String state;

    @JsonProperty(value = "FechaVisual")
    public String visualDate;

    @JsonProperty(value = "Hora")
    public String hour;

    @JsonProperty(value = "LugarEncuentro")
    public String placeName;

    @JsonProperty(value = "NombreTipoVehiculo")
    public String nameVehicleType;

    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "NombreCreador")
    public String creatorName;

    @JsonProperty(value = "Sentido")
    public String direction;

    /**
     * This field and CuposDisponibles are primitive ints, so a missing key leaves 0 rather than
     * null.
     */
    @JsonProperty(value = "CuposTotales")
    public int shareCapacity;

    @JsonProperty(value = "CuposDisponibles")
    public int avalaibleshareCapacity;

    @JsonProperty(value = "NombreEstado")
    public String nameState;

    @JsonProperty(value = "HoraVisual")
    public String visualHour;

    /**
     * getStringFormat reads name from this point and from destinyPoint without a null check, so
     * both must be present before formatting.
     */
    @JsonProperty(value = "Origen")
    public CarpoolPoint originPoint;

    @JsonProperty(value = "Destino")
    public CarpoolPoint destinyPoint;

    @JsonProperty(value = "Telefono")
    public String phone;

    @JsonProperty(value = "Color")
    public String color;

    @JsonProperty(value = "Marca")
    public String brand;

    @JsonProperty(value = "Modelo")
    public String model;

    @JsonProperty(value = "Placa")
    public String plate;

    @JsonProperty(value = "Descripcion")
    public String description;

    @JsonProperty(value = "Solicitudes")
    public List<CarpoolRequest> requests;

    @JsonProperty(value = "IDTipoVehiculo")
    public String idVehicleType;

    @JsonProperty(value = "IDViaje")
    public String id;

    @JsonProperty(value = "PermiteReusar")
    public String allowReuse;

    @JsonProperty(value = "PermiteEliminarRuta")
    public String allowDeleteRoute;

    @JsonProperty(value = "ValorCupo")
    public String value;

    /**
     * Each line has the form <br><b>label:</b>value</br>, and visualDate leads the string with no
     * label. Only company and the optional vehicle fields are checked with TextUtils.isEmpty, so
     * any other null string field is concatenated as the text null.
     */
    public String getStringFormat(CarpoolConfig config) {
        String str = visualDate +
                "<br><b>" + Utils.getResourceStringContext(R.string.carpool_name, "name") + ":</b>" + creatorName + "</br>";
        // Company is optional: a null or empty name adds no line at all.
        if (!TextUtils.isEmpty(company)) {
            str = str + "<br><b>" + Utils.getResourceStringContext(R.string.company, "company") + ":</b>" + company + "</br>";
        }
        // The capacity line shows the available seats, not shareCapacity. For example, a trip with
        // 4 seats of which 1 is left prints 1.
        str = str +
                "<br><b>" + Utils.getResourceStringContext(R.string.carpool_hour, "hour") + ":</b>" + visualHour + "</br>" +
                "<br><b>" + Utils.getResourceStringContext(R.string.carpool_place_name, "place name") + ":</b>" + placeName + "</br>" +
                "<br><b>" + Utils.getResourceStringContext(R.string.carpool_origin, "origin") + ":</b>" + originPoint.name + "</br>" +
                "<br><b>" + Utils.getResourceStringContext(R.string.carpool_destiny, "destiny") + ":</b>" + destinyPoint.name + "</br>" +
                "<br><b>" + Utils.getResourceStringContext(R.string.carpool_capacity, "capacity") + ":</b>" + avalaibleshareCapacity + "</br>" +
                "<br><b>" + Utils.getResourceStringContext(R.string.carpool_type, "type") + ":</b>" + nameVehicleType + "</br>";
        // With a null config every vehicle line below is skipped, leaving only the fixed lines
        // above.
        if (config != null) {
            // Both tests must pass: with allowBrand passing but brand null, no brand line is
            // written. The same rule holds for model, color, plate and description.
            if (Utils.checkShowServiceField(config.allowBrand) && !TextUtils.isEmpty(brand)) {
                str = str +
                        "<br><b>" + Utils.getResourceStringContext(R.string.carpool_brand, "brand") + ":</b>" + brand + "</br>";
            }

            if (Utils.checkShowServiceField(config.allowModel) && !TextUtils.isEmpty(model)) {
                str = str +
                        "<br><b>" + Utils.getResourceStringContext(R.string.carpool_model, "model") + ":</b>" + model + "</br>";
            }

            if (Utils.checkShowServiceField(config.allowColor) && !TextUtils.isEmpty(color)) {
                str = str +
                        "<br><b>" + Utils.getResourceStringContext(R.string.carpool_color, "color") + ":</b>" + color + "</br>";
            }

            if (Utils.checkShowServiceField(config.allowPlate) && !TextUtils.isEmpty(plate)) {
                str = str +
                        "<br><b>" + Utils.getResourceStringContext(R.string.carpool_plate, "plate") + ":</b>" + plate + "</br>";
            }

            if (Utils.checkShowServiceField(config.allowDescription) && !TextUtils.isEmpty(description)) {
                // Unlike the other labels, this one goes through Utils.getStringText with
                // config.labelDescription, so the config can affect the description label.
                str = str +
                        "<br><b>" + Utils.getStringText(Utils.getResourceStringContext(R.string.carpool_description, "description"), config.labelDescription) + ":</b>" + description + "</br>";
            }
        }
        return str;
    }

    /**
     * Returns 1 for every trip, whatever its field values.
     */
    @Override
    public int getType() {
        return 1;
    }

}
