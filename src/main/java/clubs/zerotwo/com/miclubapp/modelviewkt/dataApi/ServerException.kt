package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * The server answered with status false; the message is the server's.
 */
class ServerException(message: String?) : Exception(message)
