package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of lost objects (getCategoriesMissingObj). No code reads its fields yet; unknown keys
 * are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjCategory {

}
