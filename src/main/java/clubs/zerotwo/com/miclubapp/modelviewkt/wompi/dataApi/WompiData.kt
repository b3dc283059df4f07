package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * Wompi's answer envelope: what was asked for is under "data".
 */
class WompiData<T>(val data: T)
