/*
 * Holds the choices made for a golf game format (base format, chosen players, handicap options,
 * subgroups) and turns them into a display label and a hand-built JSON string. The base format's
 * type, compared without case, picks the branch in printPaintDesc, formatJson and
 * containsSelfPlayer. "individual" and "grupal" share one path, "individual_versus" uses the two
 * selected players, and "sub_grupal" uses the subgroups list. Callers set the mutable fields first
 * and then read the label or JSON. An unknown or null type makes formatJson return an empty
 * string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.checkToServiceField

open class GameFormatGame (baseFormatGame:GameGolfFormatGame?)  {
    var baseFormatGameSelected:GameGolfFormatGame? = baseFormatGame
    var singleplayerSelected:GamePlayer? = null
    var secondplayerSelected:GamePlayer? = null
    var numResults = 0
    //predefinidas
    var advantageSelected = 0
    var idMatch:String? = null
    var useMatch = false
    var useMedal = false
    var useSumGroup = false
    var useBestBall = false
    var useHandicap = true
    var useHandicapField = true
    var useHandicapMinorToZero = false
    var percentHdc = 100
    var idSubGroup = ""
    var subgroups:MutableList<GameSubGroup> = mutableListOf()

    /**
     * The base version always returns false, so only overrides can report membership.
     */
    open fun validateIfPlayerIsInFormatGame(player: GamePlayer?):Boolean {
        return false
    }

    open fun printPaintDesc():String {
        // The !! makes this throw unless both the base format and its name are set, even for types
        // handled in later branches.
        var nameGame = baseFormatGameSelected?.name!!

        when {
            baseFormatGameSelected?.type.equals("individual", true) -> {
                return baseFormatGameSelected?.name!!
            }
            baseFormatGameSelected?.type.equals("grupal", true) -> {
                return baseFormatGameSelected?.name!!
            }
            baseFormatGameSelected?.type.equals("individual_versus", true) -> {
                // The versus line is added only when both players are set; otherwise the label is
                // just the format name.
                if (singleplayerSelected != null && secondplayerSelected != null) {
                    nameGame += "\n${singleplayerSelected?.name} VS ${secondplayerSelected?.name}"
                }
            }
            baseFormatGameSelected?.type.equals("sub_grupal", true) -> {
                // Groups are numbered from 1, so two groups give lines such as "G1:[A,B]" and
                // "G2:[C]".
                var index = 0
                for (group in subgroups) {
                    index++
                    var playerNames = ""
                    for (player in group.players) {
                        // Null slots in a group are skipped, so they add no empty names or extra
                        // commas.
                        if (player == null)
                            continue

                        if (playerNames.isNotEmpty())
                            playerNames += ","
                        playerNames += player.name
                    }
                    nameGame += "\nG$index:[$playerNames]"
                }
            }
        }

        return nameGame
    }

    open fun formatJson():String {
        when {
            baseFormatGameSelected?.type.equals("individual", true) -> {
                return formatIndividualNormalJson()
            }
            baseFormatGameSelected?.type.equals("grupal", true) -> {
                return formatIndividualNormalJson()
            }
            baseFormatGameSelected?.type.equals("individual_versus", true) -> {
                return formatIndividualVsJson()
            }
            baseFormatGameSelected?.type.equals("sub_grupal", true) -> {
                return formatSubGroupsKeysJson()
            }
        }
        return ""
    }

    fun formatIndividualNormalJson():String {
        val useHdc = if (useHandicap) "S" else "N"
        val useHdcField = if (useHandicapField) "S" else "N"
        // For example, 2 becomes "2", while -1 becomes "".
        val advantage = if (advantageSelected == -1) "" else advantageSelected.toString()

        var strJson = "{"
        strJson += "\"IDFormatoJuego\":\"${baseFormatGameSelected?.id}\""

        // With no base format the output is only the id key, and the null id is written as the
        // text null.
        if (baseFormatGameSelected != null)
        {
            // Each optional key is written only when the format's matching show flag passes
            // checkShowServiceField, so the JSON keys depend on the format.
            if (baseFormatGameSelected?.showUseHandicap.checkShowServiceField())
                strJson += ",\"UsarHandicap\":\"$useHdc\""

            if (baseFormatGameSelected?.showUseFieldHandicap.checkShowServiceField())
                strJson += ",\"UsarHandicapCampo\":\"$useHdcField\""

            if (baseFormatGameSelected?.showSelectAdvantage.checkShowServiceField())
                strJson += ",\"VentajaSeleccionada\":\"$advantage\""

            if (baseFormatGameSelected?.showHandicapPercent.checkShowServiceField())
                strJson += ",\"PorcentajeHandicap\":\"$percentHdc\""

            if (baseFormatGameSelected?.showNumResults.checkShowServiceField())
                strJson += ",\"NumeroDeResultados\":\"$numResults\""

            // The match id is added only when it is set, which lets the same JSON serve a new game
            // or an existing one.
            if (idMatch != null)
                strJson += ",\"IDPartida\":\"$idMatch\""

        }

        strJson += "}"
        return strJson
    }

    fun formatIndividualVsJson():String {
        // A missing player is sent as an empty id, and a set player must have a non-null id or the
        // !! throws.
        val idPlayer1 = if (singleplayerSelected != null) singleplayerSelected?.id!! else ""
        val idPlayer2 = if (secondplayerSelected != null) secondplayerSelected?.id!! else ""

        var strJson = "{"
        strJson += "\"IDFormatoJuego\":\"${baseFormatGameSelected?.id}\""

        strJson += ",\"JuegoPorHoyosMatch\":\"${useMatch.checkToServiceField()}\""
        strJson += ",\"JuegoPorGolpesMedal\":\"${useMedal.checkToServiceField()}\""
        strJson += ",\"UsarHandicap\":\"${useHandicap.checkToServiceField()}\""

        // In versus mode the field handicap is always sent as "N", whatever useHandicapField
        // holds.
        strJson += ",\"UsarHandicapCampo\":\"N\""

        // Unlike the normal format, the percentage is always sent here, with no show flag check.
        strJson += ",\"PorcentajeHandicap\":\"$percentHdc\""

        strJson += ",\"MenorHandicapBajaCero\":\"${useHandicapMinorToZero.checkToServiceField()}\""

        strJson += ",\"IDJugador1\":\"$idPlayer1\""
        strJson += ",\"IDJugador2\":\"$idPlayer2\""

        if (idMatch != null)
            strJson += ",\"IDPartida\":\"$idMatch\""

        strJson += "}"
        return strJson
    }

    fun formatSubGroupsKeysJson():String {
        var strJson = "{"
        strJson += "\"IDFormatoJuego\":\"${baseFormatGameSelected?.id}\""

        if (baseFormatGameSelected != null)
        {
            if (baseFormatGameSelected?.showHandicapPercent.checkShowServiceField())
                strJson += ",\"PorcentajeHandicap\":\"$percentHdc\""

            strJson += ",\"UsarMejorBolaDelGrupo\":\"${useBestBall.checkToServiceField()}\""
            strJson += ",\"UsarSumaDelGrupo\":\"${useSumGroup.checkToServiceField()}\""

            var strGroups = ""
            for (group in subgroups) {
                if (strGroups.isNotEmpty())
                    strGroups += ","

                var strPlayers = ""
                for (player in group.players) {
                    if (player == null)
                        continue

                    if (strPlayers.isNotEmpty())
                        strPlayers += ","

                    strPlayers += "{ \"IDJugador\":\"${player.id}\"}"
                }

                val playersStr = "\"Jugadores\":[$strPlayers]"
                // Every group entry carries the same idSubGroup value, for example
                // {"IDSubGrupo":"x","Jugadores":[{ "IDJugador":"7"}]}.
                strGroups += "{\"IDSubGrupo\":\"${idSubGroup}\",$playersStr}"
            }

            // With no subgroups this writes "SubGrupos":[].
            val groupsStr = "[$strGroups]"
            strJson += ",\"SubGrupos\":$groupsStr"

            if (idMatch != null)
                strJson += ",\"IDPartida\":\"$idMatch\""

        }

        strJson += "}"
        return strJson
    }

    /**
     * Every known type except "individual_versus" returns true. For versus, the ids must match one
     * of the two chosen players exactly, with case counted. A null or unknown type returns false.
     */
    fun containsSelfPlayer(selfPlayer: GameGolfPlayer):Boolean {
        when {
            baseFormatGameSelected?.type.equals("individual", true) -> {
                return true
            }
            baseFormatGameSelected?.type.equals("grupal", true) -> {
                return true
            }
            baseFormatGameSelected?.type.equals("individual_versus", true) -> {
                if (singleplayerSelected != null && selfPlayer.id.equals(singleplayerSelected?.id,false))
                    return true
                if (secondplayerSelected != null && selfPlayer.id.equals(secondplayerSelected?.id,false))
                    return true
            }
            baseFormatGameSelected?.type.equals("sub_grupal", true) -> {
                return true
            }
        }
        return false
    }
}
