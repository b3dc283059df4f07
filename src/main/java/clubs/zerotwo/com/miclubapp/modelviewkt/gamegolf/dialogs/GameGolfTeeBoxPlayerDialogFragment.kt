/*
 * Shows a dialog for editing one player's handicap and tee box, filled from the player stored by
 * newInstance. Tapping the tee box row asks the listener to show a picker, and the host then
 * reports the choice back through setTeeBox. While the dialog is open, the host can also call
 * setLoading and sethandicaprecalculate. Confirm checks the handicap field with checkField and
 * passes the player, the typed text and the chosen tee box to savePlayer. The dialog is not
 * dismissed here, and onDestroy clears the shared player and listener unless the activity is being
 * recreated.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerHandicap
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTeeBox
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.utils.checkField
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfTeeBoxPlayerDialogFragment : android.app.DialogFragment() {
    /**
     * These view references are assigned only in onCreateDialog; before that, the public setters
     * reach them through safe calls and change nothing on screen.
     */
    var parentTeeBox: ViewGroup? = null
    var teeBox: TextView? = null
    /**
     * Set only by setTeeBox, so it starts null even when the player already has a tee box, and
     * savePlayer receives null unless a new one was picked.
     */
    var teeBoxSelected: GameGolfTeeBox? = null
    var loading: TextView? = null
    var handicap: EditText? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val colorClub = arguments?.let { it.getString("colorClub")!! }
        val mDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
        val inflater: LayoutInflater = activity.layoutInflater
        val mDialogView = inflater.inflate(R.layout.dialog_gamegolf_tee_golf_player, null)
        val cancel: Button = mDialogView.findViewById(R.id.cancel)
        val confirm: Button = mDialogView.findViewById(R.id.confirm)
        loading = mDialogView.findViewById(R.id.loading)
        handicap = mDialogView.findViewById(R.id.handicap)
        teeBox = mDialogView.findViewById(R.id.teebox)
        parentTeeBox = mDialogView.findViewById(R.id.parent_teebox)
        val namePlayer: TextView = mDialogView.findViewById(R.id.name_player)
        val nameClub: TextView = mDialogView.findViewById(R.id.name_club)
        mgamePlayer?.let {
            namePlayer.text = it.name
            nameClub.text = it.nameClub
            handicap?.setText("${it.handicap}")
            // The label is filled only when the player already has a tee box; otherwise it keeps
            // the layout's text.
            if (it.teeBox != null) {
                teeBox?.setText("${it.teeBox?.name}")
            }
        }

        val parentLayout: ViewGroup = mDialogView.findViewById(R.id.parentLayout)

        Utils.setColor(parentLayout, colorClub)
        cancel.setOnClickListener { _ ->
            dismiss()
        }
        confirm.setOnClickListener { view ->
            if (handicap?.let { checkField(it) }!!) {
                mlistener?.let {
                    it.savePlayer(mgamePlayer, handicap?.text.toString(), teeBoxSelected)
                }
            }
        }
        // The row does not open a picker itself; it relies on the host to answer with setTeeBox.
        parentTeeBox?.setOnClickListener {
            mlistener?.let {
                it.showTeeBoxSelected(mgamePlayer)
            }
        }
        mDialogBuilder.setView(mDialogView)
        val alert: AlertDialog = mDialogBuilder.show()
        try {
            alert.window?.setBackgroundDrawableResource(android.R.color.transparent)
            alert.window?.setDimAmount(0.80f)
        } catch (e: Exception) {
        }

        return alert
    }

    /**
     * Updates both the stored selection later sent on confirm and the visible label.
     */
    fun setTeeBox(selectedTeexBox: GameGolfTeeBox?) {
        teeBoxSelected = selectedTeexBox
        teeBox?.text = "${selectedTeexBox?.name}"
    }

    fun setLoading(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        loading?.visibility = if (show) View.VISIBLE else View.GONE
    }
    /**
     * Writes the handicap of the first entry whose idPlayer equals the player's id. With entries
     * {5, "12"} and {9, "18"} and player id 9, the field shows "18". A null list or no match
     * leaves the field unchanged.
     */
    fun sethandicaprecalculate(hcplayers: List<GameGolfPlayerHandicap>?) {
        hcplayers?.forEach {
            if (it.idPlayer.equals(mgamePlayer?.id)) {
                // Because forEach is inline, this return leaves the whole function, not just the
                // lambda.
                if (handicap == null) return
                handicap?.setText(it.handicap)
                return
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isChangingConfigurations != true) {
            mlistener = null
            mgamePlayer = null
        }
    }

    companion object {
        /**
         * Shared by all instances, so the last newInstance call decides which player any open
         * dialog shows and saves.
         */
        private var mlistener: AlertTeeBoxPlayerDialogFragmentListener? = null
        private var mgamePlayer: GamePlayer? = null
        fun newInstance(colorClub: String, listener: AlertTeeBoxPlayerDialogFragmentListener?, gamePlayer: GamePlayer?): GameGolfTeeBoxPlayerDialogFragment {
            val alert = GameGolfTeeBoxPlayerDialogFragment()
            val args = Bundle()
            args.putString("colorClub", colorClub)
            alert.arguments = args
            mlistener = listener
            mgamePlayer = gamePlayer
            return alert
        }
    }
    interface AlertTeeBoxPlayerDialogFragmentListener {
        fun savePlayer(gamePlayer: GamePlayer?, handicap: String, teeBoxSelected: GameGolfTeeBox?)
        fun showTeeBoxSelected(gamePlayer: GamePlayer?)
    }
}
