/*
 * Shows the HTML detail of one handicap score in a WebView. onCreate reads the config, the
 * searched handicap user and the detail-score key from the shared play-game context. loadDetail
 * then fetches detail entries through the repository, and the first entry's body becomes htmlText,
 * which setDataWeb loads into the WebView. Loading is shown during the request and again while the
 * page renders, until the WebViewClient's onPageFinished hides it along with the waiting text. A
 * failed request with a message shows that message in a one-button dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.puertopenalisa.R as PuertoR

class GameGolfHandicapDetailActivity: KTClubesActivity() {

    var parentLayout: ViewGroup? = null
    var repository: MiClubGamegolfRepository? = null
    var body: WebView? = null
    var textWait: TextView? = null

    var moduleContext: GameGolfManagerPlayGameContext? = null
    var userHandicap: GameGolfHandicapUser? = null
    var detail: GameGolfHandicapDetail? = null
    var config: GameGolfModuleConfiguration? = null
    var handicapDetailScore: String? = null
    var htmlText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_handicap_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        body = findViewById(R.id.body)
        textWait = findViewById(R.id.textWebWait)

        setTitle(getString(R.string.gamegolf_score_detail));
        // The progress view id comes from the PuertoR resource class rather than the app's own R.
        setLoading(findViewById<ProgressBar>(PuertoR.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        val service = MiClubService.create(this)
        repository = MiClubGamegolfRepository(service, applicationContext)

        moduleContext = GameGolfManagerPlayGameContext.getInstance()
        // If getInstance returns null, loadDetail never runs and the screen stays without content.
        moduleContext?.let {
            config = it.getConfig()
            userHandicap = it.getHandicapUserSearch()
            handicapDetailScore = it.getHandicapDetailScore()

            loadDetail()
        }
    }

    private fun loadDetail() {
        // If any of the three is null, no request is made and loading is never shown. The user
        // code passed on can itself still be null.
        if (repository != null && userHandicap != null && handicapDetailScore != null) {

            showLoading(true)
            repository?.getHandicapGameDetail(userHandicap?.getUserCode(),handicapDetailScore!!,object : ResultCallBack<KTServerResponse<List<GameGolfHandicapDetail>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfHandicapDetail>>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let {
                            // it[0] throws if the response list is empty; only the first entry is
                            // displayed.
                            detail = it[0]
                            htmlText = detail?.body
                            setDataWeb()
                        }
                    } else {
                        // A failure without a message just leaves loading hidden and nothing
                        // displayed.
                        if (value.message != null) {
                            showMessageOneButton(value.message!!,R.string.dialog_ok, GameGolfHandicapDetailDialogListener())
                        }
                    }
                }
            })
        }
    }

    /**
     * When there is HTML to load, loading stays on until onPageFinished hides it together with
     * the waiting text.
     */
    fun setDataWeb() {
        showLoading(htmlText != null)

        val webSettings = body!!.getSettings()

        webSettings.setJavaScriptEnabled(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.builtInZoomControls = true

        htmlText?.let {
            // This runs only when htmlText is non-null; the lambda's it is unused and htmlText is
            // read again with !!.
            body!!.loadDataWithBaseURL("", htmlText!!, "text/html", "UTF-8", "")
        }

        // When htmlText is null, no page loads, so onPageFinished never fires. Loading is already
        // off from the first line and textWait stays visible.
        body!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                showLoading(false)
                textWait?.visibility = View.GONE
            }
        }
    }
}
