package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

/**
 * The club server's actions of the bags module that its screens call.
 */
class KTBagServerAction(
        val actionGetConfig: String,
        val actionGetStores: String,
        val actionGetPlaces: String,
        val actionGetHistoryStores: String,
        val actionSetStore: String,
        val actionSetCancelBag: String
)
