@file:JvmName("ServiceFields")

package clubs.zerotwo.com.miclubapp.utils

/**
 * The server's "S"/"N" flag as a call with the value: true only for "S", in either case.
 */
fun checkShowServiceField(value: String?): Boolean = value.checkShowServiceField()
