/*
 * Holds the server-sent configuration for the golf handicap module, mapped from JSON by Gson
 * through each field's SerializedName key. It carries the display texts for the handicap section
 * and its buttons, the prompts and headers for choosing a club, a brand and a course, and an
 * optional advertising block. The values are read as given and only supply text and ad data to
 * whatever screen displays them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTAdResponse
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the server JSON leaves its field null rather than
 * failing the parse. Callers must therefore handle null for any label or for the ads block.
 */
data class GameGolfModuleConfiguration(
        // Labels seccción handicap
        @SerializedName("LabelCodigoHandicap") val labelHandicapCode: String?,
        @SerializedName("LabelCodigoHandicapTexto") val labelHandicapCodeText: String?,
        @SerializedName("LabelNombreHandicapTexto") val labelHandicapNameText: String?,
        @SerializedName("LabelNombreHandicap") val labelHandicapName: String?,
        @SerializedName("AyudaHandicap") val labelHandicapHelp: String?,
        @SerializedName("BotonVerScores") val showScoresButton: String?,
        @SerializedName("BotonBuscarOtrosHandicap") val otherHandicasSearchButton: String?,
        @SerializedName("BotonCalcularHandicap") val calculateHandicapButton: String?,

        // Seleccionar palo
        @SerializedName("LabelSeleccioneClub") val labelSelectClub: String?,
        // Seleccionar Marca Palo
        @SerializedName("LabelSeleccioneMarca") val labelSelectBrand: String?,
        // Seleccionar Campo
        @SerializedName("LabelSeleccioneCampo") val labelSelectField: String?,
        // Seleccionar Palo
        @SerializedName("LabelHeaderSeleccioneClub") val labelHeaderSelectClub: String?,
        // Seleccionar Marca
        @SerializedName("LabelHeaderSeleccioneMarca") val labelHeaderSelectBrand: String?,
        // Seleccionar Campos
        @SerializedName("LabelHeaderSeleccioneCampo") val labelHeaderSelectField: String?,

        // Publicidad Handicap
        @SerializedName("PublicidadHandicap") val ads: KTAdResponse?

)
