package clubs.zerotwo.com.miclubapp.wrappers.galleries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A picture of a gallery (ClubGallery.images): its URL, its caption and its likes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GalleryImage {

    @JsonProperty(value = "Foto")
    public String image;

    /**
     * Null when the picture has no caption.
     */
    @JsonProperty(value = "Descripcion")
    public String text;

    @JsonProperty(value = "PermiteMeGusta")
    public Boolean allowLike;

    @JsonProperty(value = "MeGusta")
    public Boolean likeByMe;

    @JsonProperty(value = "IconoMeGusta")
    public String imageLike;

    @JsonProperty(value = "IconoNoMeGusta")
    public String imageUnlike;

    @JsonProperty(value = "NumeroMeGusta")
    public String countLikes;

}
