/*
 * Gson model for the borrow-objects screen labels; the JSON subtitle key fills the history button
 * label.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

data class BorrowObjectsConfiguration(
    @SerializedName("LabelTitulo")val labelTitle: String?,
    @SerializedName("LabelSubtitulo") val labelHistoryButton: String?,
    @SerializedName("LabelPendientesPorEntregar") val labelTab1: String?,
    @SerializedName("LabelEntregados") val labelTab2: String?)
