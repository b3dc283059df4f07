/*
 * Holds one group's player slots, with null marking an empty slot. A player is placed at an index
 * only if its id is in no slot yet. The slots can be padded with nulls or trimmed from the end to
 * match a target count.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

class GameSubGroup(var players: MutableList<GamePlayer?> = mutableListOf()) {

    fun replacePlayer(gamePlayerNew: GamePlayer, position: Int): Boolean {

        if (position < 0 || position >= players.size) return false

        players.forEach {
            if (it != null && it.id.equals(gamePlayerNew.id)) return false
        }
        players[position] = gamePlayerNew


        return true
    }

    fun containPlayer(pl: GamePlayer): Boolean {
        players.forEach {
            if (it != null && it.id.equals(pl.id)) return true
        }
        return false
    }

    fun isCompleteKey(): Boolean {
        players.forEach {
            if (it == null) return false
        }
        return true
    }

    fun checkRemovePlayerCounts(playersCount: Int) {

        if (this.players.size == playersCount) return

        if(playersCount > this.players.size) {
            for (i in 1..playersCount - this.players.size) {
                this.players.add(null)
            }
        } else {
            for (i in 1..this.players.size - playersCount) {
                // Example: with 5 slots and a count of 3, two removals drop index 4 and then index
                // 3.
                this.players.removeAt(this.players.size - 1)
            }
        }
    }

}
