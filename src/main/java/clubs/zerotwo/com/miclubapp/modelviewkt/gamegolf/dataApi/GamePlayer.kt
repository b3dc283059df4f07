/*
 * Models a golfer in a game: identity, handicap, chosen tee box and flags for being external, an
 * app user or registered in a group. Several constructors fill it from different sources, parsing
 * the handicap from text where needed. The formatJson methods build JSON fragments by string
 * concatenation for group and handicap requests. copyValues and toParcel carry only some of the
 * fields, so the tee box, selection, document, email, colour and group registration are left out
 * of both copies.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class GamePlayer() {
    var id: String? = null //IDJugador
    var name: String = ""
    var document: String? = null
    var email: String? = null
    var handicap: Int = 0
    var selected: Boolean = false
    var colorbg: String? = null
    var teeBox: GamePlayerTeeBox? = null
    var isRegisterInGroup: Boolean = false
    var isExternal: Boolean = false
    var isUserApp: Boolean = false
    var favorite: String? = null
    var nameClub: String? = null

    //Creacion del jugador externo.
    constructor(name: String, doc: String, email: String, hcp: Int) : this() {
        this.name = name
        document = doc
        isExternal = true
        this.email = email
        handicap = hcp
    }


    constructor(
        idParam: String?,
        nameParam: String,
        favorite: String?,
        nameclub: String?,
        hcpParam: String?,
        isExternal: String?,
        isUserApp: Boolean
    ) : this() {

        id = idParam
        name = nameParam
        favorite?.let {
            this.favorite = favorite
        }
        nameclub?.let {
            this.nameClub = nameclub
        }
        // Handicap stays 0 when the text is null or empty and falls back to 0 when the text is not
        // an integer, e.g. "12" gives 12 but "12.5" gives 0.
        hcpParam?.let {
            try {
                if (it.isNotEmpty())
                    handicap = Integer.parseInt(it)
            } catch (e: Exception) {
                handicap = 0
            }
        }
        isExternal?.let {
            // checkShowServiceField turns the flag text into a boolean; null text leaves
            // isExternal false.
            this.isExternal = it.checkShowServiceField()
        }
        this.isUserApp = isUserApp
    }

    constructor(idParam: String?, nameParam: String, hcpParam: String?) : this() {
        id = idParam
        name = nameParam
        hcpParam?.let {
            try {
                if (it.isNotEmpty())
                    handicap = Integer.parseInt(it)
            } catch (e: Exception) {
                handicap = 0
            }
        }
    }

    //Favoritos de jugador
    constructor(idParam: String?, nameParam: String, hcpParam: String?, favoriteParam: String?) : this(idParam,nameParam,hcpParam){
        favoriteParam?.let {
            favorite = it
        }
    }

    constructor(
        idParam: String?,
        nameParam: String,
        favorite: String?,
        nameclub: String?,
        hcpParam: Int,
        isExternal: Boolean,
        isUserApp: Boolean
    ) : this() {
        id = idParam
        name = nameParam
        favorite?.let {
            this.favorite = favorite
        }
        nameclub?.let {
            this.nameClub = nameclub
        }
        handicap = hcpParam
        this.isExternal = isExternal
        this.isUserApp = isUserApp
    }

    fun formatJsonForGroup(): String {
        // IDMarca is sent as an empty value when no tee box is set.
        val teeboxId = if (teeBox != null) teeBox?.id!! else ""
        return "{ \"IDJugador\":\"" + id + "\",\"Handicap\":\"" + handicap + "\",\"IDMarca\":\"" + teeboxId + "\"}"
    }

    fun formatJsonForMyCreateGroup(): String {
        return "{ \"IDJugador\":\"" + id + "\"}"
    }

    fun formatJsonForRecalculateHandicapTeeBox(): String {
        val teeboxId = if (teeBox != null) teeBox?.id!! else ""
        return "{ \"IDJugador\":\"" + id + "\",\"IDMarca\":\"" + teeboxId + "\"}"
    }

    /**
     * Wraps the single object in a JSON array and uses the tee box passed in rather than the
     * stored one; returns null when none is passed.
     */
    fun formatJsonForRecalculateHandicapWithTeeBox(teeBoxTmp: GameGolfTeeBox?): String? {
        teeBoxTmp?.let {
           return "[{ \"IDJugador\":\"" + id + "\",\"IDMarca\":\"" + it.id + "\"}]"
        }
        return null
    }

    fun copyValues(): GamePlayer {
        // Uses the Int/Boolean constructor, so the handicap and flags are copied directly instead
        // of being parsed again.
        return GamePlayer(id, name, favorite, nameClub, handicap, isExternal, isUserApp)
    }

    fun changeTeeBoxFromGeneralConfig(teeBoxSelected: GameGolfTeeBox) {
        // Replaces any current tee box with a new GamePlayerTeeBox built from the selected id and
        // name.
        teeBox = GamePlayerTeeBox(teeBoxSelected.id, teeBoxSelected.name)
    }

    fun toParcel(): GamePlayerParcelable {
        // Only id, name, handicap and favorite travel through the parcel.
        return GamePlayerParcelable(id, name, handicap, favorite)
    }
}
