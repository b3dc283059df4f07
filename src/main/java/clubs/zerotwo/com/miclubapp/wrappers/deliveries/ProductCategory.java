package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of the delivery catalogue with its products (getProducts). No code reads its fields
 * yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCategory {

}
