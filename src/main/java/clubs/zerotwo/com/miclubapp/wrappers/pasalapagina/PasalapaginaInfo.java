package clubs.zerotwo.com.miclubapp.wrappers.pasalapagina;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the Pasalapagina module; the client keeps the first item of the list
 * (getPasalapaginaIngo). No code reads its fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PasalapaginaInfo {

}
