package clubs.zerotwo.com.miclubapp.wrappers;

import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryImage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A photo gallery of a section (getGalleries): its name and its pictures.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGallery {

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Fotos")
    public List<GalleryImage> images;

}
