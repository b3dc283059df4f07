package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The kits of a race (getkitsdeportivos) with how many are delivered and how many are pending.
 */
data class SportsKitsSearchList(
    @SerializedName("Kits") val kitsList: List<SportsKitsKit>?,
    @SerializedName("KitsEntregados") val numberKitsDelivered: String?,
    @SerializedName("KitsPorEntregar") val numberKitsForDeliver: String?)
