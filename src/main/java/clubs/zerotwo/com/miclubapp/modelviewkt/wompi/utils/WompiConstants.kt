/*
 * Shared constants for the payment flow: the API base URL, polling delays and poll counts,
 * payment-method codes, transaction status strings and a generic connection-error message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils

/**
 * create in WompiService passes this value to ClubApplication.serviceUrl together with a setting
 * key.
 */
const val URL_WS = "https://sandbox.wompi.co/v1/"

const val TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM = 3000L
const val TIME_TO_REQUEST_ID_TRANSACTION_BANCOLOMBIA_CONFIRM = 3000L
const val LONG_POLL_COUNT_NEQUI = 20
const val LONG_POLL_TRANSACTION_BANCOLOMBIA_COUNT = 20



const val PAYMENT_METHOD_NEQUI = "NEQUI"
const val PAYMENT_METHOD_BANCOLOMBIA_TRANSFER = "BANCOLOMBIA_TRANSFER"
const val PAYMENT_METHOD_CARD = "CARD"
const val PAYMENT_METHOD_PSE = "PSE"
const val PAYMENT_METHOD_PAYMENTSOURCE = "PAYMENTSOURCE"

const val WOMPI_TRANSACTION_RESULT_APPROVED = "APPROVED"
const val WOMPI_TRANSACTION_RESULT_PENDING = "PENDING"
const val WOMPI_TRANSACTION_RESULT_DECLINED = "DECLINED"
const val WOMPI_TRANSACTION_RESULT_ERROR = "ERROR"
const val WOMPI_TRANSACTION_RESULT_VOIDED = "VOIDED"

const val CONECTION_ERROR ="Conection error"



const val REGISTER_PAY_WOMPI = 7
