/*
 * Shows a dialog listing players as tappable rows, and tapping a row passes that player to the
 * listener and closes the dialog. newInstance stores the listener, the player list and the
 * optional filter list in companion fields, and puts only the club colour in the arguments bundle,
 * so it must run before the dialog is created. Players also present in the filter list are drawn
 * at 40% opacity but can still be tapped. onDestroy clears the shared fields unless the activity
 * is only being recreated for a configuration change.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.paintPlayers
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfSelectPlayersDialogFragment : android.app.DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val colorClub = arguments?.let { it.getString("colorClub")!! }
        val mDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
        val inflater: LayoutInflater = activity.layoutInflater
        val mDialogView = inflater.inflate(R.layout.dialog_gamegolf_select_players_group, null)
        val parentLayout: ViewGroup = mDialogView.findViewById(R.id.parentLayout)
        val parentPlayers: ViewGroup = mDialogView.findViewById(R.id.parentPlayers)
        // Resolves to the private one-argument member below, not the two-argument ViewGroup
        // extension, and fills the container before the view is handed to the builder.
        paintPlayers(parentPlayers)
        Utils.setColor(parentLayout, colorClub)
        mDialogBuilder.setView(mDialogView)
        // The builder's show() both creates and displays the dialog, and that same dialog is
        // returned to the fragment.
        val alert: AlertDialog = mDialogBuilder.show()
        try {
            // A transparent window background lets the layout's own shape show, and 0.80 dims most
            // of the screen behind it.
            alert.window?.setBackgroundDrawableResource(android.R.color.transparent)
            alert.window?.setDimAmount(0.80f)
        } catch (e: Exception) {
        }

        return alert
    }

    override fun onDestroy() {
        super.onDestroy()
        // A rotation keeps the companion data so the recreated dialog can redraw its rows; in any
        // other case it is cleared so the listener and lists are not held after the dialog is
        // gone.
        if (activity?.isChangingConfigurations != true) {
            mlistener = null
            mplayers = null
            formatGameSelected = null
            playersGroupFilter = null
        }
    }

    /**
     * Inflates one row per non-null player through the paintPlayers extension, and nothing is
     * drawn when the activity or the player list is null.
     */
    private fun paintPlayers(rView: ViewGroup) {
        val mInflater: LayoutInflater? = activity?.layoutInflater
        mInflater?.let { inflate ->
            mplayers?.forEach {
                it?.let { player ->
                    val view = rView.paintPlayers(inflate, player)
                    // With no listener set, a tap does nothing and the dialog stays open.
                    view?.setOnClickListener {
                        mlistener?.let {
                            it.selectPlayer(player)
                            dismiss()
                        }
                    }
                    // Players already present in the group filter are shown dimmed
                    playersGroupFilter?.let {
                        // Linear scan by id: with filter ids [3, 7], player 7 gets alpha 0.4 and
                        // player 5 gets 1. A null filter leaves the inflated alpha untouched.
                        var showfilter = false
                        it.forEach {
                            if (it != null && it.id.equals(player.id)) showfilter = true
                        }
                        if (showfilter) {
                            view?.alpha = 0.4f
                        } else {
                            view?.alpha = 1f
                        }
                    }
                }
            }
        }
    }
    companion object {
        /**
         * Shared by all instances, so the most recent newInstance call decides what any dialog
         * shows.
         */
        private var mlistener: SelectPlayerDialogFragmentListener? = null
        private var formatGameSelected: GameFormatGame? = null
        private var mplayers: List<GamePlayer>? = null
        private var playersGroupFilter: List<GamePlayer>? = null
        /**
         * plGrFtr defaults to null, which turns off the dimming.
         */
        fun newInstance(colorClub: String, listener: SelectPlayerDialogFragmentListener?, players: List<GamePlayer>?, formatGame: GameFormatGame?, plGrFtr: List<GamePlayer>? = null): GameGolfSelectPlayersDialogFragment {
            val alert = GameGolfSelectPlayersDialogFragment()
            val args = Bundle()
            args.putString("colorClub", colorClub)
            alert.arguments = args
            mlistener = listener
            mplayers = players
            formatGameSelected = formatGame
            playersGroupFilter = plGrFtr
            return alert
        }
    }
    interface SelectPlayerDialogFragmentListener {
        fun selectPlayer(player: GamePlayer)
    }
}
