package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * A Nequi account as it is sent to Wompi to be tokenized (tokens/nequi): its phone number.
 */
class WompiNequi(val phone_number: String)
