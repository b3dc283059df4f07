/*
 * Binds one head-to-head golf result card to a reused list row. The card has an optional
 * stroke-medal section, with one inflated row per player, and an optional hole-match section built
 * from fixed views. setData must run on every bind because it resets section visibility, clears
 * rows left by earlier binds and replaces click listeners. paintPlayer builds each medal row,
 * setLogicUIHoleMatch fills the match columns and setShapeLogic picks each column's background
 * drawable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardVSResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerPlayerVSHitMedal
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerPlayerVSHoleMatch
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeGradientBg
import clubs.zerotwo.com.miclubapp.utils.convertToDefaultString
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * All views are looked up once, when the holder is built; each id must exist in the inflated
 * layout, because a missing one would put null into a non-null property and fail at that point.
 */
class GameGolfGamerCardVSResultHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * setData wires these callbacks to the card's buttons: edit, delete and detail receive the
     * bound result, while create and back take no argument.
     */
    interface OnItemListener {
        fun onEditSelected(module: GameGolfGamerCardVSResult)
        fun onDeleteSelected(module: GameGolfGamerCardVSResult)
        fun onDetailSelected(module: GameGolfGamerCardVSResult)
        fun onCreateSelected()
        fun onBackSelected()
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var edit: TextView = itemView.findViewById(R.id.edit)
    var title: TextView = itemView.findViewById(R.id.title)
    var subtitle: TextView = itemView.findViewById(R.id.subtitle)
    var delete: ImageView = itemView.findViewById(R.id.delete)
    var detail: TextView = itemView.findViewById(R.id.detail)

    // HitsMedal
    var parentHitsMedal: ViewGroup = itemView.findViewById(R.id.parent_hits_medal)
    /**
     * Receives freshly inflated player rows on every bind, so it is emptied before it is filled.
     */
    var parentPlayersHitsMedal: ViewGroup = itemView.findViewById(R.id.parent_players_hit_medal)

    // HolesMatch
    var parentHolesMatch: ViewGroup = itemView.findViewById(R.id.parent_holes_match)
    /**
     * Match section: two player labels above three columns (holes 1-9, holes 10-18, total), each
     * with a background container and top and bottom texts.
     */
    var userNameText1: TextView = itemView.findViewById(R.id.user_text_match_1)
    var userNameText2: TextView = itemView.findViewById(R.id.user_text_match_2)
    var userMatch1_9Bg: ViewGroup = itemView.findViewById(R.id.user_match_1_9_bg)
    var userMatch1_9Top: TextView = itemView.findViewById(R.id.user_match_1_9_text_1)
    var userMatch1_9Bottom: TextView = itemView.findViewById(R.id.user_match_1_9_text_2)
    var userMatch10_18Bg: ViewGroup = itemView.findViewById(R.id.user_match_10_18_bg)
    var userMatch10_18Top: TextView = itemView.findViewById(R.id.user_match_10_18_text_1)
    var userMatch10_18Bottom: TextView = itemView.findViewById(R.id.user_match_10_18_text_2)
    var userMatchTotalBg: ViewGroup = itemView.findViewById(R.id.user_match_total_bg)
    var userMatchTotalTop: TextView = itemView.findViewById(R.id.user_match_total_text_1)
    var userMatchTotalBottom: TextView = itemView.findViewById(R.id.user_match_total_text_2)

    var createFormatGame: Button = itemView.findViewById(R.id.new_format_game)
    var backGame: Button = itemView.findViewById(R.id.continue_game)

    var titleCardMedal: TextView = itemView.findViewById(R.id.title_card_medal)
    var titleCardMatch: TextView = itemView.findViewById(R.id.title_card_match)

    /**
     * fromConfig gates the edit, delete, back and create controls, and colorClub goes to
     * Utils.setColor on the card's parent layout.
     */
    fun setData(context: Context, inflater: LayoutInflater, colorClub: String?, module: GameGolfGamerCardVSResult, fromConfig: Boolean, listener: OnItemListener) {

        title.text = module.title

        subtitle.text = module.subtitle

        // Armar HitsMedal

        if (module.cardVSHitMedal != null) {
            parentHitsMedal.visibility = View.VISIBLE
            // Rows from a previous bind stay in the container, so without this call they would
            // pile up each time the holder is reused.
            parentPlayersHitsMedal.removeAllViews()
            // Each player gets a fixed tint; paintPlayer returns null for a missing player, so the
            // section can show with only one row or with none.
            var vwPlayer1 = this.paintPlayer(module.cardVSHitMedal?.player1, inflater,"#66CDD1")
            if (vwPlayer1 != null) parentPlayersHitsMedal.addView(vwPlayer1)
            var vwPlayer2 = this.paintPlayer(module.cardVSHitMedal?.player2,  inflater,"#C8BADE")
            if (vwPlayer2 != null) parentPlayersHitsMedal.addView(vwPlayer2)

            titleCardMedal.text = module.cardVSHitMedal?.title.convertToDefaultString(context, R.string.gamegolf_hits_medal_results)
        } else {
            // Rows are cleared even though the section is hidden, so that no stale rows remain
            // inside it.
            parentPlayersHitsMedal.removeAllViews()
            parentHitsMedal.visibility = View.GONE
        }

        // Armar Matches

        if (module.cardVSHoleMatch != null) {
            parentHolesMatch.visibility = View.VISIBLE
            // The match views are fixed and each bind overwrites their texts, so no clearing is
            // needed; when the section is hidden, the old texts stay in place unseen.
            setLogicUIHoleMatch(module.cardVSHoleMatch!!)
            titleCardMatch.text = module.cardVSHoleMatch?.title.convertToDefaultString(context, R.string.gamegolf_hits_medal_results)
        } else {
            parentHolesMatch.visibility = View.GONE
        }

        if (fromConfig) {
            edit.visibility = View.VISIBLE
            delete.visibility = View.VISIBLE
        }
        else {
            edit.visibility = View.GONE
            delete.visibility = View.GONE
        }

        // Each button shows only when its flag and fromConfig are both true; for example, showBack
        // = true with fromConfig = false gives GONE.
        backGame.visibility = if (!module.showBack || !fromConfig) View.GONE else View.VISIBLE
        createFormatGame.visibility = if (!module.showCreate || !fromConfig) View.GONE else View.VISIBLE

        // Listeners are set again on every bind, so they replace those from the previous item and
        // capture the current module.
        createFormatGame.setOnClickListener {
            listener.onCreateSelected()
        }

        backGame.setOnClickListener {
            listener.onBackSelected()
        }

        edit.setOnClickListener {
            listener.onEditSelected(module)
        }

        delete.setOnClickListener {
            listener.onDeleteSelected(module)
        }

        detail.setOnClickListener {
            listener.onDetailSelected(module)
        }

        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * Returns null if either the inflater or the player is missing; otherwise it returns a new,
     * unattached row for the caller to add.
     */
    private fun paintPlayer(player: GameGolfGamerPlayerVSHitMedal?, inflater: LayoutInflater?, colorPlayer: String): View? {
        if (inflater == null || player == null) return null

        // Inflating with a null root means the row's own root layout params are not applied, and
        // addView gives it the container's default params.
        val container = inflater.inflate(R.layout.item_gamegolf_result_vs_medal_player_cell, null)

        val userIconBg: ViewGroup = container.findViewById(R.id.user_icon_bg)
        val userText: TextView = container.findViewById(R.id.user_text)
        val user19Bg: ViewGroup = container.findViewById(R.id.user_1_9_bg)
        val user19Text: TextView = container.findViewById(R.id.user_1_9_text)
        val user1018Bg: ViewGroup = container.findViewById(R.id.user_10_18_bg)
        val user1018Text: TextView = container.findViewById(R.id.user_10_18_text)
        val userTotalBg: ViewGroup = container.findViewById(R.id.user_total_bg)
        val userTotalText: TextView = container.findViewById(R.id.user_total_text)
        val userHole: TextView = container.findViewById(R.id.user_hole)
        val userScore: TextView = container.findViewById(R.id.user_score)

        // The label badge and all three score backgrounds take the same player tint.
        userIconBg.colorizeGradientBg(colorPlayer)
        user19Bg.colorizeGradientBg(colorPlayer)
        user1018Bg.colorizeGradientBg(colorPlayer)
        userTotalBg.colorizeGradientBg(colorPlayer)

        userText.text = player.label
        user19Text.text = player.holes9
        user1018Text.text = player.holes18
        userTotalText.text = player.total
        userHole.text = player.hole
        userScore.text = player.score

        // text colors, black when none is given
        if (!player.holes9Color.isNullOrEmpty()) {
            user19Text.setTextColor(Color.parseColor(player.holes9Color))
        } else {
            user19Text.setTextColor(Color.parseColor("#000000"))
        }

        if (!player.holes18Color.isNullOrEmpty()) {
            user1018Text.setTextColor(Color.parseColor(player.holes18Color))
        } else {
            user1018Text.setTextColor(Color.parseColor("#000000"))
        }

        if (!player.totalColor.isNullOrEmpty()) {
            userTotalText.setTextColor(Color.parseColor(player.totalColor))
        } else {
            userTotalText.setTextColor(Color.parseColor("#000000"))
        }

        if (!player.holeColor.isNullOrEmpty()) {
            userHole.setTextColor(Color.parseColor(player.holeColor))
        } else {
            userHole.setTextColor(Color.parseColor("#000000"))
        }

        if (!player.scoreColor.isNullOrEmpty()) {
            userScore.setTextColor(Color.parseColor(player.scoreColor))
        } else {
            userScore.setTextColor(Color.parseColor("#000000"))
        }

        return container
    }

    /**
     * Fills the two player labels and the three columns; each column's background depends only on
     * its own shape string.
     */
    private fun setLogicUIHoleMatch(module: GameGolfGamerPlayerVSHoleMatch) {
        userNameText1.text = module.labelPlayer1
        userNameText2.text = module.labelPlayer2

        setShapeLogic(module.holes9Shape, userMatch1_9Bg)
        userMatch1_9Top.text = module.holes9Top
        userMatch1_9Bottom.text = module.holes9Bottom

        setShapeLogic(module.holes18Shape, userMatch10_18Bg)
        userMatch10_18Top.text = module.holes18Top
        userMatch10_18Bottom.text = module.holes18Bottom

        setShapeLogic(module.totalShape, userMatchTotalBg)
        userMatchTotalTop.text = module.totalTop
        userMatchTotalBottom.text = module.totalBottom
    }

    /**
     * The match is case-insensitive: "Arriba" gives the up drawable, "ABAJO" the down drawable,
     * and "ninguno", null or empty the neutral one. Any other non-empty value leaves the
     * background as it is, which on a reused holder can be the drawable from an earlier bind.
     */
    private fun setShapeLogic(shape: String?, view: ViewGroup) {
        if (shape != null && shape.isNotEmpty()) {
            if (shape.equals("arriba", ignoreCase = true)) {
                view.setBackgroundResource(R.drawable.gamegolf_vs_match_up) // Dibujo de fondo con flecha
            }
            else if (shape.equals("abajo", ignoreCase = true)) {
                view.setBackgroundResource(R.drawable.gamegolf_vs_match_down) // Dibujo de fondo con flecha
            }
            else if (shape.equals("ninguno", ignoreCase = true)) {
                view.setBackgroundResource(R.drawable.gamegolf_vs_draw_holes_match) // Dibujo de fondo inicial
            }
        } else {
            view.setBackgroundResource(R.drawable.gamegolf_vs_draw_holes_match) // Dibujo de fondo inicial
        }
    }
}
