/*
 * Holds one ad as parsed by Gson, with SerializedName mapping the service's JSON keys to
 * properties; every field is a nullable string, so missing keys become null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

data class KTClubAdv(@SerializedName("IDPublicidad")
                 val id: String?,

                 @SerializedName("Nombre")
                 val name: String?,

                 @SerializedName("Url")
                 val url: String?,

                 @SerializedName("Foto1")
                 val photo: String?,

                 @SerializedName("Orden")
                 val order: String?,

                 @SerializedName("Publicidades")
                 val labelSelectField: String?)
