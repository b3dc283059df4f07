/*
 * Carries a player's id, name, handicap and favorite across an Android Parcel and turns them back
 * into a GamePlayer through toPlayer. writeToParcel and createFromParcel must keep the same field
 * order (id, name, handicap, favorite), or the values are read into the wrong fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import android.os.Parcel
import android.os.Parcelable

class GamePlayerParcelable(

        var id: String? = null, //IDJugador
        var name: String = "",
        var handicap: Int = 0,
        var favorite: String? = null

) : Parcelable {

    fun toPlayer(): GamePlayer {

        // The handicap is turned back into text so the String constructor can parse it again.
        return GamePlayer(id, name, handicap.toString(), favorite)

    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(handicap)
        dest.writeString(favorite)
    }

    companion object CREATOR : Parcelable.Creator<GamePlayerParcelable> {

        override fun createFromParcel(source: Parcel) = GamePlayerParcelable(

                id = source.readString(),
                name = source.readString()!!,
                handicap = source.readInt(),
                favorite = source.readString()
        )

        override fun newArray(size: Int): Array<GamePlayerParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
