package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters.BorrowObjectsBorrowHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsBorrowItem

/**
 * Taps on the member's own borrows: a row shows all there is of its borrow, so a tap opens
 * nothing more.
 */
class ItemClickHandler : BorrowObjectsBorrowHolder.OnItemClickListener {

    override fun onClickItem(module: BorrowObjectsBorrowItem) {
    }
}
