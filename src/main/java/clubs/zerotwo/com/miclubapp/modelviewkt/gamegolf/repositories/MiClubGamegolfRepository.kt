/*
 * Wraps the golf-game actions of the club service in one class, one method per action. Each public
 * method picks an action constant, builds a map of form fields and a Gson Type for the reply
 * envelope, and passes them to post. post adds the fields to the member's general request
 * parameters, leaving out null values, and enqueues the request. GolfCallback later parses the
 * body into that Type or turns any failure into a failed response. Methods share no state, so they
 * can be called in any order and at the same time.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolf
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfActiveUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfConfigSaved
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGameCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatServerGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapBrand
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapField
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerHandicap
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameServerHits
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfVSFormat
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatVSDetailGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGame
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkToServiceField
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The golf games' calls to the club service: courses, players, groups, formats, the game and its
 * hits. Each call posts the member's general parameters with the action and its fields, and
 * answers on the callback, failures included (success = false with a message).
 */
class MiClubGamegolfRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * An empty field map still posts the general parameters and the action, which is all this
     * lookup needs.
     */
    fun getActiveGameUser(callback: ResultCallBack<KTServerResponse<List<GameGolfActiveUser>>>) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson builds
        // GameGolfActiveUser items rather than plain maps. The same pattern is used in every
        // method below.
        post(ClubServicesConstants.SERVER_GET_ACTIVE_GAME_USER, mapOf(), object : TypeToken<KTServerResponse<List<GameGolfActiveUser>>>() {}.type, callback)
    }

    fun findClubes(searchText: String, callback: ResultCallBack<KTServerResponse<List<GameGolfClub>>>) {
        // The search text is sent as given; an empty string is still posted, because post leaves
        // out only null values.
        post(ClubServicesConstants.SERVER_GET_GAMEGOLF_CLUBES, mapOf("Buscar" to searchText), object : TypeToken<KTServerResponse<List<GameGolfClub>>>() {}.type, callback)
    }

    fun setFavoriteClub(idClub: String, favorite: Boolean, callback: ResultCallBack<KTServerResponse<Any>>) {
        // The Boolean goes through checkToServiceField before posting. anyType is used because
        // only the envelope matters to the caller, and any data is read as Gson's generic maps and
        // lists.
        post(ClubServicesConstants.SERVER_SET_FAVORITE_GAMEGOLF_CLUBES, mapOf("IDGolfCourse" to idClub, "Favorito" to favorite.checkToServiceField()), anyType(), callback)
    }

    /** The member himself as a golf player. */
    fun getPlayer(callback: ResultCallBack<KTServerResponse<GameGolfPlayer>>) {
        post(ClubServicesConstants.SERVER_GET_GAMEGOLF_MY_PLAYER, mapOf(), object : TypeToken<KTServerResponse<GameGolfPlayer>>() {}.type, callback)
    }

    fun findPlayers(filter: String, callback: ResultCallBack<KTServerResponse<List<GameGolfPlayer>>>) {
        // Same search pattern as findClubes, under the "Buscar" key.
        post(ClubServicesConstants.SERVER_GET_GAMEGOLF_PLAYERS, mapOf("Buscar" to filter), object : TypeToken<KTServerResponse<List<GameGolfPlayer>>>() {}.type, callback)
    }

    fun setFavorite(idPlayer: String, favorite: Boolean, callback: ResultCallBack<KTServerResponse<Any>>) {
        // Same favourite toggle as setFavoriteClub, keyed by the player's id instead of a course
        // id.
        post(ClubServicesConstants.SERVER_SET_FAVORITE_PLAYER, mapOf("IDJugador" to idPlayer, "Favorito" to favorite.checkToServiceField()), anyType(), callback)
    }

    /** A player from outside the club; the server answers with the new player. */
    fun createPlayer(name: String, document: String, email: String, handicap: Int, cellphone: String, callback: ResultCallBack<KTServerResponse<GameGolfPlayer>>) {
        // The Int handicap is posted as its decimal text, so 12 becomes "12". The other strings go
        // as given, empty ones included.
        post(ClubServicesConstants.SERVER_SET_GAMEGOLF_PLAYER,
            mapOf("Nombre" to name, "Documento" to document, "Correo" to email, "Handicap" to handicap.toString(), "Celular" to cellphone),
            object : TypeToken<KTServerResponse<GameGolfPlayer>>() {}.type, callback)
    }

    /** The players' handicaps for their tee boxes on the game's course (jsonPlayers: [{IDJugador, IDMarca}]). */
    fun recalculateHandicapPlayers(game: GameGolfGame, jsonPlayers: String, callback: ResultCallBack<KTServerResponse<List<GameGolfPlayerHandicap>>>) {
        // If the game has no course yet, IDGolfCourse is null and is left out; the request is
        // still sent with only the players.
        post(ClubServicesConstants.SERVER_GET_RECALCULATE_HANDICAP_PLAYERS,
            mapOf("IDGolfCourse" to game.gameCourse?.id, "Jugadores" to jsonPlayers),
            object : TypeToken<KTServerResponse<List<GameGolfPlayerHandicap>>>() {}.type, callback)
    }

    fun validatePlayerEdition(idPlayer: String, idTeeBox: String, handicap: String, game: GameGolfGame, callback: ResultCallBack<KTServerResponse<Any>>) {
        // The course id is again taken from game.gameCourse and is dropped when it is null.
        post(ClubServicesConstants.SERVER_GET_VALIDATE_PLAYER_EDITION,
            mapOf("IDJugador" to idPlayer, "IDMarca" to idTeeBox, "Handicap" to handicap, "IDGolfCourse" to game.gameCourse?.id),
            anyType(), callback)
    }

    /** Creates the game with its course, tee box, holes, groups and formats; answers with the new game. */
    fun createGame(game: GameGolfGame, callback: ResultCallBack<KTServerResponse<GameGolf>>) {
        // The field map comes from gameFields, so creating and editing a game post the same keys.
        post(ClubServicesConstants.SERVER_SET_GAMEGOLF_GAME, gameFields(game), object : TypeToken<KTServerResponse<GameGolf>>() {}.type, callback)
    }

    fun editGame(idGame: String, game: GameGolfGame, callback: ResultCallBack<KTServerResponse<Any>>) {
        // Adding a pair to a map gives a new map with IDJuegoGolf added. If gameFields ever
        // produced that key, this pair would overwrite it.
        post(ClubServicesConstants.SERVER_EDIT_GAMEGOLF_GAME, gameFields(game) + ("IDJuegoGolf" to idGame), anyType(), callback)
    }

    fun getConfigGameSaved(idGame: String, callback: ResultCallBack<KTServerResponse<GameGolfConfigSaved>>) {
        post(ClubServicesConstants.SERVER_GET_CONFIG_GAME_SAVED, mapOf("IDJuegoGolf" to idGame), object : TypeToken<KTServerResponse<GameGolfConfigSaved>>() {}.type, callback)
    }

    fun getDefaultGameFormat(callback: ResultCallBack<KTServerResponse<List<GameGolfFormatServerGame?>?>>) {
        // The Type lets both the list and its entries be null, matching the nullable callback
        // signature.
        post(ClubServicesConstants.SERVER_GET_DEFAULT_GAME_USER, mapOf(), object : TypeToken<KTServerResponse<List<GameGolfFormatServerGame?>?>>() {}.type, callback)
    }

    fun findFormatGames(callback: ResultCallBack<KTServerResponse<List<GameGolfFormatGameCategory>>>) {
        post(ClubServicesConstants.SERVER_GET_GAMEGOLF_FORMAT_GAMES, mapOf(), object : TypeToken<KTServerResponse<List<GameGolfFormatGameCategory>>>() {}.type, callback)
    }

    fun getGroupsUser(callback: ResultCallBack<KTServerResponse<List<GameGolfMyGroup>>>) {
        post(ClubServicesConstants.SERVER_GET_MY_GROUPS, mapOf(), object : TypeToken<KTServerResponse<List<GameGolfMyGroup>>>() {}.type, callback)
    }

    /** A new group of my own with its players (jsonPlayers: [{IDJugador}]). */
    fun createMyGroup(name: String, jsonPlayers: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        // jsonPlayers must already be JSON text; this class posts it as one form field and does
        // not build or check it.
        post(ClubServicesConstants.SERVER_CREATE_MY_GROUP, mapOf("Nombre" to name, "Participantes" to jsonPlayers), anyType(), callback)
    }

    fun editMyGroup(idGroup: String, name: String, jsonPlayers: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        // Same fields as createMyGroup plus IDGrupo, so the server knows which group to replace.
        post(ClubServicesConstants.SERVER_EDIT_MY_GROUP, mapOf("IDGrupo" to idGroup, "Nombre" to name, "Participantes" to jsonPlayers), anyType(), callback)
    }

    /** The game to play: its holes and groups. */
    fun getGame(idGame: String, callback: ResultCallBack<KTServerResponse<GameGolf>>) {
        post(ClubServicesConstants.SERVER_GET_GAME_BY_ID, mapOf("IDJuegoGolf" to idGame), object : TypeToken<KTServerResponse<GameGolf>>() {}.type, callback)
    }

    fun getHits(idGame: String, callback: ResultCallBack<KTServerResponse<GameServerHits>>) {
        // Reads the hits of the whole game; setHits below writes them.
        post(ClubServicesConstants.SERVER_GET_GAME_HOLE_SCORES, mapOf("IDJuegoGolf" to idGame), object : TypeToken<KTServerResponse<GameServerHits>>() {}.type, callback)
    }

    /** Registers the hits of a hole (jsonHits: [{Hoyo, IDJugador, NumeroGolpes}]). */
    fun setHits(idGame: String, jsonHits: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        // Like the other JSON fields, jsonHits is posted as a single string under "Golpes".
        post(ClubServicesConstants.SERVER_SET_GAME_HOLE_SCORES, mapOf("IDJuegoGolf" to idGame, "Golpes" to jsonHits), anyType(), callback)
    }

    /** The handicap games of a federation player (userCode: his federation code). */
    fun getHandicapGames(userCode: String?, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapGame>>>) {
        // A null userCode drops IDUsuario from the request rather than sending an empty value.
        post(ClubServicesConstants.SERVER_GET_GAMES_HANDICAP, mapOf("IDUsuario" to userCode), object : TypeToken<KTServerResponse<List<GameGolfHandicapGame>>>() {}.type, callback)
    }

    /** The detail (HTML) of one handicap game, chosen by its score key. */
    fun getHandicapGameDetail(userCode: String?, score: String, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapDetail>>>) {
        // score is required while userCode may be null, in which case only IDHandicap is sent.
        post(ClubServicesConstants.SERVER_GET_DETAIL_HANDICAP, mapOf("IDUsuario" to userCode, "IDHandicap" to score), object : TypeToken<KTServerResponse<List<GameGolfHandicapDetail>>>() {}.type, callback)
    }

    /** The formats of a game with results (view: the screen it is seen from, e.g. "misjuegos"). */
    fun getResultGameById(idGame: String, idPlayer: String, view: String, callback: ResultCallBack<KTServerResponse<GameGolfResult>>) {
        // The Vista value is passed through unchanged, as in the other result calls.
        post(ClubServicesConstants.SERVER_GET_GAME_RESULT_BY_ID, mapOf("IDJuegoGolf" to idGame, "IDJugador" to idPlayer, "Vista" to view),
            object : TypeToken<KTServerResponse<GameGolfResult>>() {}.type, callback)
    }

    /** The score table of one format (individual, group or sub-group) of the game. */
    fun getResultCardFormatById(idFormatGame: String, idMatch: String, idGame: String, view: String, callback: ResultCallBack<KTServerResponse<GameGolfFormatGamerResult>>) {
        // The same format and match ids are posted in getResultDetailVSFormatById below.
        post(ClubServicesConstants.SERVER_GET_TABLE_RESULT_BY_FORMAT_GAME_ID,
            mapOf("IDFormatoJuego" to idFormatGame, "IDPartida" to idMatch, "IDJuegoGolf" to idGame, "Vista" to view),
            object : TypeToken<KTServerResponse<GameGolfFormatGamerResult>>() {}.type, callback)
    }

    /** The cards of the VS formats (jsonIds: [{IDFormatoJuego, IDPartida}]). */
    fun getResultVSFormatByIds(jsonIds: String, idGame: String, view: String, callback: ResultCallBack<KTServerResponse<List<GameGolfVSFormat>>>) {
        // Unlike the single-format calls, the format and match ids travel together as one JSON
        // string under "FormatosJuego".
        post(ClubServicesConstants.SERVER_GET_TABLE_RESULT_VS_FORMAT_GAMES_IDS, mapOf("FormatosJuego" to jsonIds, "IDJuegoGolf" to idGame, "Vista" to view),
            object : TypeToken<KTServerResponse<List<GameGolfVSFormat>>>() {}.type, callback)
    }

    /** The hole by hole detail of one VS format. */
    fun getResultDetailVSFormatById(idFormatGame: String, idMatch: String, idGame: String, view: String, callback: ResultCallBack<KTServerResponse<GameGolfFormatVSDetailGamerResult>>) {
        post(ClubServicesConstants.SERVER_GET_DETAIL_VS_RESULT_BY_FORMAT_GAME_ID,
            mapOf("IDFormatoJuego" to idFormatGame, "IDPartida" to idMatch, "IDJuegoGolf" to idGame, "Vista" to view),
            object : TypeToken<KTServerResponse<GameGolfFormatVSDetailGamerResult>>() {}.type, callback)
    }

    fun deleteFormatFromGame(idGame: String, idFormatGame: String, idMatch: String, callback: ResultCallBack<KTServerResponse<Any?>>) {
        // The callback is typed KTServerResponse<Any?>, so T is inferred as Any?; anyType still
        // serves because both types erase to the same class at runtime.
        post(ClubServicesConstants.SERVER_DELETE_FORMAT_GAME_CREATED, mapOf("IDJuegoGolf" to idGame, "IDFormatoJuego" to idFormatGame, "IDPartida" to idMatch), anyType(), callback)
    }

    /** Adds a format to a game already made (jsonFormat: the format's JSON). */
    fun createFormatFromGame(idGame: String, jsonFormat: String, callback: ResultCallBack<KTServerResponse<Any?>>) {
        // Adding, editing and deleting a format act on a game that already exists, keyed by
        // IDJuegoGolf.
        post(ClubServicesConstants.SERVER_CREATE_FORMAT_GAME_CREATED, mapOf("IDJuegoGolf" to idGame, "FormatoJuego" to jsonFormat), anyType(), callback)
    }

    fun editFormatFromGame(idGame: String, jsonFormat: String, callback: ResultCallBack<KTServerResponse<Any?>>) {
        post(ClubServicesConstants.SERVER_EDIT_FORMAT_GAME_CREATED, mapOf("IDJuegoGolf" to idGame, "FormatoJuego" to jsonFormat), anyType(), callback)
    }

    /** My games or my groups' games (action: getmisjuegosgolf or getjuegosgolfdemisgrupos), of a day when dateFilter is given. */
    fun getGameGolfMyGames(action: String, dateFilter: String?, callback: ResultCallBack<KTServerResponse<List<GameGolfMyGame>>>) {
        // The action string is the caller's argument, not a constant, so one method serves both
        // lists. A null dateFilter leaves out "Fecha".
        post(action, mapOf("Fecha" to dateFilter), object : TypeToken<KTServerResponse<List<GameGolfMyGame>>>() {}.type, callback)
    }

    /** The golf module's labels and ads (the first entry is used). */
    fun getModuleConfiguration(callback: ResultCallBack<KTServerResponse<MutableList<GameGolfModuleConfiguration>>>) {
        // Parsed into a MutableList, which Gson fills as an ArrayList.
        post(ClubServicesConstants.SERVER_GET_FEDEGOLF_CONFIG, mapOf(), object : TypeToken<KTServerResponse<MutableList<GameGolfModuleConfiguration>>>() {}.type, callback)
    }

    /** The federation players whose federation code, or else whose name, is the text given. */
    fun getHandicapPlayersByNameOrCode(filter: String, isByCode: Boolean, callback: ResultCallBack<KTServerResponse<MutableList<GameGolfHandicapUser>>>) {
        // One Type serves both branches, because both actions answer with the same envelope.
        val type = object : TypeToken<KTServerResponse<MutableList<GameGolfHandicapUser>>>() {}.type
        // The two actions differ only in the action constant and the field key, "Codigo" or
        // "Nombre", that carries the filter.
        if (isByCode) {
            post(ClubServicesConstants.SERVER_GET_USER_FEDEGOLF_CODE, mapOf("Codigo" to filter), type, callback)
        } else {
            post(ClubServicesConstants.SERVER_GET_USER_FEDEGOLF_NAME, mapOf("Nombre" to filter), type, callback)
        }
    }

    fun getHandicapClubs(userCode: String?, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapClub>>>) {
        post(ClubServicesConstants.SERVER_GET_CLUB_FEDEGOLF, mapOf("IDUsuario" to userCode), object : TypeToken<KTServerResponse<List<GameGolfHandicapClub>>>() {}.type, callback)
    }

    fun getHandicapFields(userCode: String?, idClub: String, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapField>>>) {
        post(ClubServicesConstants.SERVER_GET_FIELD_FEDEGOLF, mapOf("IDUsuario" to userCode, "IDClubFedegolf" to idClub), object : TypeToken<KTServerResponse<List<GameGolfHandicapField>>>() {}.type, callback)
    }

    fun getHandicapBrands(userCode: String?, idClub: String?, idField: String?, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapBrand>>>) {
        // Any of the three ids may be null; each null one is dropped from the form, not sent
        // empty.
        post(ClubServicesConstants.SERVER_GET_BRAND_FEDEGOLF, mapOf("IDUsuario" to userCode, "IDClubFedegolf" to idClub, "IDCampo" to idField), object : TypeToken<KTServerResponse<List<GameGolfHandicapBrand>>>() {}.type, callback)
    }

    /** The player's course handicap on that club's field from that tee marker. */
    fun getHandicap(userCode: String?, idClub: String, idField: String?, idBrand: String?, callback: ResultCallBack<KTServerResponse<Int?>>) {
        // The data is an Int?: Gson reads a JSON number into it, and it stays null when the server
        // sends no data.
        post(ClubServicesConstants.SERVER_GET_HANDICAP_FEDEGOLF,
            mapOf("IDUsuario" to userCode, "IDClubFedegolf" to idClub, "IDCampo" to idField, "IDMarca" to idBrand),
            object : TypeToken<KTServerResponse<Int?>>() {}.type, callback)
    }

    /**
     * Builds the fields shared by createGame and editGame. The groups and formats are turned into
     * their server JSON by the game's own methods, and only the initial hole is made text here.
     */
    private fun gameFields(game: GameGolfGame): Map<String, Any?> {
        return mapOf(
            "IDGolfCourse" to game.gameCourse?.id,
            "IDMarca" to game.teeBoxSelected?.id,
            "NumeroHoyos" to game.holesSelected,
            "HoyoInicial" to game.initialHoleSelected.toString(),
            "Grupos" to game.groupJsonServer(),
            "FormatosJuego" to game.formatJsonServer()
        )
    }

    /**
     * A new anonymous TypeToken is created on each call; it describes the envelope with untyped
     * data.
     */
    private fun anyType(): Type = object : TypeToken<KTServerResponse<Any>>() {}.type

    /** Posts the action with the member's parameters; fields without a value are left out. */
    private fun <T> post(action: String, fields: Map<String, Any?>, type: Type, callback: ResultCallBack<KTServerResponse<T>>) {
        // The try covers building the parameters and enqueueing. An exception in either reaches
        // the caller through the callback, with "Error:" plus the throwable's text, instead of
        // being thrown.
        try {
            // The general parameters are a mutable map that this call fills in. The action is set
            // first, so a field with the same key as a general parameter would replace it.
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            // getUserAction takes a Map of non-null Any values, so null fields must be dropped
            // here. For example, {"IDUsuario" to null, "IDCampo" to "7"} posts only IDCampo=7.
            fields.forEach { (key, value) -> if (value != null) params[key] = value }
            // enqueue returns at once. GolfCallback answers later on the main thread, through the
            // callback executor set up in MiClubService.create.
            webservice.getUserAction(params).enqueue(GolfCallback(type, callback))
        } catch (t: Throwable) {
            // The throwable's toString is appended to the message, so the message carries its
            // class name and detail.
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /** Reads the envelope into the type asked; a body that is not that type gives its message only. */
    private class GolfCallback<T>(private val type: Type, private val callback: ResultCallBack<KTServerResponse<T>>) : Callback<ResponseBody> {
        /**
         * Called on a network error or a cancelled call. The throwable is dropped and the caller
         * gets only a generic failure.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error"))
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // Only an exact 200 is accepted; any other code, including other 2xx codes, fails
            // without the body being read.
            if (response.code() != 200) {
                callback.onResult(KTServerResponse(false, "Error"))
                return
            }
            // string() reads the whole body into memory at once, and the text is kept for a second
            // parse if the first one fails.
            val body = response.body()?.string()
            try {
                // The unchecked generic read trusts that type describes T. If the data's shape
                // does not match, for example a string where a list is expected, Gson throws and
                // the fallback below runs.
                callback.onResult(Gson().fromJson<KTServerResponse<T>>(body, type))
            } catch (ex: Exception) {
                // The second parse reads data as Any, so it accepts any JSON shape and keeps only
                // the server's message for the failed response.
                try {
                    // If the body is not a JSON envelope at all, this parse throws as well.
                    val error = Gson().fromJson<KTServerResponse<Any>>(body, object : TypeToken<KTServerResponse<Any>>() {}.type)
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (ex: Exception) {
                    // Reached when the body cannot be read even as a generic envelope, so the
                    // server's message is lost.
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        }
    }
}
