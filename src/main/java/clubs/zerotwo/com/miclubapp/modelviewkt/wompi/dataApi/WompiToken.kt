package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * A Wompi token of a card or a Nequi account: its id, the name Wompi gives it (VISA-4242 ...) and,
 * for Nequi, whether the member accepted it in the Nequi app (APPROVED).
 */
class WompiToken(val id: String, val name: String, val status: String?)
