/*
 * Each method enqueues one WompiService call and gives the response to its own callback class,
 * which reports a ServerResult to the caller's ResultCallBack. All methods except findMerchants
 * pass the caller's callback straight through; findMerchants unwraps the result itself. The calls
 * are asynchronous and the repository keeps no state between them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.PSEFinancialInstitutions
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiCard
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiCardToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiNequi
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService

/**
 * The calls to Wompi's API (WompiService, authenticated with the merchant's public key), each
 * answered to its callback through the callback classes that read Wompi's bodies.
 */
class WompiRepository(private val service: WompiService) {

    /** The merchant, or null when Wompi could not give it. */
    fun findMerchants(merchantPK: String, callback: ResultCallBack<Merchant?>) {
        // A Success is unwrapped from both the ServerResult and the WompiData envelope; any Error
        // becomes null, so the caller gets no exception or reason.
        service.merchants(merchantPK).enqueue(FindMerchantsCallback(ResultCallBack<ServerResult<WompiData<Merchant>>> {
            callback.onResult(if (it is ServerResult.Success) it.data.data else null)
        }))
    }

    fun pseFindFinancialInstitutios(callback: ResultCallBack<ServerResult<WompiData<List<PSEFinancialInstitutions>>>>) {
        service.pseFinancialInstitutions().enqueue(PseFindFinancialInstitutiosCallback(callback))
    }

    fun tokenCard(card: WompiCard, callback: ResultCallBack<ServerResult<WompiCardToken>>) {
        service.tokenCard(card).enqueue(TokenCardCallback(callback))
    }

    /**
     * Creates the Nequi token; whether the member accepted it is read later through
     * findTokenNequiId with the token's id.
     */
    fun tokenNequi(nequi: WompiNequi, callback: ResultCallBack<ServerResult<WompiData<WompiToken>>>) {
        service.tokenNequi(nequi).enqueue(TokenNequiCallback(callback))
    }

    /**
     * The returned token's status tells whether the member accepted it in the Nequi app, APPROVED
     * when they did.
     */
    fun findTokenNequiId(tokenId: String, callback: ResultCallBack<ServerResult<WompiData<WompiToken>>>) {
        service.findTokenNequiId(tokenId).enqueue(FindTokenNequiIdCallback(callback))
    }

    /**
     * The transaction's first answer may still be PENDING; its id is what findTransactionId takes.
     */
    fun executeTransaction(transaction: WompiTransactionData, callback: ResultCallBack<ServerResult<WompiData<WompiPayResponse>>>) {
        service.transaction(transaction).enqueue(ExecuteTransactionCallback(callback))
    }

    fun findTransactionId(transactionId: String, callback: ResultCallBack<ServerResult<WompiData<WompiPayResponse>>>) {
        // For a PSE or Bancolombia transfer, the bank's page appears in payment_method.extra once
        // Wompi has added it.
        service.findTransactionId(transactionId).enqueue(FindTransactionIdCallback(callback))
    }
}
