package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The club's Wompi merchant (merchants/{key}): its presigned acceptance, whose token every payment
 * carries and whose permalink is the terms and conditions document.
 */
class Merchant(val presigned_acceptance: PresignedAcceptance?) {

    class PresignedAcceptance(val acceptance_token: String?, val permalink: String?)
}
