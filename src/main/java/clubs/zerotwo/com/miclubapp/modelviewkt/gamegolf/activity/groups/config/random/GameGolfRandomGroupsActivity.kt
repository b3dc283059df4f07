/*
 * Lets the user split the players of the game being created into a chosen number of random groups
 * and confirm the split. onCreate reads the starting group count from the "size" extra, gets the
 * shared GameGolfManagerCreateGameContext, builds the list adapter and generates an initial split.
 * The Done key and the random button re-split using the typed number. The confirm button hands the
 * groups to the manager and finishes with RESULT_OK. The manager's randomOrMyGroups holds each
 * split, and its contents are copied into the local groups list that backs the adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.random

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfRandomGroupHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfRandomGroupsActivity : KTClubesActivity() {

    private val DEFAULT_RANDOM_GROUPS = 2

    // UI references.
    var sizeUser = 2
    var randomGroups: Button? = null
    var createGroups: Button? = null
    var groupsList: RecyclerView? = null
    var numGroups: EditText? = null
    var parentLayout: ViewGroup? = null
    var mServiceProgressView: View? = null

    //Golf data
    var mGolfManager: GameGolfManagerCreateGameContext? = null
    var mGolfGame: GameGolfGame? = null
    /**
     * The adapter keeps this exact list instance, so it is cleared and refilled, never replaced.
     */
    var groups: MutableList<GameGolfGroup>? = null
    var mAdapterGroups: RecyclerFilterAdapter<GameGolfGroup, GameGolfRandomGroupHolder>? = null

    //servicios
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_random_group)

        super.onCreate(savedInstanceState)


        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))
        groupsList = findViewById<View>(R.id.submodulesList) as RecyclerView?
        numGroups = findViewById<View>(R.id.num_groups) as EditText?
        setLoading(findViewById(R.id.loading) as ProgressBar?)

        val parentViews = findViewById<View>(R.id.parentViews) as ViewGroup?
        setParentViews(parentViews)

        createGroups = findViewById<Button>(R.id.confirm)
        randomGroups = findViewById<Button>(R.id.random)

        // A caller that passes no "size" extra starts with DEFAULT_RANDOM_GROUPS, that is 2
        // groups.
        sizeUser = getIntent().getIntExtra("size", DEFAULT_RANDOM_GROUPS)

        setupClubInfo(true, null)
        val service = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(service, getApplicationContext())

        mGolfManager = GameGolfManagerCreateGameContext.getInstance()
        mGolfGame = mGolfManager?.gameGolfGame

        // crear adapter de lista de grupos
        setListGroupsAdapter()

        // Generar grupos aleatorios iniciales
        generateRandomGroups(sizeUser, true)

        // Generar grupos escribiendo un número de grupos
        numGroups?.setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    generateGroupsFromUser()
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // of Done still runs.
                return false
            }
        })

        randomGroups?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                generateGroupsFromUser()
            }
        })

        createGroups?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
               returnCreateIntent()
            }

        })

    }

    /**
     * The result intent carries no extras; the caller gets the groups only through the shared
     * manager.
     */
    private fun returnCreateIntent() {
        mGolfManager?.addRandomGroupsInGame()
        var i = Intent()
        setResult(Activity.RESULT_OK,i)
        finish()
    }

    private fun generateGroupsFromUser() {
        numGroups?.setError(null)
        // An empty field shows an error and keeps the current split.
        if (numGroups?.text.isNullOrEmpty()) {
            numGroups?.setError(getString(R.string.invalid_field))
            numGroups?.requestFocus()
           return
        }
        try {
            // Text that does not parse as an integer shows the invalid field error.
            val groupsNum = Integer.parseInt(numGroups?.text.toString())
            generateRandomGroups(groupsNum, false)
        } catch (e: Exception) {
            // The shown split is copied back into the manager's list, so confirm still saves what
            // the user sees. This also covers exceptions thrown from generateRandomGroups.
            groups?.let { shown -> mGolfManager?.randomOrMyGroups?.apply { clear(); addAll(shown) } }
            numGroups?.setError(getString(R.string.invalid_field))
            numGroups?.requestFocus()
        }
    }

    private fun generateRandomGroups(groupsSize: Int = DEFAULT_RANDOM_GROUPS, regenerateWithDefault: Boolean) {
        // The manager builds the split and names the groups with the gamegolf_group string. A
        // false result means the requested count was refused.
        val success: Boolean = mGolfManager!!.generateRandomGroups(getString(R.string.gamegolf_group), groupsSize)
        if(success) {
            if ((mGolfManager?.randomOrMyGroups != null) && (groups != null)) {
                groups?.clear()
                groups?.addAll(mGolfManager?.randomOrMyGroups!!)
            }
            mAdapterGroups?.notifyDataSetChanged()
            numGroups?.setText(groupsSize.toString())
        } else {
            // The toast shows the requested group count and the number of players, or 0 when the
            // manager has no player list.
            val players = mGolfManager?.usersRandomGroups?.size ?: 0
            var message = getString(R.string.gamegolf_players_groups_randoms)
            message = String.format(message, groupsSize.toString(), players.toString())
            showMessageToastLong(this, message)
            //regenerarRandom con grupos default
            if(regenerateWithDefault) {
                // The retry passes false, so a failing default stops after one retry instead of
                // recursing. For example, a starting size of 7 that fails retries once with 2.
                generateRandomGroups(DEFAULT_RANDOM_GROUPS, false)
            } else {
                // The manager empties its split before it fails; the split still on screen is put
                // back, so confirm saves what is shown.
                groups?.let { shown -> mGolfManager?.randomOrMyGroups?.addAll(shown) }
            }
            // After a failure the field shows the number of groups still on screen, or the
            // default when none are shown.
            numGroups?.setText((groups?.takeIf { it.isNotEmpty() }?.size ?: DEFAULT_RANDOM_GROUPS).toString())
        }
    }

    private fun setListGroupsAdapter(){
        groups = ArrayList()

        mAdapterGroups = object : RecyclerFilterAdapter<GameGolfGroup, GameGolfRandomGroupHolder>(groups!!, R.layout.item_gamegolf_random_group,
                GameGolfRandomGroupHolder::class.java) {
            // Each row receives the inflater and the base activity's colorClub along with its
            // group.
            override fun populateViewHolder(viewHolder: GameGolfRandomGroupHolder?, model: GameGolfGroup?, position: Int) {
                viewHolder?.let {
                    viewHolder.setData(layoutInflater, colorClub, model!!)
                }
            }
        }

        groupsList!!.adapter = mAdapterGroups
    }

}
