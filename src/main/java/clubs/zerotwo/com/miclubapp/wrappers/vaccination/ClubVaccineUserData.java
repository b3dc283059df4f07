package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * The vaccination card data of a member (ClubVaccineUserInformation.data): who it is, the QR code,
 * the digital certificate and extra labelled fields, in the order sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineUserData {

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "FechaNacimiento")
    public String dateBirth;

    @JsonProperty(value = "Documento")
    public String document;

    @JsonProperty(value = "CodigoQR")
    public String qrpathCode;

    @JsonProperty(value = "CertificadoDigital")
    public String pdfDigitalCertified;

    /**
     * Label to value; Jackson fills a LinkedHashMap, so the server's order is kept.
     */
    @JsonProperty(value = "Campos")
    public Map<String, String> fields;

}
