/*
 * String keys for game formats, a MAX_VIEWS_HOLES of 9, and integer codes for the kinds of cell
 * views.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils

// Formatos
const val FORMAT_TYPE_INDIVIDUAL = "individual"
const val FORMAT_TYPE_INDIVIDUAL_VS = "individual_versus"
const val FORMAT_TYPE_GROUP = "grupal"
const val FORMAT_TYPE_SUB_GROUPS = "sub_grupal"
const val MAX_VIEWS_HOLES = 9

// Tipo de vistas
const val SCORE_CELL_TYPE = 0
const val HANDICAP_CELL_TYPE = 1
const val PAR_CELL_TYPE = 2
const val NET_CELL_TYPE = 3
/**
 * The player and ranking codes start at 21, so they never collide with the codes 0 to 3 above.
 */
const val PLAYER1_CELL_TYPE = 21
const val PLAYER2_CELL_TYPE = 22
const val RANKING_CELL_TYPE = 23
