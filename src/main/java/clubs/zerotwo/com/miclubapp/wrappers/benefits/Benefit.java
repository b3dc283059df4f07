/*
 * Maps one benefit from the server's JSON by key. It exposes the benefit through getImage,
 * getText1 to getText4 and getTag in the shape of a ClubListable row, though it does not implement
 * that interface. Name, description, address and phone fill texts 1 to 4, and category is the tag.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A benefit (agreement) offered to members (getBenefits), one row of ClubListBefitsAdapter.
 * The hide flags are "S"/"N" texts read with Utils.checkShowServiceField.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Benefit {

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Descripcion")
    public String description;

    @JsonProperty(value = "Direccion")
    public String address;

    @JsonProperty(value = "Telefono")
    public String phone;

    @JsonProperty(value = "Categoria")
    public String category;

    @JsonProperty(value = "Foto")
    public String image;

    /**
     * When present, shown instead of image.
     */
    @JsonProperty(value = "FotoPortada")
    public String headPhoto;

    /**
     * Kept as text like the other hide flags; a missing key leaves it null.
     */
    @JsonProperty(value = "OcultarImagenPrincipal")
    public String hideMainImage;

    @JsonProperty(value = "OcultarTelefono")
    public String hidePhone;

    @JsonProperty(value = "OcultarPaginaWeb")
    public String hideWebPage;

    /**
     * Returns the plain image even when headPhoto is set; choosing headPhoto is left to the
     * caller.
     */
    public String getImage() {
        return image;
    }

    public String getText1() {
        return name;
    }

    public String getText2() {
        return description;
    }

    public String getText3() {
        return address;
    }

    public String getText4() {
        return phone;
    }

    public String getTag() {
        return category;
    }

}
