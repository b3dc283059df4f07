package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One of the member's own groups of players (getmisgruposjuegogolf); selected marks the one picked
 * in the list.
 */
data class GameGolfMyGroup(
    @SerializedName("IDGrupo") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Participantes") val players: List<GameGolfPlayer>?
) {
    @Transient var selected: Boolean = false
}
