/*
 * Shows the golf club held as the detail club in the shared create-game context: an image sized
 * from the screen width, its name, its description and an HTML body. onCreate binds the views and
 * reads the club from the GameGolfManagerCreateGameContext singleton. It calls setupGolfInfo only
 * when both the manager and the club are present; otherwise the layout stays as inflated.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.utils.dpFromPx
import clubs.zerotwo.com.miclubapp.utils.getWidthScreenPx
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.ImageLoader

class GameGolfClubDetailActivity : KTClubesActivity() {

    // UI references.
    var image: ImageView? = null
    var progress: ProgressBar? = null
    var title1: TextView? = null
    var text1: TextView? = null
    var body: WebView? = null
    var parentLayout: RelativeLayout? = null

    var mClubGolf: GameGolfClub? = null
    var mGolfManager: GameGolfManagerCreateGameContext? = null


    /**
     * The views must be bound before setupGolfInfo runs, because that method dereferences them
     * with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_club_detail)

        super.onCreate(savedInstanceState)


        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))

        image = findViewById(R.id.image) as ImageView?
        progress = findViewById(R.id.progress)  as ProgressBar?
        title1 = findViewById(R.id.title1) as TextView?
        text1 = findViewById(R.id.text1) as TextView?
        body = findViewById(R.id.body) as WebView?


        setupClubInfo(true, null)
        mGolfManager = GameGolfManagerCreateGameContext.getInstance()
        if(mGolfManager != null) {
            mClubGolf = mGolfManager?.gameGolfClubDetail
            if(mClubGolf != null) {
                setupGolfInfo()
            }
        }
    }

    private fun setupGolfInfo(){
        //establecer el tamaño de la imagen basados en el ancho de la pantalla
        val widthDp = dpFromPx(this, getWidthScreenPx(this)).toInt()
        image!!.minimumWidth = widthDp
        image!!.minimumHeight = widthDp

        // Without a photo nothing is loaded, so the placeholder is set and the spinner is hidden
        // here. Otherwise the spinner is handed to the loader's listener.
        if(mClubGolf?.photo.isNullOrEmpty()) {
            image!!.setImageResource(R.drawable.thumbail_empty)
            progress!!.visibility = View.GONE

        } else {
            ImageLoader.getInstance()
                    .displayImage(mClubGolf?.photo, image, options,
                            ClubSimpleImageLoadingListener(progress))
        }

        // Name and description replace the layout's text only when they are non-empty, so empty
        // fields keep whatever the layout shows.
        if(!mClubGolf!!.name.isNullOrEmpty()) {
            title1!!.text = mClubGolf!!.name
        }
        if(!mClubGolf!!.description.isNullOrEmpty()) {
            text1!!.text = mClubGolf!!.description
        }
        if (!mClubGolf!!.htmlText.isNullOrEmpty()) {
            val webSettings = body!!.getSettings()
            // JavaScript is switched on before the HTML is loaded, so scripts in htmlText can run.
            webSettings.javaScriptEnabled = true


            // mClubGolf is a nullable var, so the text is read into a local value to get a
            // smart-cast non-null string for loading.
            val html = mClubGolf?.htmlText
            if (html != null) {
                body!!.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
            }
        }

    }

}
