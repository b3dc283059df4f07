/*
 * Turns a two-player detail scorecard received as JSON into the row lists a card view shows.
 * ToVisual builds fixed-length rows with ToFormatVisualHoles. It then walks the service holes in
 * order, calling copyData with a cell-type constant on the matching cell of each row. Par and
 * ranking rows exist only when their show flags pass checkShowServiceField.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.MAX_VIEWS_HOLES
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.PAR_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.PLAYER1_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.PLAYER2_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.RANKING_CELL_TYPE

data class GameGolfVSDetailCardResult(
    @SerializedName("MostrarPar") val showPAR: String?,
    @SerializedName("MostrarClasificaciones") val showRankings: String?,
    @SerializedName("NombreCortoJugador1") val shortNamePlayer1: String?,
    @SerializedName("NombreCortoJugador2") val shortNamePlayer2: String?,
    @SerializedName("Hoyos") val holes: List<GameGolfCardVSDetailHoleResult>?,
    @SerializedName("Total") val total: GameGolfCardVSDetailTotalResult?
){

    // Builds the nine empty visual holes of a card row
    fun ToFormatVisualHoles(): List<GameGolfItemsVSDetailHole>{
        // i is bumped before each add, so items are added for i = 2..MAX_VIEWS_HOLES+1, which
        // gives MAX_VIEWS_HOLES items, and the do-while adds one even if that constant is below 1.
        var i=1
        val items= mutableListOf<GameGolfItemsVSDetailHole>()

        do {
            i++
            items.add(GameGolfItemsVSDetailHole())


        }while (i<=MAX_VIEWS_HOLES)


        return items
    }

    fun ToVisual(name:String,namePlayer1Long:String,namePlayer2Long:String
        ,colorPlayer1:String?,colorPlayer2:String?):GameGolfGamerVsDetailCard{

        // A failing flag yields null rather than an empty list, and the ?. calls in the loop then
        // skip that row.
        val listPar= if(showPAR.checkShowServiceField()) ToFormatVisualHoles() else null
        val listClassification= if(showRankings.checkShowServiceField()) ToFormatVisualHoles() else null

        val listGrossPlayer1= ToFormatVisualHoles()
        val listGrossPlayer2= ToFormatVisualHoles()

        val listHoles= ToFormatVisualHoles()


        // Null holes leave every row at its empty defaults. Service hole i fills index i of each
        // row, so with 12 holes and a limit of 9, holes 9 to 11 are dropped, and with 5 holes,
        // indices 5 to 8 stay empty.
        this.holes?.let { holes->

            holes.indices.forEach {
                if(it<MAX_VIEWS_HOLES){
                    val holeService=holes[it]

                    listPar?.get(it)?.copyData(holeService,PAR_CELL_TYPE)
                    listGrossPlayer1[it].copyData(holeService,PLAYER1_CELL_TYPE)
                    listGrossPlayer2[it].copyData(holeService,PLAYER2_CELL_TYPE)
                    listClassification?.get(it)?.copyData(holeService,RANKING_CELL_TYPE)
                    listHoles[it].also { holeVisual ->
                        holeVisual.text=holeService.id
                        holeVisual.id=holeService.id
                    }
                }
            }
        }

       // total stays null when the response has no Total block.
       return GameGolfGamerVsDetailCard(
           name = name,
           namePlayer1Short=shortNamePlayer1?:namePlayer1Long,
           namePlayer1Large = shortNamePlayer2?:namePlayer2Long,
           colorNamePlayer1= colorPlayer1,
           colorNamePlayer2 = colorPlayer2,
           holes=listHoles,
           par=listPar,
           gross1=listGrossPlayer1,
           gross2= listGrossPlayer2,
           classification = listClassification,
           total=this.total?.ToVisual())

    }



}
