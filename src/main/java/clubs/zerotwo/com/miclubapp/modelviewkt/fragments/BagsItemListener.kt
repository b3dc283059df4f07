/*
 * Forwards taps on a bag row to its BagsFragment: opening the detail, requesting from the
 * inventory, cancelling a request or showing the inventory. The request and inventory actions
 * first copy the chosen bag into the shared moduleContext, then store or clear the beneficiary
 * fields, then start an activity for a result. Each of the two activities gets its own request
 * code. Cancelling builds a confirmation text and asks the fragment for a two-button dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.text.Html
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagInventoryActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagRequestActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.utils.Utils

class BagsItemListener(private val fragment: BagsFragment): BagsHolder.OnItemListener {
    override fun onDetailSelected(module: KTBagUser?) {
        if (module != null) {
            fragment.goToDetailBag(module)
        }
    }

    /**
     * A null module still starts BagRequestActivity, but moduleContext then keeps whatever bag was
     * copied into it earlier.
     */
    override fun onRequestSelected(module: KTBagUser?) {
        val intent = Intent(fragment.activity, BagRequestActivity::class.java)
        if (module != null) {
            fragment.moduleContext!!.setCopyBagUserSelected(module)
        }
        // When the member is not the one selected, beneficiarySelected must be non-null, because
        // the id and the name are read with !!.
        if (!fragment.isMemberSelected
        ) {
            fragment.moduleContext!!.setIdBeneficiary(fragment.beneficiarySelected!!.id)
            fragment.moduleContext!!.setBeneficiaryName(fragment.beneficiarySelected!!.name)
        } else {
            fragment.moduleContext!!.cleanBeneficiaryData()
        }
        // REQUEST_REQUEST_INVENTORY tells this result apart from the REQUEST_SHOW_INVENTORY one
        // started by onShowInventory.
        fragment.startActivityForResult(intent, fragment.REQUEST_REQUEST_INVENTORY)

    }

    override fun onCancelRequest(module: KTBagUser?) {
        var msgConfirm: String
        // With no custom cancel label, a fixed question is used. Otherwise the label is formatted
        // into the sure_action pattern.
        if (fragment.finalCancelTextLabel == null) {
            msgConfirm = fragment.getString(R.string.sure_cancel_bag)
        } else {
            msgConfirm = fragment.getString(R.string.sure_action)
            msgConfirm = String.format(msgConfirm, fragment.finalCancelTextLabel)
            // When the allowBeneficiaries field is enabled, the text is prefixed with the name of
            // the person the request is made for. This is the beneficiary, or the member when the
            // member is selected.
            if (Utils.checkShowServiceField(fragment.config!!.allowBeneficiaries)) {
                msgConfirm = if (!fragment.moduleContext!!.isMemberSelected) {
                    "<br><b>" + fragment.getString(R.string.request_in_name_of) + "</b></br>" + "<br>" + fragment.beneficiarySelected!!.name + "</br>" + "<br>" + msgConfirm + "</br>"
                } else {
                    "<br><b>" + fragment.getString(R.string.request_in_name_of) + "</b></br>" + "<br>" + fragment.member!!.memberName + "</br>" + "<br>" + msgConfirm + "</br>"
                }
            }
            // Html.fromHtml turns the tags into a Spanned, and toString keeps only its text, so
            // the bold styling is dropped.
            val result = Html.fromHtml(msgConfirm)
            msgConfirm = result.toString()
        }
        // The message is always built, but the dialog is shown only for a non-null module, since
        // CancelRequestListener needs it.
        if (module != null) {
            fragment.showMessageTwoButton(
                msgConfirm,
                R.string.dialog_ok,
                R.string.dialog_cancel,
                CancelRequestListener(fragment, module)
            )
        }
    }

    override fun onShowInventory(module: KTBagUser?) {
        val intent = Intent(fragment.activity, BagInventoryActivity::class.java)
        if (module != null) {
            fragment.moduleContext!!.setCopyBagUserSelected(module)
        }
        if (!fragment.isMemberSelected
        ) {
            fragment.moduleContext!!.setIdBeneficiary(fragment.beneficiarySelected!!.id)
            fragment.moduleContext!!.setBeneficiaryName(fragment.beneficiarySelected!!.name)
        } else {
            fragment.moduleContext!!.cleanBeneficiaryData()
        }
        fragment.startActivityForResult(intent, fragment.REQUEST_SHOW_INVENTORY)
    }
}
