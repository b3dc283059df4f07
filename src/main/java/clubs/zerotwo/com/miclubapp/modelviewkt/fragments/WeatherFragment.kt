/*
 * Builds a club weather screen: a header card with date, icon, temperature and a two-column grid
 * of specs, then a horizontal week forecast and a vertical hourly list. onCreateView binds the
 * views, hides the content behind a progress view and calls init. init reads the member, builds
 * the repository, requests the configuration only when the member has an id, and attaches three
 * adapters. Each adapter wraps one of the fragment's mutable lists, so setupConfig refills those
 * same lists in place and notifies the adapters instead of replacing them. The content stays
 * hidden until a successful response with a non-null configuration reaches setupConfig.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.Repositories.MiClubWeatherRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters.WeatherHourAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters.WeatherSpecsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters.WeatherWeekAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherHourForecast
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherSpec
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherWeekForecast
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class WeatherFragment: KTBaseFragment(){

    /**
     * Read from mContext in init; the configuration request is only made when this member exists
     * and has a non-empty idMember.
     */
    var mMember: ClubMember? = null

    var repository: MiClubWeatherRepository? = null
    /**
     * Stays null until the repository callback delivers a successful response; setupConfig and
     * setColorHeader read the header colors and lists from it.
     */
    var configuration: WeatherConfiguration? = null

    var parentLayout: ViewGroup? = null
    var progress: ProgressBar? = null

    var parentHeaderCard: CardView? = null
    var visualDateLabel: TextView? = null
    var mainImage: ImageView? = null
    var mainWeather: TextView? = null
    var specsRecycler: RecyclerView? = null
    var titleWeek: TextView? = null
    var weekRecycler: RecyclerView? = null
    var titleHour: TextView? = null
    var hourRecycler: RecyclerView? = null

    var specAdapter: WeatherSpecsAdapter? = null
    var weekAdapter: WeatherWeekAdapter? = null
    var hourAdapter: WeatherHourAdapter? = null

    /**
     * Each adapter keeps a reference to its list, so these lists must be changed with clear and
     * addAll, never reassigned; a new list would not be seen by the adapter.
     */
    var specsList: MutableList<WeatherSpec> = mutableListOf()
    var weekList: MutableList<WeatherWeekForecast> = mutableListOf()
    var hourList: MutableList<WeatherHourForecast> = mutableListOf()



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_weather, container, false)

        parentLayout = view.findViewById(R.id.parentLayout)
        progress = view.findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)

        parentHeaderCard = view.findViewById(R.id.parentHeader)
        visualDateLabel = view.findViewById(R.id.dailyTitle)
        mainImage = view.findViewById(R.id.mainImageWeather)
        mainWeather = view.findViewById(R.id.mainWeather)
        specsRecycler = view.findViewById(R.id.mainSpecsRecycler)
        titleWeek = view.findViewById(R.id.weekForecastHeader)
        weekRecycler = view.findViewById(R.id.weekForecastRecycler)
        titleHour = view.findViewById(R.id.dayForecastHeader)
        hourRecycler = view.findViewById(R.id.dayForecastRecycler)

        // Starts with the layout hidden and the progress view visible; only setupConfig turns this
        // around, so a failed or skipped request leaves the progress view showing.
        showContent(false)

        // Runs after every findViewById call because init and the adapter setup use these view
        // fields; called earlier, the safe calls on still-null views would do nothing.
        init()

        return view
    }

    companion object {

        /**
         * Lets Java callers use WeatherFragment.newInstance(...) as a static method.
         */
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>?): WeatherFragment {
            val fragment = WeatherFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    fun init(){
        this.setParentClubLayout(parentLayout)
        this.setMProgressView(progress)
        this.setupClubInfo()

        // If mContext is null, the safe call leaves mMember null and no configuration is requested
        // below.
        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(activity)
        repository = MiClubWeatherRepository(service, ClubApplication.getAndContext())

        // Without a member id, no request is made; the adapters are still attached, but the
        // content remains hidden.
        if(mMember != null && !mMember!!.idMember.isNullOrEmpty()){
            getConfig()
        }

        // The adapters wrap the shared lists, so even if the configuration callback ran before
        // this point and filled the lists, the new adapters still show that data.
        setHeaderSpecsAdapter()
        setWeekForecastAdapter()
        setHourForecastAdapter()
    }

    // [ START Events Methods ]
    private fun showContent(set: Boolean){
        // The two views are always toggled together: exactly one of the content layout and the
        // progress view is visible.
        if(set){
            parentLayout?.visibility = View.VISIBLE
            progress?.visibility = View.GONE
        }else {
            parentLayout?.visibility = View.GONE
            progress?.visibility = View.VISIBLE
        }
    }

    private fun getConfig(){
        if (repository != null){
            // Paired with showLoading(false) at the start of the callback, which runs only while
            // the fragment is added.
            showLoading(true)
            repository?.getConfiguration(object : ResultCallBack<KTServerResponse<WeatherConfiguration>> {
                override fun onResult(value: KTServerResponse<WeatherConfiguration>) {
                    // The response can arrive after the fragment is detached; setupConfig calls
                    // getString, which throws on a detached fragment, so the callback exits early.
                    if (!isAdded) return
                    showLoading(false)
                    // A successful response with a null body changes nothing, and a failure shows
                    // a dialog only when the server sent a message.
                    if(value.success){
                        value.response?.let {
                            this@WeatherFragment.configuration = it
                            this@WeatherFragment.setupConfig()
                        }
                    }else {
                        value.message?.let {
                            showMessageOneButton(it, R.string.dialog_ok, AlertMessageDialogFragmentListener { })
                        }
                    }
                }
            })
        }
    }

    private fun setupConfig(){
        if(configuration != null){
            showContent(true)
            // Fills the header text, icon and card color before the lists, so the header color
            // logic can already read configuration.
            configuration?.headerWeather?.let { this@WeatherFragment.setHeaderWeatherInfo(it) }
            // Each of the three lists is replaced only when its source is non-null; a null source
            // leaves the list and its adapter as they were.
            if(configuration?.headerWeather?.weatherSpecs != null) {
                specsList.clear()
                specsList.addAll(configuration!!.headerWeather!!.weatherSpecs!!)
                specAdapter?.notifyDataSetChanged()
            }
             // The section titles are set even when the matching list is null or empty.
             titleWeek?.text = getString(R.string.weather_week_forecast)
            if(configuration?.weekList != null) {
                weekList.clear()
                weekList.addAll(configuration!!.weekList!!)
                weekAdapter?.notifyDataSetChanged()
            }
             titleHour?.text = getString(R.string.weather_time_every_hour)
            if(configuration?.hourList != null) {
                hourList.clear()
                hourList.addAll(configuration!!.hourList!!)
                hourAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun setHeaderWeatherInfo(info: WeatherHeader){
         // The date and temperature text is always white; only the card background changes with
         // night mode.
         visualDateLabel?.text = info.visualDate
         visualDateLabel?.setTextColor(Color.WHITE)
        // weatherStatus is compared ignoring case, so "Partly-Cloudy-Day" selects the partly
        // cloudy day icon; any value not listed here falls through to the empty thumbnail.
        if(info.weatherStatus.equals("clear-day", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_clear_day))
        } else if(info.weatherStatus.equals("clear-night", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_clear_night))
        } else if(info.weatherStatus.equals("cloudy", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_cloudy_dk))
        } else if(info.weatherStatus.equals("foggy", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_foggy_dk))
        } else if(info.weatherStatus.equals("partly-cloudy-day", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_partly_cloudy_day_dk))
        } else if(info.weatherStatus.equals("partly-cloudy-night", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_partly_cloudy_night_dk))
        } else if(info.weatherStatus.equals("possibly-rainy-day", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_rainy_day_dk))
        } else if(info.weatherStatus.equals("possibly-rainy-night", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_rainy_night_dk))
        } else if(info.weatherStatus.equals("possibly-sleet-day", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_sleet_day_dk))
        } else if(info.weatherStatus.equals("possibly-sleet-night", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_sleet_night_dk))
        } else if(info.weatherStatus.equals("possibly-snow-day", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_snow_day_dk))
        } else if(info.weatherStatus.equals("possibly-snow-night", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_snow_night_dk))
        } else if(info.weatherStatus.equals("possibly-thunderstorm-day", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_thunder_day_dk))
        } else if(info.weatherStatus.equals("possibly-thunderstorm-night", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_thunder_night_dk))
        } else if(info.weatherStatus.equals("rainy", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_rainy_dk))
        } else if(info.weatherStatus.equals("sleet", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_sleet_dk))
        } else if(info.weatherStatus.equals("snow", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_snow_dk))
        } else if(info.weatherStatus.equals("thunderstorm", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_thunderstorm_dk))
        } else if(info.weatherStatus.equals("windy", true)) {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.ic_weather_windy_dk))
        } else {
             mainImage?.setImageDrawable(context.getDrawable(R.drawable.thumbail_empty))
        }

        // Masking uiMode leaves only the night bits: NIGHT_NO and NIGHT_UNDEFINED pick the clear
        // color and NIGHT_YES picks the dark color. Any other result, or null when resources are
        // missing, matches no branch and leaves the card color unchanged.
        val currentNightMode = context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {
                setColorHeader(true)
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                setColorHeader(false)
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                setColorHeader(true)
            }
        }
         // The temperature string is shown exactly as received, with no unit or formatting added.
         mainWeather?.text = info.temperature
         mainWeather?.setTextColor(Color.WHITE)
    }

    /**
     * isClear picks between the two configured color strings; a null or empty string falls back to
     * gray. A non-empty string must be in a form Color.parseColor accepts, such as "#RRGGBB" or
     * "#AARRGGBB", or that call throws.
     */
    private fun setColorHeader(isClear: Boolean){
        if(isClear){
            if(!TextUtils.isEmpty(configuration?.headerClearColorStr)){
                parentHeaderCard?.setCardBackgroundColor(Color.parseColor(configuration?.headerClearColorStr))
            }else {
                parentHeaderCard?.setCardBackgroundColor(Color.GRAY)
            }
        } else {
            if(!TextUtils.isEmpty(configuration?.headerDarkColorStr)){
                parentHeaderCard?.setCardBackgroundColor(Color.parseColor(configuration?.headerDarkColorStr))
            }else {
                parentHeaderCard?.setCardBackgroundColor(Color.GRAY)
            }
        }
    }

    private fun setHeaderSpecsAdapter(){
        specAdapter = WeatherSpecsAdapter(specsList, getColorClub(), getOptions())
        // Two columns, so for example five specs take three rows, with the last row holding one
        // item.
        specsRecycler?.layoutManager = GridLayoutManager(activity, 2)
        specsRecycler?.adapter = specAdapter
    }

    private fun setWeekForecastAdapter(){
        weekAdapter = WeatherWeekAdapter(weekList)
        weekRecycler?.adapter = weekAdapter
        // A single horizontally scrolling row of day forecasts; the adapter is set before the
        // layout manager, which RecyclerView allows in either order.
        weekRecycler?.layoutManager = LinearLayoutManager(activity,
                                      LinearLayoutManager.HORIZONTAL,false)
    }

    private fun setHourForecastAdapter(){
        hourAdapter = WeatherHourAdapter(hourList)
        hourRecycler?.adapter = hourAdapter
        // The default LinearLayoutManager orientation is vertical, so hours stack top to bottom.
        hourRecycler?.layoutManager = LinearLayoutManager(activity)
    }

}
