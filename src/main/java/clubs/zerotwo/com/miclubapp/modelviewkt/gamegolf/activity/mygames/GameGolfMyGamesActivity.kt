/*
 * Lists golf games in two tabs, the member's own games and the games of their groups, with an
 * optional date filter; tapping a game opens its results. onCreate binds the views, builds the
 * repository and adapter, then selects the tab given by the "tab" extra. Selecting a tab stores it
 * in currentStateTab and calls loadGames, which picks the endpoint, fetches through the repository
 * and refills the games list in place. The date picker and the clear button change sFilterText and
 * reload the current tab.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.results.GameGolfResultsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfMyGamesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfMyGamesActivity: KTClubesActivity(){

    /**
     * Tab identifiers used by onTabSelected and loadGames; the "tab" intent extra is expected to
     * hold one of them.
     */
    val MY_GAMES = 1
    val MY_GROUP_GAMES = 2

    var parentLayout: ViewGroup? = null
    var recyclerGames: RecyclerView? = null
    var searchParent: RelativeLayout? = null
    var filterText: TextView? = null
    var cleanSearch: ImageView? = null
    var noContentMessage:TextView? = null

    lateinit var buttonTab1:LinearLayout
    lateinit var textTab1: TextView
    lateinit var colorTab1: LinearLayout

    lateinit var buttonTab2:LinearLayout
    lateinit var textTab2: TextView
    lateinit var colorTab2: LinearLayout

    var mGolfManager: GameGolfManagerPlayGameContext? = null
    var repository: MiClubGamegolfRepository? = null
    var adapterMyGames:GameGolfMyGamesAdapter? = null
    /**
     * The adapter holds this same list instance, so loadGames clears and refills it rather than
     * replacing it. It stays null until setupAdapter runs.
     */
    var games: MutableList<GameGolfMyGame>? = null
    /**
     * Date filter text from getStringDateFormat, passed to the repository with each load; null
     * means no date filter.
     */
    var sFilterText:String? = null
    var currentStateTab:Int = MY_GAMES

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_my_games)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerGames = findViewById(R.id.recyclerGames)
        searchParent = findViewById(R.id.searchParent)
        filterText = findViewById(R.id.filterText)
        cleanSearch = findViewById(R.id.cleanBtn)
        noContentMessage = findViewById(R.id.noContentMessage)

        buttonTab1 = findViewById(R.id.bTab1)
        textTab1 = findViewById(R.id.tTab1)
        colorTab1 = findViewById(R.id.cTab1)

        buttonTab2 = findViewById(R.id.bTab2)
        textTab2 = findViewById(R.id.tTab2)
        colorTab2 = findViewById(R.id.cTab2)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        mGolfManager = GameGolfManagerPlayGameContext.getInstance()

        val api: MiClubService = MiClubService.create(this)
        repository = MiClubGamegolfRepository(api,applicationContext)

        // Defaults to MY_GAMES when the extra is missing. Any other number matches neither branch
        // in onTabSelected, so nothing loads until a filter action calls loadGames.
        val initialPage = intent.getIntExtra("tab", MY_GAMES)

        searchParent?.setOnClickListener {
            // The picked year, month and day replace the filter, and the current tab is reloaded
            // with it.
            showTimePickerDialog { year, month, day ->
                sFilterText = getStringDateFormat(this,year, month, day)

                loadGames()
            }
        }

        cleanSearch?.setOnClickListener {
            sFilterText = null

            loadGames()
        }

        buttonTab1.setOnClickListener{
            onTabSelected(MY_GAMES)
        }

        buttonTab2.setOnClickListener {
            onTabSelected(MY_GROUP_GAMES)
        }

        // Must run before onTabSelected, because the load callback and updateSearchVisuals
        // dereference games with !!.
        setupAdapter()

        onTabSelected(initialPage)
    }

    private fun updateSearchVisuals() {
        // Either the empty message or the list is shown, never both.
        noContentMessage?.visibility = if (games!!.isEmpty()) View.VISIBLE else View.GONE

        recyclerGames?.visibility = if (games!!.isEmpty()) View.GONE else View.VISIBLE

        filterText?.text = Utils.getStringText(getString(R.string.date), sFilterText)

        // The clear button shows only for a non-empty filter; both a null and an empty filter hide
        // it.
        sFilterText?.let {
            cleanSearch?.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        } ?: run {
            cleanSearch?.visibility = View.GONE
        }
    }

    private fun setupAdapter() {
        games = mutableListOf()

        adapterMyGames = GameGolfMyGamesAdapter(colorClub, games!!,object:
            GameGolfMyGamesAdapter.OnClickItemListener {
            override fun onClickGame(game: GameGolfMyGame) {
                showResultData(game.idGolfGame)
            }

        })
        recyclerGames?.adapter = this.adapterMyGames
    }

    /**
     * A null id does nothing. Otherwise the shared play context is initialised with the id before
     * the results screen starts, so that screen can read it.
     */
    private fun showResultData(idGame: String?){
        idGame?.let {
            GameGolfManagerPlayGameContext.getInstance()?.initPlayContext(it)

            val intent = Intent(this, GameGolfResultsActivity::class.java)
            intent.putExtra("fromConfig", false)
            intent.putExtra("View", "misjuegos")
            startActivity(intent)
        }
    }

    private fun loadGames() {
        this.repository?.let {
            // The endpoint depends on the selected tab
            var endPoint = "getmisjuegosgolf"

            if(this.currentStateTab == MY_GAMES){
                endPoint = "getmisjuegosgolf"
            }else if(this.currentStateTab == MY_GROUP_GAMES){
                endPoint = "getjuegosgolfdemisgrupos"
            }

            showLoading(true)

            this.repository?.getGameGolfMyGames(endPoint,sFilterText,object:
                ResultCallBack<KTServerResponse<List<GameGolfMyGame>>>{
                override fun onResult(value: KTServerResponse<List<GameGolfMyGame>>) {
                    showLoading(false)

                    // On success the list is cleared and refilled, and a null response leaves it
                    // empty. On failure the old entries stay and the server message is shown.
                    // Either way the visuals are refreshed afterwards.
                    if(value.success){
                        val list = value.response
                        games?.let {
                            if(it.isNotEmpty()){
                                it.clear()
                            }
                        }
                        list?.let {
                            games?.addAll(it)
                        }
                        adapterMyGames?.notifyDataSetChanged()
                    }else{
                        showDialogResponse(value.message)
                    }

                    updateSearchVisuals()
                }
            })
        }
    }

    fun onTabSelected(state:Int){
        currentStateTab = state

        // Without a club colour the tab is still recorded but not highlighted or loaded; later
        // filter actions load it with the stored state.
        if(colorClub.isNullOrEmpty()){
            return
        }

        if(state == MY_GAMES){
            // The selected tab's strip takes the club colour and the other turns white, and then
            // that tab's games are fetched.
            colorTab1.setBackgroundColor(Color.parseColor(colorClub))
            colorTab2.setBackgroundColor(Color.WHITE)

            loadGames()

        }

        if(state == MY_GROUP_GAMES){
            colorTab1.setBackgroundColor(Color.WHITE)
            colorTab2.setBackgroundColor(Color.parseColor(colorClub))

            loadGames()
        }
    }
}
