package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The header row (group name, search and new player) at the top of the players list of a group
 * made from my groups.
 */
class GroupHeaderCreate
