/*
 * Shows a document from a remote link inside a WebView by wrapping the link in an embedded Google
 * Docs viewer URL. onCreate binds the views and reads the title and link from the intent, then
 * queues a UI-thread task that shows the loading label and calls setLink. setLink configures the
 * WebView, loads the viewer page and installs a client whose page-finished callback hides the
 * label.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.pdfs_webviews

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity

import org.androidannotations.api.UiThreadExecutor

class KTDocumentDetailPDFActivity : KTClubesActivity() {

    var mServiceProgressView: View? = null

    var mProgressView: View? = null

    var webview: WebView? = null
    var loadPdf: TextView? = null

    /**
     * Link read from the PARAM_LINK_TO extra; setLink does nothing while it is null.
     */
    var LinkTo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_document_detail_pdf)
        super.onCreate(savedInstanceState)

        parentClubLayout = this.findViewById<View>(R.id.parentLayout) as ViewGroup

        mProgressView = findViewById<View>(R.id.mServiceProgressView)
        webview = findViewById<View>(R.id.webview) as WebView
        loadPdf = findViewById<View>(R.id.loadPdf) as TextView

        val barTitle = intent.getStringExtra(PARAM_TITLE)
        title = barTitle

        LinkTo = intent.getStringExtra(PARAM_LINK_TO)

        try{

            // Queued with zero delay through the AndroidAnnotations executor, so the work runs
            // after onCreate; any exception thrown while scheduling is swallowed.
            UiThreadExecutor.runTask("", {
                setLoadingText(true)
                setLink()
            }, 0L)

        }catch (e:Exception){}

        setupClubInfo(true, null)
    }

    private fun setLink(){
        if (LinkTo != null) {
            this.webview!!.settings.javaScriptEnabled = true
            this.webview!!.settings.pluginState = WebSettings.PluginState.ON
            // The link is URL-encoded so that its own query characters stay inside the viewer's
            // url parameter.
            this.webview!!.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LinkTo))
            // The client is attached after loadUrl, so the hide-label callback applies to the page
            // loads that finish from then on.
            this.webview!!.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // A finished page with an empty title is reloaded; the loading label is hidden
                    // either way.
                    if (view.title == "") {
                        view.reload()
                    }
                    setLoadingText(false)
                }
            }
        }
    }
    private fun setLoadingText(set: Boolean) {
        // GONE rather than INVISIBLE, so the hidden label takes no layout space.
        loadPdf!!.visibility = if (set)  View.VISIBLE else  View.GONE
    }

    companion object {

        const val PARAM_TITLE = "PARAM_TITLE"
        const val PARAM_LINK_TO = "PARAM_LINK_TO"
    }
}
