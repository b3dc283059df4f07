package clubs.zerotwo.com.miclubapp.wrappers.documents;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A personal document of the member (getPersonalDocuments). No code reads its fields yet; unknown
 * keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFilePersonalDocument {

}
