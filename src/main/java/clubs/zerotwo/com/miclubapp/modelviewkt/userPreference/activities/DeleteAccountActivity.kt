/*
 * Runs the account deletion in two steps over UserPreferenceRepository: sendEmail posts the
 * trimmed email and, once the server accepts it, reveals codeLayout so the code can be typed;
 * sendCode posts the trimmed code and, once accepted, clears the stored member and restarts the
 * main navigation in a new task. Each step shows the loading view until its callback arrives and
 * shows the server's message when it fails. The views and the repository are all set in onCreate,
 * so both click handlers rely on it having run first.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories.UserPreferenceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkField

/**
 * The member deletes their account: the email goes to the server, which sends a code to it; the
 * code sent back deletes the account. Then the member is logged out: the main navigation, with no
 * member, opens the login.
 */
class DeleteAccountActivity : KTClubesActivity() {

    var emailText: EditText? = null
    var codeLayout: View? = null
    var codeText: EditText? = null

    var service: UserPreferenceRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_delete_account)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        setParentViews(findViewById(R.id.parentViews))
        setLoading(findViewById(R.id.loading))
        emailText = findViewById(R.id.emailText)
        codeLayout = findViewById(R.id.codeLayout)
        codeText = findViewById(R.id.codeText)
        findViewById<View>(R.id.sendEmailBtn).setOnClickListener { sendEmail() }
        findViewById<View>(R.id.deleteBtn).setOnClickListener { sendCode() }
        setupClubInfo(true, null)
        // The repository is built here from a new MiClubService and the application context rather
        // than injected.
        service = UserPreferenceRepository(MiClubService.create(this), ClubApplication.getAndContext())
    }

    private fun sendEmail() {
        // Stops before showing the loading view or sending anything when checkField rejects the
        // email field.
        if (!checkField(emailText!!)) return
        showLoading(true)
        service?.setDeleteAccountEmail(emailText!!.text.toString().trim(), object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success)
                    // On failure the code field stays as it was, so the member can correct the
                    // email and send again.
                    codeLayout?.visibility = View.VISIBLE
                else
                    showDialogResponse(value.message)
            }
        })
    }

    private fun sendCode() {
        if (!checkField(codeText!!)) return
        showLoading(true)
        service?.setDeleteAccountCode(codeText!!.text.toString().trim(), object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (!value.success) {
                    showDialogResponse(value.message)
                    return
                }
                // The member info is cleared before the navigation starts, so the new screen finds
                // no member.
                mContext?.writeMemberInfo(null)
                // NEW_TASK with CLEAR_TASK drops every activity of the task, so Back cannot return
                // to screens of the deleted account.
                startActivity(Intent(this@DeleteAccountActivity, ClubMainNavigationActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        })
    }
}
