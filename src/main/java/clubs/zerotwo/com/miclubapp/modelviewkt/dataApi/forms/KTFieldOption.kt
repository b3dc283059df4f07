package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms

/**
 * An option of a form field; idSelection holds what was chosen for it, empty while nothing is.
 */
class KTFieldOption {
    var idSelection: String? = null
}
