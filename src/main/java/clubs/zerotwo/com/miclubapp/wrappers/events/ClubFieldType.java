package clubs.zerotwo.com.miclubapp.wrappers.events;

/**
 * The kinds of form field the club's forms use; a field's type from the server (TipoCampo) is
 * compared with these names ignoring case, for example "radio" is RADIO.
 */
public enum ClubFieldType {
    TITLE,
    TEXT,
    TEXTAREA,
    NUMBER,
    EMAIL,
    DATE,
    TIME,
    SELECT,
    RADIO,
    CHECKBOX
}
