package clubs.zerotwo.com.miclubapp.wrappers.bags;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The bags module's labels and rules (getconfiguraciontalegas) as the older bags screens read
 * them; flags are "S" or "N".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreConfig {

    @JsonProperty(value = "LabelBotonSolicitarTalega")
    public String labelButtonCreateRequestBag;

    @JsonProperty(value = "LabelFechaSolicitarTalega")
    public String labelDateRequestBag;

    @JsonProperty(value = "LabelLugarSolicitarTalega")
    public String labelPlaceRequestBag;

    @JsonProperty(value = "LabelVerMiHistorialTalega")
    public String labelShowHistory;

    @JsonProperty(value = "LabelRefrescarTalega")
    public String labelRefreshList;

    @JsonProperty(value = "LabelBotonCancelarTalega")
    public String labelButtonCancelRequestBag;

    @JsonProperty(value = "PermiteSolicitarMisBeneficiarios")
    public String allowBeneficiaries;

    @JsonProperty(value = "LabelVerSolicitudInventario")
    public String labelButtonInventory;

    @JsonProperty(value = "LabelDescripcionSeleccionBeneficiarios")
    public String labelDescriptionBeneficiaries;

    @JsonProperty(value = "ObligatorioMostrarLugar")
    public String mandatoryPlace;

    /** Only "S", in any case, lets the member ask for a beneficiary. */
    public boolean isAllowBeneficiariesContent() {
        return !TextUtils.isEmpty(allowBeneficiaries) && "S".equalsIgnoreCase(allowBeneficiaries);
    }
}
