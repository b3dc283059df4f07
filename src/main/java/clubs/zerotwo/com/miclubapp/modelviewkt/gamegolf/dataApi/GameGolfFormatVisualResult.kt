/*
 * Holds a selectable game format tied to a match and builds a small JSON object pairing the format
 * id with the match id.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

open class GameGolfFormatVisualResult(var id: String? = null, var name: String? = null, var type: String? = null, var idMatch: String?) {
    var isSelected:Boolean = false
    var jsonidsformatsgame:String? = null

    fun getFormatForVSConsult(): String {

        var format = "{\"IDFormatoJuego\":\"$id\""
        format+= ",\"IDPartida\":\"$idMatch\"}"

        return  format
    }
}
