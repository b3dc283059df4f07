package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A key (llave) of a saved game format.
 */
data class GameGolfServerKeys(@SerializedName("IDLlave") val id: String?)
