/*
 * Helpers for the golf game screens that build player initials, recolor view backgrounds from
 * color strings, fade views in, and inflate player rows. Each colorize helper copies the
 * background through its constant state, mutates the copy, changes it and assigns it back. Each
 * one catches any exception, so a wrong drawable type or an unparseable color leaves the view
 * unchanged. paintPlayers combines these to fill a row and append it to the receiver.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.createColor
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.colors

import kotlin.random.Random

/**
 * With more than two words it uses the first letters of the first two words ("Ana Maria Lopez"
 * gives "AM"). Otherwise it uses the first two characters ("Juan Perez" gives "JU"). A name of one
 * or two characters is returned unchanged and is not uppercased.
 */
fun String.formatNamePlayer(): String {
    return if (this.isEmpty()) {
        ""
    } else {
        // A double space, as in "a  b c", leaves an empty second word, so currentSplit[1][0]
        // throws and "--" is returned.
        try {
            val currentSplit = this.split(" ")

            when {
                currentSplit.size > 2
                -> return "${currentSplit[0][0]}${currentSplit[1][0]}".uppercase()
                this.length > 2
                -> return "${this[0]}${this[1]}".uppercase()
            }
            this
        } catch (error: Exception) {
            "--"
        }
    }
}

fun ViewGroup.colorizeColorPlayer(color: String?) {
    try {
        if (color != null) {
            // Mutating a copy keeps the new color off other views that share this drawable state;
            // a background that is not a GradientDrawable throws here.
            val st = (background as GradientDrawable).constantState
            val wt = st?.newDrawable()?.mutate() as GradientDrawable
            wt.setColor(Color.parseColor(color))
            background = wt
            // The view fades in only after a successful recolor.
            this.animateAlphaLoad()
        }
    } catch (error: Exception) {
        null
    }
}

/**
 * For a ViewGroup called without a duration, this overload is chosen over the View one, so the
 * duration is always 1800 ms.
 */
fun ViewGroup.animateAlphaLoad(from: Float = 0.5F, to: Float = 1F) {
    val pvhA = PropertyValuesHolder.ofFloat("alpha",  from, to)
    val anim = ObjectAnimator.ofPropertyValuesHolder(this, pvhA)
    anim.duration = 1800
    anim.start()
}

fun View.animateAlphaLoad(from: Float = 0.5F, to: Float = 1F, dur: Long =  1800) {
    val pvhA = PropertyValuesHolder.ofFloat("alpha",  from, to)
    val anim = ObjectAnimator.ofPropertyValuesHolder(this, pvhA)
    anim.duration = dur
    anim.start()
}

fun ViewGroup.paintPlayers(inflater: LayoutInflater?,
                           player: GamePlayer?,
                           showHandicap: Boolean = true
): View? {
    if (inflater == null || player == null) return null

    // With a null parent, the root's layout_ attributes are ignored, and addView below gives the
    // row default layout params.
    val containerPlayer = inflater.inflate(R.layout.item_gamegolf_player_edited_cell, null)

    val playerIcon = containerPlayer.findViewById<LinearLayout>(R.id.user_icon)
    val userIconText = containerPlayer.findViewById<TextView>(R.id.user_icon_text)
    val playerName = containerPlayer.findViewById<TextView>(R.id.user_name)
    val handicapTxt = containerPlayer.findViewById<TextView>(R.id.handicap)

    // For players other than the app user, a trailing space stays after the name.
    playerName.text = "${player.name} ${if (player.isUserApp) context.getString(R.string.gamegolf_you) else ""}"

    userIconText.text = player.name.formatNamePlayer()
    player.createColor(playerIcon)

    if (showHandicap) {
        handicapTxt.text = "${context.getString(R.string.gamegolf_handicap)} ${player.handicap}"
    } else {
        handicapTxt.isVisible = false
    }

    this.addView(containerPlayer)

    return containerPlayer
}

fun View.colorizeBackgroundItemsCards(color: String?) {
    try {
        if (color != null) {
            val st = (background as GradientDrawable).constantState
            val wt = st?.newDrawable()?.mutate() as GradientDrawable
            wt.setColor(Color.parseColor(color))
            background = wt
        }
    } catch (error: Exception) {
        null
    }
}

/**
 * The color is applied as a tint through DrawableCompat instead of through setColor.
 */
fun ViewGroup.colorizeGradientBg(color: String?) {
    try {
        if (color != null) {
            val st = (background as GradientDrawable).constantState
            val wt = st?.newDrawable()?.mutate()
            (wt as GradientDrawable).apply {
                DrawableCompat.setTint(this, Color.parseColor(color))
            }
            background = wt
        }
    }  catch (error: Exception) {
        error.toString()
    }
}

/**
 * This only works when the background is a VectorDrawable; any other type throws and is caught.
 */
fun ViewGroup.colorizeBg(color: String?) {
    try {
        if (color != null) {
            val st = (background as VectorDrawable).constantState
            val wt = st?.newDrawable()?.mutate()
            (wt as VectorDrawable).apply {
                DrawableCompat.setTint(this, Color.parseColor(color))
            }
            background = wt
        }
    }  catch (error: Exception) {
        error.toString()
    }
}

fun ViewGroup.colorizeStroke(color: String?) {
    try {
        if (color != null) {
            val st = (background as GradientDrawable).constantState
            val wt = st?.newDrawable()?.mutate()
            (wt as GradientDrawable).apply {
                // Only the stroke changes, at four pixels wide, and the fill keeps its current
                // color.
                setStroke(4, Color.parseColor(color))
            }
            background = wt
        }
    } catch (error: Exception) {
        null
    }
}

fun ViewGroup.setColorClubHeaderBgImage(colorClub: String?) {
    try {
        if (colorClub != null) {
            val st = (background as GradientDrawable).constantState
            val wt = st?.newDrawable()?.mutate()
            (wt as GradientDrawable).apply {
                setStroke(4, Color.parseColor(colorClub))
            }
            background = wt
        }
    } catch (error: Exception) {
        null
    }
}

fun GameGolfHandicapUser.createColor(viewGroup: ViewGroup?) {
    if (viewGroup != null) {
        // Each call may pick a different random color; if colors is empty, nextInt throws outside
        // any catch.
        viewGroup.colorizeColorPlayer(colors[Random.nextInt(0, colors.size)])
    }
}
