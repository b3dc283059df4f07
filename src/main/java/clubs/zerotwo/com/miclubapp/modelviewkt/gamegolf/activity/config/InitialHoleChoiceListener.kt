package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.text.TextUtils
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup

/**
 * Stores the chosen starting hole on the group, shows it and sends the edit to the server.
 */
class InitialHoleChoiceListener(private val group: GameGolfGroup,
                                private val options: Array<String>,
                                private val initialHoleText: TextView,
                                private val activity: GameGolfConfigActivity) : SingleChoiceDialogFragment.SingleChoiceFragmentListener {

    /**
     * call this method for obtain result
     *
     * @param choiceSelected represents text selected
     * @param posSelected    represents position selected
     */
    override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
        try {
            // An empty choice falls back to the first option instead of posSelected.
            if (TextUtils.isEmpty(choiceSelected)) {
                group.initHole = Integer.parseInt(options[0])
            } else {
                // A non-numeric option or a position outside options throws, and the catch below
                // leaves the group, the text and the server untouched.
                group.initHole = Integer.parseInt(options[posSelected])
            }
            initialHoleText.text = group.initHole.toString()
            // Reached only after initHole parsed, so the server never gets a half-applied change.
            activity.editGameInServer()
        } catch (e: Exception) {
            // an invalid hole option is ignored
        }

    }

    /**
     * method call when cancel the table select
     */
    override fun onCancel() {
        //not implement
    }
}
