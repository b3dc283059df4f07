package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the lost-objects module; the client keeps the first item of the list
 * (getMissingObjConfiguration). No code reads its fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjConfig {

}
