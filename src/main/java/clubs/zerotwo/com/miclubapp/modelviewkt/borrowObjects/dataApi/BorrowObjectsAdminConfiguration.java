/*
 * Gson fills these fields from the reply keys named in the SerializedName annotations, and the
 * getters only return them. The class has no setters, so deserialization is the only way to set a
 * value. A key missing from the reply leaves its field null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi;

import com.google.gson.annotations.SerializedName;

/**
 * The administrator's settings of the borrow objects module: the labels of its screens. A label
 * the server leaves empty gives way to the app's own text.
 */
public class BorrowObjectsAdminConfiguration {

    @SerializedName("LabelTitulo")
    private String labelTitle;

    @SerializedName("LabelBotonCrearPrestamo")
    private String labelCreateBorrowBtn;

    @SerializedName("LabelBotonRegistrarDevolucion")
    private String labelRegisterReturnBtn;

    /**
     * The header above the member search is read from LabelSocio, even though the field name says
     * search.
     */
    @SerializedName("LabelSocio")
    private String labelSearchHeader;

    @SerializedName("LabelCantidad")
    private String labelQuantityHeader;

    @SerializedName("LabelLugarEntrega")
    private String labelPlaceDeliveryHeader;

    @SerializedName("LabelBuscarSocio")
    private String labelSearchHint;

    /**
     * The hint for the second search box comes from LabelBuscarPrestamo, not from a product key.
     */
    @SerializedName("LabelBuscarPrestamo")
    private String labelSearchProductHint;

    /**
     * The first tab holds borrows still pending and the second (labelTab2) holds those delivered,
     * which matches the keys' order.
     */
    @SerializedName("LabelPendientesPorEntregar")
    private String labelTab1;

    @SerializedName("LabelEntregados")
    private String labelTab2;

    public String getLabelTitle() {
        return labelTitle;
    }

    public String getLabelCreateBorrowBtn() {
        return labelCreateBorrowBtn;
    }

    public String getLabelRegisterReturnBtn() {
        return labelRegisterReturnBtn;
    }

    public String getLabelSearchHeader() {
        return labelSearchHeader;
    }

    public String getLabelQuantityHeader() {
        return labelQuantityHeader;
    }

    public String getLabelPlaceDeliveryHeader() {
        return labelPlaceDeliveryHeader;
    }

    public String getLabelSearchHint() {
        return labelSearchHint;
    }

    public String getLabelSearchProductHint() {
        return labelSearchProductHint;
    }

    public String getLabelTab1() {
        return labelTab1;
    }

    public String getLabelTab2() {
        return labelTab2;
    }
}
