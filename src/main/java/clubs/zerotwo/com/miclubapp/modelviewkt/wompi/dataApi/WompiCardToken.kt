package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * Wompi's answer to a card tokenization: the token under "data".
 */
class WompiCardToken(val data: WompiToken?)
