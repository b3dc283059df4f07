/*
 * Lets the user set the game formats of a golf game and then create the game on the server or save
 * changes to an existing one. All state lives in the shared GameGolfManagerCreateGameContext
 * instance, which this screen reads and changes. The screen first fetches the user's own player.
 * In creation mode it then loads the server's default formats; in edit mode it paints the saved
 * ones. GameGolfSelectFormatGamesActivity is opened for a result that either adds a format or
 * replaces the main one, and every repaint shows only the formats that contain the own player. In
 * edit mode each repaint also saves the game to the server.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolf
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatServerGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.colorizeViews

class GameGolfConfigFormatsActivity : KTClubesActivity() {

    /**
     *  Vista principal del Layout
     *  Variables globales para uso de los datos
     */
    var parentLayout: ViewGroup? = null
    /**
     * Shown only in creation mode; editGame and continueGame are shown only in edit mode, as set
     * by setUICreationMode and setUIEditMode.
     */
    var createGame: Button? = null
    var editGame: Button? = null
    var continueGame: Button? = null
    var mServiceProgressView: View? = null
    /**
     * Built in onCreate; the server calls below check it for null, and if it were null
     * searchAndAddSelfPlayer would never run its callback.
     */
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    /**
     * Shared instance holding the game being configured, including the edit-mode flag, the edited
     * game id and the format last picked in the selection screen.
     */
    var mGolfManager : GameGolfManagerCreateGameContext? = null

    var selectformatgames : Button? = null
    var editformatmaingame: TextView? = null
    var step3ImgView: ImageView? = null
    /**
     * Rebuilt on every paint with the own player's formats after the first one.
     */
    var parentFormatGames: ViewGroup? = null
    /**
     * Receives the description of the first format that contains the own player.
     */
    var nameformatmaingame: TextView? = null
    /**
     * Whole section of added formats, hidden when the game has no formats.
     */
    var parentAddedFormatGames: ViewGroup? = null
    /**
     * Set only on a successful getPlayer response; while it is null, paintFormatGames shows no
     * formats at all.
     */
    var selfPlayer:GameGolfPlayer? = null

    /**
     * Códigos de solicitud para los resultados de las actividades
     */
    private val CREATE_OR_EDITFORMAT_GAMES = 772
    /**
     * Both codes open the same selection screen; the code alone decides whether the returned
     * format is added or replaces the main one.
     */
    private val CREATE_OR_EDIT_MAIN_FORMAT_GAME = 773

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_formats_configuration)
        super.onCreate(savedInstanceState)

            setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))
            createGame = findViewById(R.id.confirm)
            editGame = findViewById(R.id.edit)
            nameformatmaingame = findViewById(R.id.name_format_main)
            selectformatgames = findViewById(R.id.new_format_game)
            editformatmaingame = findViewById(R.id.edit_format_main)
            step3ImgView = findViewById(R.id.step_3)
            continueGame = findViewById(R.id.continue_game)
            parentAddedFormatGames = findViewById(R.id.games_format_added)
            parentFormatGames = findViewById(R.id.parent_games_format_added)

            //Setup iniciales
            setLoading(findViewById(R.id.loading))
            setParentViews(findViewById<ViewGroup>(R.id.parentViews))
            setupClubInfo(true, null)

            miClubGamegolfRepository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
            // getInstance hands back the shared manager, so changes made here are seen by the
            // other game screens.
            mGolfManager = GameGolfManagerCreateGameContext.getInstance()

            //Asignar listeners
        selectformatgames?.setOnClickListener(View.OnClickListener {
            openIntentSelectFormatGames()
        })
            createGame?.setOnClickListener(View.OnClickListener {
                onCreateClick()
            })
            editGame?.setOnClickListener(View.OnClickListener {
                onEditClick()
            })

            editformatmaingame?.setOnClickListener(View.OnClickListener {
                openIntentEditMainFormatGames()
            })

            //Establecer el modo de trabajo, entra edicion o creacion
            if (!mGolfManager?.isInEditModeGame!!) {
                // Defaults are requested only after the own player lookup has answered, because
                // painting filters formats by that player.
                setUICreationMode()
                searchAndAddSelfPlayer {
                    getDefaultGameFormat()
                }
            } else {
                // The saved game is painted with callServerEdit false, so opening the screen does
                // not save anything to the server.
                setUIEditMode()
                searchAndAddSelfPlayer {
                    setupConfigGameSaved()
                }

            }
            // Returns RESULT_OK without a server call; changes in edit mode have already been
            // saved by each repaint.
            continueGame?.setOnClickListener(View.OnClickListener {
                finishAndReturnOk()
            })
    }

    /**
     * Funcion llamada una vez se de clic en el boton de Crear juego
     */
    private fun onCreateClick(){
        // The double-bang throws if the manager is null.
        if(mGolfManager?.validateFormatsGame()!!){
            // A start hole of 0 counts as no start hole; both a start hole and a non-null
            // holesSelected are required before creating.
            var selectedHole = mGolfManager?.gameGolfGame?.initialHoleSelected == 0
            if(selectedHole || mGolfManager?.gameGolfGame?.holesSelected == null){
                showMessageOneButton(getString(R.string.gamegolf_must_select_holes),R.string.dialog_ok)
                return
            }
            createGameInServer()
        }else{
            showDialogResponse(getString(R.string.gamegolf_must_contain_format_games))
        }
    }

    /**
     * Funcion llamada una vez se de clic en el boton de Editar juego
     */
    private fun onEditClick(){
        // The edit call below uses its default returnFinish true, so a successful save closes the
        // screen.
        if(mGolfManager?.validateFormatsGame()!!){
            editGameInServer()
        }else{
            showDialogResponse(getString(R.string.gamegolf_must_contain_format_games))
        }
    }

    /**
     * Al regresar en modo creacion se reinician los formatos de juego
     */
    override fun onBackPressed() {
        // The formats are reset after the screen closes in creation mode only, so formats chosen
        // here do not stay in the shared game.
        super.onBackPressed();
        if(!mGolfManager?.isInEditModeGame!!){
            mGolfManager?.gameGolfGame?.initiFormatGames()
        }
    }

    /**
     * Apartir del modo en el UI se muestran diferentes componentes
     */
    private fun setUICreationMode(){
        createGame?.visibility = View.VISIBLE
        editGame?.visibility = View.GONE
        continueGame?.visibility = View.GONE
    }

    /**
     * Apartir del modo en el UI se muestran diferentes componentes
     */
    private fun setUIEditMode(){
        createGame?.visibility = View.GONE
        editGame?.visibility = View.VISIBLE
        continueGame?.visibility = View.VISIBLE
    }

    /**
     *  Abrir la siguiente caja de dialogo
     */
    private fun openIntentEditMainFormatGames(){
        val intent = Intent(this, GameGolfSelectFormatGamesActivity::class.java)
        startActivityForResult(intent, CREATE_OR_EDIT_MAIN_FORMAT_GAME)
    }

    /**
     *  Abrir la siguiente caja de dialogo
     */
    private fun openIntentSelectFormatGames(){
        val intent = Intent(this, GameGolfSelectFormatGamesActivity::class.java)
        startActivityForResult(intent, CREATE_OR_EDITFORMAT_GAMES)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK changes the game; a cancelled selection leaves the formats unchanged and
        // nothing is repainted.
        if (requestCode == CREATE_OR_EDITFORMAT_GAMES && resultCode == Activity.RESULT_OK) {
            mGolfManager?.addFormatGame()
            paintFormatGames()
        }
        if (requestCode == CREATE_OR_EDIT_MAIN_FORMAT_GAME && resultCode == Activity.RESULT_OK) {
            // The format picked in the selection screen is read back from the manager and replaces
            // the main format.
            mGolfManager?.replaceMainFormatGame(mGolfManager?.curretFormatGameSelected)
            paintFormatGames()
        }
    }

    /**
     * Mostrar los games formats
     */
    private fun paintFormatGames(callServerEdit: Boolean = true){
        // Rows are rebuilt from scratch, so repeated paints never duplicate them.
        parentFormatGames?.removeAllViews()
        var listGamesFormats = mGolfManager?.gameGolfGame?.gameFormatGames
        if(listGamesFormats != null){
            if(mGolfManager?.gameGolfGame?.gameFormatGames!!.size > 0){
                parentAddedFormatGames?.visibility = View.VISIBLE
                selfPlayer?.let {
                    val itemsOfPlayer = mutableListOf<GameFormatGame>()
                     // Only formats containing the own player are kept. For example, formats [A
                     // with self, B without, C with] give A in the main label, C as one row, and B
                     // not shown.
                     mGolfManager?.gameGolfGame?.gameFormatGames!!.forEach  {
                            item ->
                        if(item.containsSelfPlayer(it)){
                            itemsOfPlayer.add(item)
                        }
                    }
                    var countitem = 0
                    // Index 0 goes to the main label and later items become rows; with no matching
                    // items the label keeps its previous text.
                    while(countitem<=itemsOfPlayer.size-1){
                        val item = itemsOfPlayer[countitem]
                       if(countitem == 0){
                           nameformatmaingame?.setText(item.printPaintDesc())
                       }else{
                           var view = paintFormatGame(item)
                           parentFormatGames?.addView(view)
                       }
                        countitem++
                    }
                }
            }else {
                parentAddedFormatGames?.visibility = View.GONE
            }
        }else {
            parentAddedFormatGames?.visibility = View.GONE
        }
        // In edit mode every repaint saves the game with returnFinish false, so the screen stays
        // open; in creation mode editGameInServer does nothing.
        if(callServerEdit) {
            editGameInServer(false)
        }
    }

    /**
     * Pinta el objeto GameGolfFormatGame
     */
    private fun paintFormatGame(formatGame: GameFormatGame): ViewGroup {
        // The row is inflated with no parent, and its delete icon captures this exact format
        // object.
        var vgroup = layoutInflater.inflate(R.layout.item_gamegolf_format_game_added,null) as LinearLayout
        var deleteFormatGame = vgroup.findViewById<ImageView>(R.id.delete)
        deleteFormatGame.setOnClickListener({ _ ->
            deleteFormatGame(formatGame)
        })
        var descFormatGame = vgroup.findViewById<TextView>(R.id.desc_game)
        descFormatGame.text = formatGame.printPaintDesc()
        colorizeViews(this, vgroup)
        return vgroup
    }

    /**
     * Elimina objeto formatGame seleccionado
     */
    private fun deleteFormatGame(formatGame: GameFormatGame){
        if(mGolfManager?.gameGolfGame?.gameFormatGames != null){
            if(mGolfManager?.gameGolfGame?.gameFormatGames!!.size > 0){
               // The format is removed from the shared list and the screen repainted, which in
               // edit mode also saves the change to the server.
               mGolfManager?.gameGolfGame?.gameFormatGames?.remove(formatGame)
                paintFormatGames()
            }
        }
    }

    /**
     * Crea el juego en la DB del servidor
     */
    private fun createGameInServer() {
        if(miClubGamegolfRepository != null) {
            showLoading(true)
            // Throws if the manager has no game; the loading indicator is hidden again when the
            // callback returns.
            miClubGamegolfRepository?.createGame(mGolfManager?.gameGolfGame!!, object : ResultCallBack<KTServerResponse<GameGolf>> {
                override fun onResult(value: KTServerResponse<GameGolf>) {
                    showLoading(false)
                    if(!value.success){
                        // On failure the server message is shown and the screen stays open; the
                        // message is assumed non-null.
                        showMessageOneButton(value.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {}
                        }, false)
                    }else {
                        // The game id is returned to the caller in the IDGame extra of the intent
                        // that started this screen.
                        val i = intent
                        i.putExtra("IDGame", value.response?.id)
                        setResult(Activity.RESULT_OK, i)
                        finish()
                    }
                }
            })
        }
    }

    /**
     * Modo Edicion: guarda en el servidor los cambios del juego seleccionado
     */
    private fun editGameInServer(returnFinish:Boolean = true){
        // Does nothing outside edit mode or when no edited game id is set.
        if(mGolfManager?.isInEditModeGame!!) {
            if(miClubGamegolfRepository != null && mGolfManager?.idGameSelectedEditionMode != null) {
                showLoading(true)
                miClubGamegolfRepository?.editGame(mGolfManager?.idGameSelectedEditionMode!!,
                    mGolfManager?.gameGolfGame!!, object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        if(!value.success){
                            showMessageOneButton(value.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {}
                            }, false)
                        }else if(returnFinish) {
                            finishAndReturnOk()
                        }
                    }
                })
            }
        }
    }

    /**
     * Termina la actividad y, sale de esté layout resultOK, cerrando y enviando al
     * la intencion al previa activitdad
     */
    private fun finishAndReturnOk(){
        // Hands the starting intent back unchanged with RESULT_OK.
        setResult(Activity.RESULT_OK, getIntent())
        finish()
    }

    /**
     * Modo Creacion: Obtiene los formatos juego de un default
     */
    private fun getDefaultGameFormat(){
        if(miClubGamegolfRepository != null) {
            showLoading(true)
            miClubGamegolfRepository?.getDefaultGameFormat(object : ResultCallBack<KTServerResponse<List<GameGolfFormatServerGame?>?>> {
                override fun onResult(value: KTServerResponse<List<GameGolfFormatServerGame?>?>) {
                    showLoading(false)
                    // A failed response is ignored, which leaves the game's formats untouched.
                    if(value.success){
                        addGameFormatInLogic(value.response)
                    }
                }
            })
        }
    }

    /**
     * Despues de obtener el json de GameFormatsGames se crea la instancia en el dominio logico
     */
    private fun addGameFormatInLogic(response: List<GameGolfFormatServerGame?>?) {
        // A null or empty list changes nothing and triggers no repaint.
        if (response != null && !response.isEmpty()) {
            for (i in response.indices) {
                // The first default becomes the main format and each later one is added; each is
                // converted with the game's current groups, and a null element throws.
                if(i == 0){
                    mGolfManager?.replaceMainFormatGame(response[i]!!.ToFormatGame(mGolfManager?.gameGolfGame?.groups))
                }else
                    mGolfManager?.addFormatGame(response[i]!!.ToFormatGame(mGolfManager?.gameGolfGame?.groups))
            }
            paintFormatGames()
        }
    }

    /**
     * Modo Edicion: pinta los formatos del juego guardado
     */
    private fun setupConfigGameSaved(){
        // Any exception while painting the saved formats is swallowed, so the screen stays up with
        // whatever was drawn.
        try {
            if (mGolfManager?.gameGolfGame != null) {
                paintFormatGames(false)
            }
        }catch (e:Exception){}
    }

    /**
     * Consulta el jugador propio y luego ejecuta doResult
     */
    private fun searchAndAddSelfPlayer(doResult : () -> Unit){
        // doResult runs whether or not the lookup succeeds; on failure selfPlayer stays null and
        // no formats are shown.
        miClubGamegolfRepository?.getPlayer(object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
            override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                if(value.success){
                    selfPlayer = value.response
                }
                doResult()
            }
        })
    }
}
