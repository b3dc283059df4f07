/*
 * Holds the billing screen configuration read by Jackson from JSON. Each key maps to a public
 * String field, and unknown keys are ignored. Flags are kept as raw text rather than booleans.
 * Only the date-search flag is turned into a boolean here, by showSearchView.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys sent by the server do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingConfig {

	@JsonProperty("ImagenLateral")
	public String lateralImage;

	@JsonProperty("TextoLateral")
	public String lateralText;

	@JsonProperty("MostrarSeccionesHistorial")
	public String showTabSections;

	@JsonProperty("OcultarBuscadorFechasHistorico")
	public String hideDateSearcherRecords;

	@JsonProperty("OcultarBuscadorFechasPendientesPago")
	public String hideDateSearcherPending;

	@JsonProperty("PrecargarFechaHoyBuscador")
	public String showTodayDatesSearchBar;

	@JsonProperty("SeccionesPendientesPagoLabel")
	public String labelPendingTab;

	@JsonProperty("SeccionesHistorialLabel")
	public String labelRecordTab;

	@JsonProperty("FiltroFamiliaresLabel")
	public String labelFamilyFilter;

	@JsonProperty("TextoIntroSeleccionarVariasPago")
	public String introPayText;

	@JsonProperty("TextoSeleccionarDeseleccionar")
	public String selectDeselectAllText;

	/**
	 * Like the other flags here, this is kept as text and not interpreted in this class.
	 */
	@JsonProperty("PermiteSeleccionarVarias")
	public String allowSelectAll;

	@JsonProperty("PermitePaginar")
	public String allowPaging;

	@JsonProperty("MostrarDecimal")
	public String allowShowDecimal;

	@JsonProperty("MostrarFiltroFamiliares")
	public String showFamilyFilter;

	@JsonProperty("BuscadorFechas")
	public String bDateSearcher;

	/**
	 * Null or empty gives false; "S" or "s" gives true; any other value, such as "N", gives false.
	 */
	public boolean showSearchView() {

		if (TextUtils.isEmpty(bDateSearcher)) {
			return false;
		} else {
			return bDateSearcher.equalsIgnoreCase("S");
		}
	}

}
