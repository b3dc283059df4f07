package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A photo gallery of a section (getGalleries). No code reads its fields yet; unknown keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGallery {

}
