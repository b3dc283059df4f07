/*
 * Shows an about screen with the installed app's version name and code and an HTML text from
 * mContext.labelAboutUs, loaded into a WebView. onCreateView binds the two views and then calls
 * init, which reads the package info and fills them. The views must be bound before getUIWebInfo
 * runs.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R

class AboutUsFragment : KTBaseFragment() {
     var version: TextView? = null
     var body: WebView? = null
    var versionName: String? = null
    var versionCode = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_about_us, container, false)
        version = view.findViewById(R.id.version)
        body = view.findViewById(R.id.body)

        init()

        return view
    }
    fun init() {
        setupClubInfo()

        try {
            // If the package lookup fails, the error is only printed and versionName stays null,
            // so the label reads "V.null - 0".
            val packageInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0)
            versionName = packageInfo.versionName
            versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        getUIWebInfo()
    }

    fun getUIWebInfo() {
        if (mContext == null) return

        version!!.text = "V.$versionName - $versionCode"
        val mContext =mContext
        // The WebView is loaded only when the about text is non-empty; otherwise it keeps whatever
        // it already shows.
        if (!TextUtils.isEmpty(mContext!!.labelAboutUs)) {
            body!!.loadDataWithBaseURL(
                "",
                mContext.labelAboutUs,
                "text/html",
                "UTF-8",
                ""
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AboutUsFragment {
            val fragment = AboutUsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
