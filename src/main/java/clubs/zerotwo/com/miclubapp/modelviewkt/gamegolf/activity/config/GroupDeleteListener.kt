/*
 * Connects a confirmation dialog to GameGolfConfigActivity. The positive button deletes the group
 * captured at construction through deleteGroup, and the negative button does nothing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup

class GroupDeleteListener(private val activity: GameGolfConfigActivity,
                          private val group: GameGolfGroup) : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        activity.deleteGroup(group)
    }

    /**
     * this method execute action button negative
     */
    override fun doButtonNegative() {
        //not implement
    }
}
