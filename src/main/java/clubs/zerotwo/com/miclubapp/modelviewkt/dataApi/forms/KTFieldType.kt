package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms

/**
 * The kinds of form field the Kotlin forms draw; a field's type from the server (TipoCampo) is
 * compared with these names ignoring case, for example "image" is IMAGE.
 */
enum class KTFieldType {
    TITLE,
    TEXT,
    TEXTAREA,
    NUMBER,
    EMAIL,
    DATE,
    TIME,
    SELECT,
    RADIO,
    CHECKBOX,
    RATING,
    IMAGE,
    IMAGEFILE,
    SIGNED_PAD,
    MEMBERUNIQUESELECTION
}
