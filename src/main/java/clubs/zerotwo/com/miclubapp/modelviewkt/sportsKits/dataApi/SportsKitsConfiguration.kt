package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The sports kits module's configuration (getconfiguracionkitsdeportivos): the document types a
 * delivery may use and the label of the delivery button.
 */
data class SportsKitsConfiguration(
    @SerializedName("TiposDocumento") val documentTypes: List<SportsKitsDocType>?,
    @SerializedName("LabelBotonEntregarKit") val labelConfirmDeliveryKit: String?)
