package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.DefaultException

/*
 * The error mappings of WompiExtensions.kt in the form the Wompi callbacks call them, with the
 * error body as the argument.
 */

/** A failed lookup's body as the exception with Wompi's reason. */
fun mapToError(body: String): DefaultException = body.mapToError()

/** A refused (403) call's body as the exception with Wompi's message. */
fun mapToUnauthorizedError(body: String): DefaultException = body.mapToUnauthorizedError()

/** A refused payment or token's body as the exception with Wompi's reason or field messages. */
fun mapToWompiError(body: String): DefaultException = body.mapToWompiError()
