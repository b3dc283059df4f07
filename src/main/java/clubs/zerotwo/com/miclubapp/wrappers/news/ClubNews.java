package clubs.zerotwo.com.miclubapp.wrappers.news;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A news item of a section's news list (getNews), with what its list row shows: date, title,
 * introduction, tag, pictures, like count and whether the member liked it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubNews {

    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "Titular")
    public String title;

    @JsonProperty(value = "Introduccion")
    public String introduction;

    @JsonProperty(value = "NombreTag")
    public String tagName;

    @JsonProperty(value = "Foto1")
    public String picture1;

    /**
     * The list row prefers this picture and falls back to picture1.
     */
    @JsonProperty(value = "Foto3")
    public String picture3;

    /**
     * Primitive, so a missing key reads as 0 likes.
     */
    @JsonProperty(value = "NumeroLikes")
    public int likesCount;

    @JsonProperty(value = "MeGusta")
    public String like; // S o N

    /**
     * True only for "S" (any case); null, empty or anything else means the member has not liked it.
     */
    public boolean hasMakeLike() {
        if (TextUtils.isEmpty(like))
            return false;
        return like.equalsIgnoreCase("S");
    }
}
