package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The extra of a PSE or Bancolombia transfer payment: the bank's page where the member pays,
 * which Wompi adds to the transaction once it has it.
 */
class WompiBancolombiaPSEUrlPay(val async_payment_url: String?)
