/*
 * Shows SportsKitsRace items as RecyclerView rows with each race's name and description and the
 * row image tinted in the club color. A tap on a row is passed to OnItemClickListener with that
 * race. onCreateViewHolder inflates the cell layout, and onBindViewHolder fills it and sets the
 * click handler for the row's position.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace

class SportsKitsRaceAdapter(
    private val colorClub: String,
    private val raceList: List<SportsKitsRace>,
    val listener: OnItemClickListener,
) : RecyclerView.Adapter<SportsKitsRaceAdapter.RaceViewHolder>() {

    /**
     * The click lambdas read this field when a tap happens, so assigning a new listener redirects
     * taps on rows that are already bound too.
     */
    var mListener: OnItemClickListener = listener

    interface OnItemClickListener {
        fun onClickRace(race: SportsKitsRace)
    }

    class RaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        val name: TextView = itemView.findViewById(R.id.nameRace)
        val description: TextView = itemView.findViewById(R.id.descriptionRace)
        val image: ImageView = itemView.findViewById(R.id.image)

        fun setData(module: SportsKitsRace, colorClub: String) {
            name.text = module.nameRace
            description.text = module.descriptionRace
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // bad colorClub fails on the first bind; it is parsed again on every bind.
            image.setColorFilter(Color.parseColor(colorClub))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RaceViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_sports_kits_race_cell, parent, false
        )
        return RaceViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RaceViewHolder, position: Int) {
        val race = raceList[position]
        holder.setData(race, colorClub)

        // The handler is replaced on each bind because holders are recycled, so the captured race
        // is always the one the row currently shows.
        holder.parentLayout.setOnClickListener {
            mListener.onClickRace(race)
        }
    }

    override fun getItemCount(): Int {
        return raceList.size
    }
}
