/*
 * Rotates a banner ad through a list and opens the shown ad's link when tapped. setupAds displays
 * the ad at the given index, loads its photo into the image view and starts a countdown whose
 * finish calls setupAds again with the next index. openAd reads advCurrent, which setupAds sets,
 * so a tap always acts on the ad currently shown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.Ads

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTClubAdv
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class KTAdsManager {
    var activity: Activity? = null
    var adImage: ImageView? = null
    var progressAdImage: ProgressBar? = null
    var advCurrent: clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTClubAdv? = null

    var options: DisplayImageOptions? = null
    var adsList: List<clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTClubAdv>? = null
    var adImageParent: ViewGroup? = null
    var time: String? = null
    var currentcountDownTimer: CountDownTimer? = null


    var position: String? = null


    /**
     * Rotation interval in milliseconds; zero or negative means setupAds starts no timer and the
     * ad stays fixed.
     */
    var timeRefresh = 0

    constructor() {}

    constructor(activity: Activity?, adImage: ImageView?, progressAdImage: ProgressBar?, options: DisplayImageOptions?, adsList: List<clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTClubAdv>?, time: String, adImageParent: ViewGroup, position: String?) {
        this.activity = activity
        this.adImage = adImage
        this.progressAdImage = progressAdImage
        this.options = options
        this.adsList = adsList
        this.adImageParent = adImageParent
        this.time = time
        this.position =position

        // For example, time "5" gives 5000 ms; a non-numeric value falls back to 30000 ms.
        try {
            //Se pasa a milisegundos los segundos que entrega el servicio.

            timeRefresh = Integer.parseInt(time) * 1000

        } catch (e: Exception) {
            timeRefresh = 30000
        }

        // The click goes on the parent view so the whole banner area, spinner included, opens the
        // ad.
        adImageParent.setOnClickListener { openAd() }

    }


    // region Onclick

    /**
     * Action OnClick for a advertising
     * <i>openAd</i>

     */
    private fun openAd() {
        if (advCurrent == null) return
        if (activity == null) return
        // Analytics is logged before the URL check, so taps on ads without a link are still
        // counted.
        Utils.setBannerAnalytics(advCurrent!!.name, position)

        val url = advCurrent!!.url
        if (TextUtils.isEmpty(url)) return

        val scheme = activity!!.getString(R.string.scheme_app)

        val urlOpen = if (url!!.startsWith(scheme) || url.startsWith("http://") || url.startsWith("https://")) url else "http://" + url

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlOpen))
        activity!!.startActivity(intent)
    }


    fun setupAds(indexAd: Int) {
        if (activity == null) return
        // adImageParent must be set, which only the full constructor does, or the !! here throws.
        if (adsList == null || adsList!!.size == 0) {
            //AD OCULTO
            adImageParent!!.visibility = View.GONE
        } else {

            //AD VISIBLE
            adImageParent!!.visibility = View.VISIBLE

            // Cancelling the previous timer keeps a single rotation chain; without it, repeated
            // calls would run parallel timers that skip ads.
            if (this.currentcountDownTimer != null) {
                this.currentcountDownTimer!!.cancel()
                this.currentcountDownTimer = null
            }

            //COUNTDOWN TIMER
            if (this.timeRefresh > 0) {
                this.currentcountDownTimer = object : CountDownTimer(timeRefresh.toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        // A closed screen ends the rotation chain.
                        if (activity?.isFinishing != false) return
                        // Wraps to the start, e.g. with three ads, index 2 is followed by index 0.
                        val indexAux = if (indexAd + 1 >= adsList!!.size) 0 else indexAd + 1
                        setupAds(indexAux)
                    }
                }.start()
            }

            //REFRESCA LA IMG
            this.advCurrent = adsList!![indexAd]
            if (this.advCurrent != null) {
                if (!TextUtils.isEmpty(this.advCurrent!!.photo)) {
                    ImageLoader.getInstance().displayImage(this.advCurrent!!.photo, adImage, options, ClubSimpleImageLoadingListener(progressAdImage))
                } else {
                    // Without a photo only the spinner is hidden; the image view keeps whatever it
                    // showed before.
                    progressAdImage!!.visibility = View.GONE
                }
            }
        }
    }
    // endregion
}
