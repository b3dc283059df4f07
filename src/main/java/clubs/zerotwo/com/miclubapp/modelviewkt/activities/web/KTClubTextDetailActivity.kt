/*
 * Shows a titled HTML text that the launching intent passes in, rendering it in a WebView inside
 * the club-styled layout. onCreate inflates the layout, finds the views and calls init. init reads
 * the TEXT_PARAM and TITLE_PARAM extras, sets the screen title and hands the text to setupInfo for
 * loading. The same two keys also store text and title in the saved-state bundle.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.web

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity

class KTClubTextDetailActivity : KTClubesActivity() {

    private var parentLayout: ViewGroup? = null
    private var body: WebView? = null

    private var text: String? = null
    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_text_detail)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        body = findViewById(R.id.body)
        init()
    }

    private fun init() {
        setParentClubLayout(parentLayout)
        text = intent.getStringExtra(TEXT_PARAM)
        title = intent.getStringExtra(TITLE_PARAM)
        setTitle(title)
        setupClubInfo(true, null)
        setupInfo()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString(TEXT_PARAM, text)
        savedInstanceState.putString(TITLE_PARAM, title)
    }

    /**
     * Android calls this after onCreate, so the page loaded earlier from the intent extras is not
     * reloaded here; only the fields take the saved values.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        text = savedInstanceState.getString(TEXT_PARAM)
        title = savedInstanceState.getString(TITLE_PARAM)
    }

    /**
     * Leaves the WebView blank when the text is null or empty. Otherwise it loads the text as HTML
     * in UTF-8 with JavaScript enabled, so any scripts inside the text can run.
     */
    private fun setupInfo() {
        if (!TextUtils.isEmpty(text)) {
            body!!.settings.javaScriptEnabled = true

            body!!.loadDataWithBaseURL(
                "", text!!,
                "text/html", "UTF-8", ""
            )
        }
    }


    companion object {
        const val TEXT_PARAM = "TEXT_PARAM"
        const val TITLE_PARAM = "TITLE_PARAM"
    }
}
