/*
 * Turns a golf game-format record, deserialized by Gson from a server payload, into a
 * GameFormatGame, picking one of three builders from the format type string. Each builder wraps a
 * GameGolfFormatGame built from a subset of these fields. It then turns flag strings into booleans
 * with checkShowServiceField and numeric strings into ints with convertServiceFieldToInt, using
 * false or 0 when a field is null. The versus and sub-group builders also look up player ids in
 * the caller's groups, so those groups must already hold the players.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.convertServiceFieldToInt

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable raw server string or list, since the payload may omit any key;
 * formatType is filled from either "Tipo" or "TipoFormato".
 */
data class GameGolfFormatServerGame(@SerializedName("IDFormatoJuego") val id: String?,
                                    @SerializedName("NombreFormatoJuego") val name: String?,
                                    @SerializedName("Descripcion") val description: String?,
                                    @SerializedName("UsarHandicap") val useHandicap: String?,
                                    @SerializedName("UsarHandicapCampo") val useHandicapField: String?,
                                    @SerializedName("PorcentajeHandicap") val percentHandicap: String?,
                                    @SerializedName("VentajaSeleccionada") val advantageSelected: String?,
                                    @SerializedName("Llaves") val keys: List<GameGolfServerKeys>?,
                                    @SerializedName("NumeroDeResultados") val resultsNum: String?,
                                    @SerializedName(value = "Tipo", alternate = ["TipoFormato"]) val formatType: String?,
                                    @SerializedName("MostrarUsarHandicap") val showUseHandicap: String?,
                                    @SerializedName("MostrarUsarHandicapCampo") val showUseFieldHandicap: String?,
                                    @SerializedName("MostrarSeleccionarVentaja") val showSelectAdvantage: String?,
                                    @SerializedName("MostrarPorcentajeHandicap") val showHandicapPercent: String?,
                                    @SerializedName("MostrarNumeroResultados") val showNumResults: String?,
                                    @SerializedName("JuegoPorHoyosMatch") val showHolesMatch: String?,
                                    @SerializedName("JuegoPorGolpesMedal") val showHitsMedal: String?,
                                    @SerializedName("MenorHandicapBajaCero") val useMinorHandicap: String?,
                                    @SerializedName("IDJugador1") val idPlayerIndividual: String?,
                                    @SerializedName("IDJugador2") val idPlayer2Individual: String?,
                                    @SerializedName("IDPartida") val idMatch: String?,
                                    @SerializedName("UsarMejorBolaDelGrupo") val useBestBall: String?,
                                    @SerializedName("UsarSumaDelGrupo") val useSumGroup: String?,
                                    @SerializedName("SubGrupos") val subGroups: List<GameGolfSubGroupFormatServerGame>?
) {

    // Matching ignores case, so "Individual_Versus" reaches formatVSGame. A null or unrecognised
    // formatType matches none of the strings and yields null. The "individual" and "grupal"
    // builder ignores groups.
    fun ToFormatGame(groups: List<GameGolfGroup>? = null): GameFormatGame? {
        return if (formatType.equals("individual", true) || formatType.equals("grupal", true))
            formatNormalGame()
        else if (formatType.equals("individual_versus", true))
            formatVSGame(groups)
        else if (formatType.equals("sub_grupal", true))
            formatSubGroupsGame(groups)
        else null
    }

    // Builds a sub-group format, rebuilding each sub-group's players as GamePlayer objects found
    // in groupsGame.
    private fun formatSubGroupsGame(groupsGame: List<GameGolfGroup>?): GameFormatGame? {
        val gameFormat =
            GameFormatGame(GameGolfFormatGame(id, name, description, formatType, null, null, null, showHandicapPercent,
                    null,null,null,null,null))
        gameFormat.useBestBall = useBestBall?.let { checkShowServiceField(it) } ?: false
        gameFormat.useSumGroup = useSumGroup?.let { checkShowServiceField(it) } ?: false
        gameFormat.percentHdc = percentHandicap?.let { convertServiceFieldToInt(it) } ?: 0
        gameFormat.idMatch = idMatch

        // A null subGroups list returns null and discards the partly filled format; an empty list
        // returns the format with no subgroups.
        for (subGroupsGame in subGroups ?: return null) {
            // Sub-groups with a null id are skipped entirely, so subgroups can be shorter than the
            // server list.
            if (subGroupsGame.id != null) {
                // This is overwritten on each pass, so it ends up holding the id of the last
                // sub-group that has an id.
                gameFormat.idSubGroup = subGroupsGame.id
                val subGroup = GameSubGroup()
                if (subGroupsGame.players != null) {
                    for (subGroupPlayerGame in subGroupsGame.players!!) {
                        // Starts as null so that a missing entry, null groups or an unmatched id
                        // still adds a slot. For players [A, B] where B is in no group, the result
                        // is [A's player, null], which keeps the server's order.
                        var playerGame: GamePlayer? = null
                        if (subGroupPlayerGame != null && groupsGame != null) {
                            // Groups are searched in order, and the first group that knows the id
                            // wins.
                            for (groupGame in groupsGame) {
                                playerGame = groupGame.findPlayerById(subGroupPlayerGame.id)
                                if (playerGame != null) break
                            }
                        }
                        subGroup.players.add(playerGame)
                    }
                }
                gameFormat.subgroups.add(subGroup)
            }
        }
        return gameFormat
    }

    // Builds a one-on-one format whose two players must be found in the same group. Otherwise it
    // returns null, even though the flags below were already set.
    private fun formatVSGame(groups: List<GameGolfGroup>?): GameFormatGame? {
        val gameFormat =
            GameFormatGame(GameGolfFormatGame(id, name, description, formatType, null, null, null, null, null,
                    showHolesMatch, showHitsMedal, useMinorHandicap, idPlayerIndividual))
        gameFormat.useHandicap = useHandicap?.let { checkShowServiceField(it) } ?: false
        gameFormat.useHandicapField = useHandicapField?.let { checkShowServiceField(it) } ?: false
        // The medal and match choices come from the JuegoPorGolpesMedal and JuegoPorHoyosMatch
        // strings, which also go into the inner object.
        gameFormat.useMedal = showHitsMedal?.let { checkShowServiceField(it) } ?: false
        gameFormat.useMatch = showHolesMatch?.let { checkShowServiceField(it) } ?: false
        gameFormat.useHandicapMinorToZero = useMinorHandicap?.let { checkShowServiceField(it) } ?: false
        gameFormat.percentHdc = percentHandicap?.let { convertServiceFieldToInt (it) } ?: 0
        gameFormat.idMatch = idMatch
        // If either id is null, groups is null, or the two players sit in different groups, no
        // group matches and the method returns null.
        if (groups != null && idPlayerIndividual != null && idPlayer2Individual != null) {
            for (groupGame in groups) {
                val playerSelected = groupGame.findPlayerById(idPlayerIndividual)
                val playerSelected2 = groupGame.findPlayerById(idPlayer2Individual)
                if (playerSelected != null && playerSelected2 != null) {
                    gameFormat.singleplayerSelected = playerSelected
                    gameFormat.secondplayerSelected = playerSelected2
                    return gameFormat
                }
            }
        }
        return null
    }

    // Needs no player lookup, so it never returns null. It passes the show* flags into the inner
    // object and parses the handicap percentage, advantage and result count, each defaulting to 0.
    private fun formatNormalGame(): GameFormatGame? {
        val gameFormat =
            GameFormatGame(GameGolfFormatGame(id, name, description, formatType, showUseHandicap, showUseFieldHandicap,
                    showSelectAdvantage, showHandicapPercent, showNumResults, null, null, null, null))

        gameFormat.useHandicap = useHandicap?.let { checkShowServiceField(it) } ?: false
        gameFormat.useHandicapField = useHandicapField?.let { checkShowServiceField(it) } ?: false
        gameFormat.percentHdc = percentHandicap?.let { convertServiceFieldToInt (it) } ?: 0
        gameFormat.advantageSelected = advantageSelected?.let { convertServiceFieldToInt (it) } ?: 0
        gameFormat.numResults = resultsNum?.let { convertServiceFieldToInt (it) } ?: 0
        gameFormat.idMatch = idMatch
        return gameFormat
    }

}
