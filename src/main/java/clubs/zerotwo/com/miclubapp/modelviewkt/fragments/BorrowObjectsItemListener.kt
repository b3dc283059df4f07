package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsCategoryDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsMyBorrows
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters.BorrowObjectsModuleHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModule

/**
 * A tapped category of the borrow objects list: it becomes the module's chosen category and opens
 * the administrator's category detail, or the member's own borrows of that category.
 */
class BorrowObjectsItemListener(private val fragment: BorrowObjectsFragment) : BorrowObjectsModuleHolder.OnItemListener {

    override fun onHomeItemSelected(module: BorrowObjectsModule?) {
        val moduleContext = fragment.moduleContext ?: return
        moduleContext.setCategorySelected(module)
        // The detail of an earlier category must not stand for this one until it is read.
        moduleContext.setCategoryDetail(null)
        val screen = if (fragment.isAdministrator) BorrowObjectsCategoryDetailActivity::class.java
        else BorrowObjectsMyBorrows::class.java
        fragment.startActivity(Intent(fragment.activity, screen))
    }
}
