package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * A bank a PSE payment may be made from (pse/financial_institutions).
 */
class PSEFinancialInstitutions(val financial_institution_code: String, val financial_institution_name: String)
