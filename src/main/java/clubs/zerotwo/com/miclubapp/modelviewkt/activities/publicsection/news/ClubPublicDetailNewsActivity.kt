/*
 * Shows the club's public news as pages in a ViewPager, starting at the item chosen by the caller.
 * onCreate takes the news list from the NewModuleContext singleton and the start index from the
 * NEW_DETAIL_PARAM_INDEX extra. It then builds a CustomPagerAdapter only when that list exists.
 * The adapter inflates one page per item with its picture, title, formatted date and HTML body,
 * and a tap on the picture area opens GalleryPagerActivity for that single image. The index is
 * written to and read back from saved state under the same key the intent uses.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection.news

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews

import com.dingo.activities.GalleryPagerActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class ClubPublicDetailNewsActivity : ClubesActivity() {

    var viewPager: ViewPager? = null
    var indexNews = 0
    var pagerAdapter: CustomPagerAdapter? = null
    var newsModuleContext: NewModuleContext? = null
    /**
     * Shared with the adapter as the same list reference; entries may be null.
     */
    private var newsList: List<ClubPublicNews?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_news_detail)
        viewPager = findViewById<View>(R.id.viewPager) as ViewPager
        parentClubLayout = findViewById<View>(R.id.parentLayout) as ViewGroup

        mProgressView = findViewById<View>(R.id.mServiceProgressView)
        setupClubInfo(true, null)
        newsModuleContext = NewModuleContext.getInstance()

        newsList = newsModuleContext?.publicNews
        // Defaults to 0 when the caller passes no index.
        indexNews = intent.getIntExtra("NEW_DETAIL_PARAM_INDEX", 0)

        // With no list, no adapter is set and the pager stays empty.
        if(newsList!= null){
            setupInitialInfo()
        }
    }

    class CustomPagerAdapter(
        private val visualContext: Activity, private val newsList: List<ClubPublicNews?>?,
        private val colorClub: String?, private val dpFromPx: Int,
        private val options: DisplayImageOptions?
    ) : PagerAdapter() {
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // For a null or empty list a bare TextView is returned without being added to the
            // container.
            if (newsList != null && !newsList.isEmpty()) {
                val inflater = LayoutInflater.from(visualContext)
                val layout = inflater.inflate(R.layout.item_news_public_detail, collection, false) as ViewGroup
                Utils.setColor(layout.findViewById<View>(R.id.parentLayout) as LinearLayout, colorClub)

                val imageView2 = layout.findViewById<View>(R.id.imageView2) as ViewGroup
                val title1 = layout.findViewById<View>(R.id.title1) as TextViewSFUIDisplayThin
                val title2 = layout.findViewById<View>(R.id.title2) as TextViewSFUIDisplayThin
                val body = layout.findViewById<View>(R.id.body) as WebView
                val imageNew = layout.findViewById<View>(R.id.image) as ImageView
                val progressView = layout.findViewById<View>(R.id.progress) as ProgressBar
                imageNew.minimumWidth = dpFromPx
                imageNew.minimumHeight = dpFromPx

                // The position comes from the pager and ranges from 0 to getCount() - 1. A null
                // entry still gets an inflated page, with only the layout's default content.
                val publicNew = if (newsList == null) null else newsList!![position]

                if (publicNew != null) {
                    // With a picture, the image loads asynchronously and the listener drives the
                    // progress bar. Without one, a placeholder is set and the progress bar is
                    // hidden directly.
                    if (!TextUtils.isEmpty(publicNew!!.picture1)) {
                        ImageLoader.getInstance().displayImage(
                            publicNew!!.picture1, imageNew, options,
                            ClubSimpleImageLoadingListener(progressView)
                        )

                        // The gallery gets a one-element image array, a matching one-element
                        // caption array with an empty caption, start index 0, and the news
                        // screen's title string.
                        imageView2.setOnClickListener {
                            val images = arrayOf(publicNew!!.picture1)
                            val texts = arrayOf("")
                            val miIntent = Intent(
                                visualContext,
                                GalleryPagerActivity::class.java
                            )
                            miIntent.putExtra("IMAGES_PARAMETER", images)
                            miIntent.putExtra("TEXTS_PARAMETER", texts)
                            miIntent.putExtra("INDEX_PARAMETER", 0)
                            miIntent.putExtra(
                                "TITLE_PARAMETER", visualContext.getString(
                                    R.string.title_activity_club_news_detail
                                )
                            )
                            visualContext.startActivity(miIntent)
                        }

                    } else {
                        imageNew.setImageResource(R.drawable.thumbail_empty)
                        progressView.visibility = View.GONE
                    }

                    if (!TextUtils.isEmpty(publicNew!!.title)) {
                        title1.text = publicNew!!.title
                    }

                    if (!TextUtils.isEmpty(publicNew!!.date)) {
                        // The raw date is reformatted with Utils.FORMAT_DATE before display; an
                        // empty date leaves the layout's default text.
                        title2.text = Utils.getvisualFormatDate(publicNew!!.date, Utils.FORMAT_DATE)
                    }

                    if (!TextUtils.isEmpty(publicNew!!.body)) {
                        try {
                            body.getSettings().setJavaScriptEnabled(true)
                            // The body is treated as HTML in UTF-8 with an empty base URL and
                            // history URL. JavaScript is enabled first, and any exception from
                            // this setup is swallowed so the rest of the page still shows.
                            body.loadDataWithBaseURL("", publicNew!!.body!!, "text/html", "UTF-8", "")
                        } catch (e:Exception){}
                    }
                }

                // The page is added to the container and returned as the key object, which
                // isViewFromObject matches by identity.
                collection.addView(layout)
                return layout
            }

            val textView1 = TextView(visualContext)
            return textView1
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getCount(): Int {
            // Counts every entry, including null ones, so each gets a page.
            val size =  if (newsList == null) null else newsList!!.size
            return size!!
        }

        override fun getPageTitle(position: Int): CharSequence {
            return visualContext.getString(R.string.title_section1)
        }

        override fun getItemPosition(`object`: Any): Int {
            // 0xFFFFFFFE.toInt() is -2, the value PagerAdapter treats as POSITION_NONE. So on
            // notifyDataSetChanged every existing page is treated as gone and rebuilt.
            return 0xFFFFFFFE.toInt()
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    private fun setupInitialInfo() {
        // The value from dpFromPx(widthScreenPx) becomes both the minimum width and the minimum
        // height of each page's image.
        pagerAdapter = CustomPagerAdapter(
            this, newsList, colorClub, dpFromPx(
                widthScreenPx
            ), options
        )

        if (viewPager != null) {
            viewPager!!.adapter = pagerAdapter
        }

        if (viewPager != null) {
            // Jumps straight to the chosen item without a swipe animation.
            viewPager!!.setCurrentItem(indexNews, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores indexNews under the same key the intent uses.
        outState.putInt("NEW_DETAIL_PARAM_INDEX", indexNews)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        indexNews = savedInstanceState.getInt("NEW_DETAIL_PARAM_INDEX")
    }

}
