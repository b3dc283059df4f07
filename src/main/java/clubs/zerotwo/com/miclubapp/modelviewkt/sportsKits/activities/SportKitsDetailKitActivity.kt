/*
 * Shows the detail of the sports kit currently selected in SportsKitsModuleContext. onCreate binds
 * the views and builds a SportsKitsRepository. When the module context exists, onCreate copies its
 * config and current kit and then calls getDetail. getDetail asks the repository for that kit's
 * detail. On success it keeps the detail's HTML in htmlText and calls setDataWeb, which renders
 * the HTML in the WebView. On failure the server message appears in a one-button dialog. The
 * loading indicator is shown during the request and again while the page renders.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKitDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class SportKitsDetailKitActivity : KTClubesActivity() {

    var parentLayout: ViewGroup? = null
    var body: WebView? = null
    var textWait: TextView? = null
    /**
     * Detail HTML of the current kit. It is null until getDetail succeeds, and setDataWeb loads
     * the WebView only when it is set.
     */
    var htmlText: String? = null

    private var repository: SportsKitsRepository? = null
    private var config: SportsKitsConfiguration? = null

    private var moduleContext: SportsKitsModuleContext? = null

    private var currentKit: SportsKitsKit? = null
    private var currentKitDetail: SportsKitsKitDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_sports_kits_detail)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        body = findViewById(R.id.body)
        textWait = findViewById(R.id.textWebWait)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView))

        setParentViews(parentLayout)
        setupClubInfo(true, null)

        val service = MiClubService.create(this)
        repository = SportsKitsRepository(service, applicationContext)

        moduleContext = SportsKitsModuleContext.getInstance()
        // With no module context there is no kit to look up, so getDetail is never called and
        // nothing is requested.
        moduleContext?.let {
            config = it.config
            currentKit = it.currentKitSearch
            getDetail()
        }

    }


    private fun getDetail() {
        if (repository != null) {
            // Without a selected kit, the request is skipped before the loading indicator is
            // shown, so nothing is left spinning.
            if (currentKit == null) {
                //Not valid
                return
            }
            showLoading(true)
            repository?.getKitDetail(currentKit?.id, object :
                ResultCallBack<KTServerResponse<SportsKitsKitDetail>> {
                override fun onResult(value: KTServerResponse<SportsKitsKitDetail>) {
                    // Loading is hidden first, whatever the outcome of the request.
                    showLoading(false)
                    if (value.success) {
                        // A successful reply with no detail body changes nothing and leaves the
                        // WebView unloaded.
                        value.response?.let {
                            currentKitDetail = it
                            htmlText = it.detailHtml
                            setDataWeb()
                        }
                    } else {
                        // A failure without a message gives the user no feedback.
                        value.message?.let {
                            showMessageOneButton(
                                it,
                                R.string.dialog_ok,
                                object : AlertMessageDialogFragmentListener {
                                    // Neither button does any extra work when pressed.
                                    override fun doButtonPositive() {

                                    }

                                    override fun doButtonNegative() {

                                    }
                                }
                            )
                        }
                    }
                }
            })
        }
    }

    fun setDataWeb() {
        // When there is HTML to load, loading stays visible until onPageFinished hides it together
        // with the wait text.
        showLoading(htmlText != null)
        body!!.settings.apply {
            // JavaScript and DOM storage are turned on so scripted content in the detail HTML can
            // run. Wide viewport with overview mode fits the page to the screen width.
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
        }

        if (htmlText != null) {
            body!!.loadDataWithBaseURL("", htmlText!!, "text/html", "UTF-8", "")
        }
        body!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                showLoading(false)
                // When htmlText is null, no page is loaded in setDataWeb, so the wait text stays
                // until some later page finishes.
                if (textWait != null) {
                    textWait?.visibility = View.GONE
                }
            }
        }
    }
}
