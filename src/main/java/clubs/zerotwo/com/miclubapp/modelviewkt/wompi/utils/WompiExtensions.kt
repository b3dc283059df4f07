/*
 * Turns error response bodies from the gateway into DefaultException values whose code is always
 * -1. Each function returns a generic "Error" for an empty string; otherwise it parses the JSON
 * with Gson into one of the error data classes. mapToWompiError first tries a flat layout and then
 * a nested one. It joins every message with newlines and falls back to an empty message when
 * neither parse succeeds.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.DefaultException
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiErrorData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPaymentError
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPaymentError2
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiUnauthorizedErrorData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun String.mapToError(): DefaultException {

    if(this.isEmpty()){
        return DefaultException("Error", -1)
    }else{
        // Gson parse errors are not caught here, so malformed JSON throws to the caller instead of
        // becoming a DefaultException.
        val type = object : TypeToken<WompiErrorData>() {}.type
        val resp: WompiErrorData = Gson().fromJson(this, type)

        return DefaultException(resp.error.reason, -1)
    }
}

fun String.mapToUnauthorizedError(): DefaultException {
    if(this.isEmpty()){
        return DefaultException("Error", -1)
    }else{
        // As in mapToError, a failed parse throws out of this function.
        val type = object : TypeToken<WompiUnauthorizedErrorData>() {}.type
        val resp: WompiUnauthorizedErrorData = Gson().fromJson(this, type)

        return DefaultException(resp.message, -1)
    }
}

fun String.mapToWompiError(): DefaultException {
    if(this.isEmpty()){
        return DefaultException("Error", -1)
    }else{
        try {
            val type = object : TypeToken<WompiPaymentError>() {}.type
            val resp: WompiPaymentError = Gson().fromJson(this, type)

            // reason takes priority over messages; when both are null, the message is empty.
            when{
                resp.error.reason != null -> {
                    return DefaultException(resp.error.reason, -1)
                }
                resp.error.messages != null -> {
                    // Each entry's values are appended with a newline after each one, so two
                    // messages a and b under one key give "a\nb\n", including the trailing
                    // newline.
                    var finalMsg = ""
                    resp.error.messages.entries.forEach {
                        it.value.forEach {
                            finalMsg +="$it\n"
                        }

                    }
                    return DefaultException(finalMsg, -1)
                }
                else -> {
                    return DefaultException("", -1)
                }
            }
        }catch (e : Exception){
            // Fall back to the nested error format
            try {
                // In this layout, messages nest two more levels below each entry's value, and only
                // the innermost values are collected.
                val type2 = object : TypeToken<WompiPaymentError2>() {}.type
                val resp2: WompiPaymentError2 = Gson().fromJson(this, type2)

                when{
                    resp2.error.reason != null -> {
                        return DefaultException(resp2.error.reason, -1)
                    }
                    resp2.error.messages != null -> {
                        var finalMsg = ""
                        resp2.error.messages.entries.forEach {
                            it.value.forEach { it1 ->
                                it1.value.forEach { it2 ->
                                    it2.value.forEach {
                                        finalMsg +="$it\n"
                                    }
                                }
                            }

                        }

                        return DefaultException(finalMsg, -1)
                    }
                    else -> {
                        return DefaultException("", -1)
                    }
                }
            }catch (e1 : Exception){
                // A failure in this second parse also yields an empty message, so parse exceptions
                // never escape mapToWompiError.
                return DefaultException("", -1)
            }
        }

    }
}
