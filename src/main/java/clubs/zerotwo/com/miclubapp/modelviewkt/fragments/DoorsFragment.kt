/*
 * Shows the club's doors as a sectioned list that can be filtered by text, and sends a request to
 * open a chosen door. onCreateView finds the views and wires the search button and filter box,
 * then init builds the repository and the adapter and, if member info is present, loads the full
 * list. getDoors replaces sectionsDoors with the server response, and setListData flattens it into
 * header and door rows in list. Row taps go to listeners that can use findDoorBySection to map a
 * row back to its KTClubDoor, and setOpenDoor to send the request and show the server's message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.adapters.DoorsHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi.KTClubDoor
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi.KTClubSectionDoor
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.repositories.DoorsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import kotlin.jvm.JvmStatic

class DoorsFragment : KTBaseFragment() {

    var recyclerDoors: RecyclerView? = null
    var parentLayout: RelativeLayout? = null
    var mServiceProgressView: ProgressBar? = null
    var filterText: EditText? = null
    var buttonSearch: Button? = null

    var service: DoorsRepository? = null
    var mAdapter: ClubListSectionsAdapter? = null

    var member: ClubMember? = null
    /**
     * Flat row list for the adapter: a GenericHeader per named section followed by that section's
     * doors converted with convertToKTSection. setListData refills this same instance in place,
     * then notifies the adapter it was given to.
     */
    var list: MutableList<Sectionable>? = null
    var adapterSectionsDoors: RecyclerSectionExpandibleAdapter<DoorsHolder?, GenericHeaderHolder?, Sectionable?>? = null
    /**
     * Last server response, kept so that findDoorBySection can map a row back to its KTClubDoor.
     * It is created in setExpandibleAdapter; until then the safe call in getDoors skips addAll, so
     * nothing is stored.
     */
    var sectionsDoors: MutableList<KTClubSectionDoor>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_club_doors_new, container, false)
        parentLayout = rootView.findViewById(R.id.parentLayout) as RelativeLayout?
        mServiceProgressView =
            rootView.findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView) as ProgressBar?
        recyclerDoors = rootView.findViewById(R.id.listView) as RecyclerView?
        filterText = rootView.findViewById(R.id.filterText) as EditText?
        buttonSearch = rootView.findViewById(R.id.filterButton) as Button?
        buttonSearch?.setOnClickListener(View.OnClickListener { v ->
            getDoors(filterText?.text.toString())
        })
        // Only onTextChanged acts: any edit that leaves the box empty, such as deleting the last
        // character, reloads the unfiltered list without pressing search.
        filterText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reload the full list once the filter is cleared
                if (s.toString().isEmpty()) {
                    getDoors("")
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        // Runs after all views are found, because init passes parentLayout and
        // mServiceProgressView to the base class and sets the adapter on recyclerDoors.
        init()
        return rootView
    }

    /**
     * setExpandibleAdapter must run before getDoors, since it creates list and sectionsDoors,
     * which the load callback fills.
     */
    fun init() {
        setParentViews(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()
        member = mContext?.getMemberInfo(null)
        service = DoorsRepository(
            MiClubService.create(activity),
            ClubApplication.getAndContext()
        )
        setExpandibleAdapter()
        // With no member info, no initial load happens; the list stays empty until a search or the
        // filter is cleared.
        if (member != null) {
            getDoors("")
        }
    }

    /**
     * When service is null, nothing happens and no loading indicator is shown. On failure, a
     * dialog appears only if the response carries a message; otherwise loading just hides.
     */
    fun getDoors(filter: String?) {
        if (service != null) {
            showLoading(true)
            service?.getDoors(filter, object : ResultCallBack<KTServerResponse<List<KTClubSectionDoor>>> {
                override fun onResult(value: KTServerResponse<List<KTClubSectionDoor>>) {
                    showLoading(false)
                    if (value.success) {
                        val response = value.response
                        if (response != null) {
                            // Clears any old sections, so each successful load replaces the stored
                            // data rather than appending to it.
                            if (sectionsDoors == null || sectionsDoors!!.isEmpty()) {

                            } else {
                                sectionsDoors?.clear()
                            }
                            sectionsDoors?.addAll(response)
                            setListData()
                        }
                    } else {
                        val message = value.message
                        if (message != null) {
                            showMessageOneButton(
                                message,
                                R.string.dialog_ok,
                                DoorsErrorDialogListener()
                            )
                        }
                    }
                }
            })
        }
    }

    private fun setExpandibleAdapter() {
        list = ArrayList()
        sectionsDoors = ArrayList()
        adapterSectionsDoors = object :
            RecyclerSectionExpandibleAdapter<DoorsHolder?, GenericHeaderHolder?, Sectionable?>(
                list,
                R.layout.item_new_header_door_cell,
                R.layout.item_door_cell,
                DoorsHolder::class.java as Class<DoorsHolder?>,
                GenericHeaderHolder::class.java as Class<GenericHeaderHolder?>
            ) {
            override fun populateViewHolder(
                holder: RecyclerView.ViewHolder,
                model: Sectionable?,
                position: Int
            ) {
                // The two type checks are independent, so each holder type gets its own setData
                // call. colorClub must be non-null by the time rows bind, or the !! throws.
                if (holder is DoorsHolder) {
                    (holder as DoorsHolder).setData(
                        colorClub!!,
                        model as KTClubSection,
                        DoorsItemListener(this@DoorsFragment)
                    )
                }
                if (holder is GenericHeaderHolder) {
                    (holder as GenericHeaderHolder).setData(
                        colorClub!!,
                        model as GenericHeader,
                        GenericHeaderItemListener()
                    )
                }
            }
        }
        recyclerDoors?.adapter = adapterSectionsDoors
    }

    /**
     * Rebuilds every row from sectionsDoors in order. For example, section "A" with doors d1 and
     * d2 and section "B" with no doors give the rows [header A, d1, d2]; "B" adds nothing.
     */
    private fun setListData() {
        if (sectionsDoors == null) {
            return
        }
        list?.clear()
        for (sectionDoor in sectionsDoors!!) {
            val doors: MutableList<Sectionable> = ArrayList()
            // A section with a null or empty doorsList contributes no rows, not even a header. A
            // section with doors but a null name adds its doors with no header above them.
            if (sectionDoor.doorsList == null || sectionDoor.doorsList.isEmpty()) {

            } else {
                var header: GenericHeader? = null
                if (sectionDoor.name != null) {
                    header = GenericHeader("", sectionDoor.name, false)
                    doors.add(header)
                }
                for (door in sectionDoor.doorsList) {
                    doors.add(door.convertToKTSection())
                }
            }
            list!!.addAll(doors)
        }
        adapterSectionsDoors?.notifyDataSetChanged()
    }

    /**
     * Matches door.id against section.id across sections in order and returns the first match. It
     * returns null when there is no data or no door has that id.
     */
    fun findDoorBySection(section: KTClubSection): KTClubDoor? {
        if (sectionsDoors == null || sectionsDoors!!.isEmpty()) {
            return null
        }
        for (sectionDoor in sectionsDoors!!) {
            if (sectionDoor.doorsList == null || sectionDoor.doorsList.isEmpty()) {
                continue
            }
            for (door in sectionDoor.doorsList) {
                if (door.id == section.id) {
                    return door
                }
            }
        }
        return null
    }

    /**
     * The reply's message is shown whether or not the request succeeded, and only if it is
     * non-null. Loading hides either way.
     */
    fun setOpenDoor(door: KTClubDoor) {
        if (service != null) {
            showLoading(true)
            service?.setDoors(door, object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    val message = value.message
                    if (message != null) {
                        showMessageOneButton(
                            message,
                            R.string.dialog_ok,
                            OpenDoorDialogListener(this@DoorsFragment),
                            false
                        )
                    }
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): DoorsFragment {
            val fragment = DoorsFragment()
            // The arguments are an empty Bundle; the fragment reads its data from the member info
            // and the repository, not from arguments.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
