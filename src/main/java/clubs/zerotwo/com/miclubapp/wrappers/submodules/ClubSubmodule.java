package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The contents of a module's sub-modules (getSubModules): its news, galleries, events and files
 * groups, its reservations and its modules.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubmodule {

    @JsonProperty(value = "MostrarBotonMisReservas")
    public String showMyReservationButton;

    @JsonProperty(value = "Modulos")
    public List<ClubAppModule> modules;

    @JsonProperty(value = "Noticias")
    public List<ClubSubmoduleInfo> news;

    @JsonProperty(value = "Galerias")
    public List<ClubSubmoduleInfo> galleries;

    @JsonProperty(value = "Eventos")
    public List<ClubSubmoduleInfo> events;

    @JsonProperty(value = "Archivos")
    public List<ClubSubmoduleInfo> files;

    @JsonProperty(value = "Reservas")
    public List<ClubSubReservation> reservations;

    /**
     * True only for "S", in either case.
     */
    public boolean isShowMyReservationButton() {
        return !TextUtils.isEmpty(showMyReservationButton) && showMyReservationButton.equalsIgnoreCase("S");
    }

}
