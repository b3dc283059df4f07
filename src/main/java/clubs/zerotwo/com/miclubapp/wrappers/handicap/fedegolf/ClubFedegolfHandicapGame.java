package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One round in a player's handicap history (getHandicapGames), under the same keys as the Kotlin
 * GameGolfHandicapGame; text3 is the cell line the list screen builds from the round.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfHandicapGame {

    @JsonProperty(value = "Club")
    public String club;

    @JsonProperty(value = "Cancha")
    public String course;

    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "Marca")
    public String record;

    @JsonProperty(value = "ScoreAjustado")
    public String scoreAdjust;

    @JsonProperty(value = "Diferencial")
    public String diff;

    @JsonProperty(value = "PatronCurva")
    public String curvePattern;

    @JsonProperty(value = "PatronCampo")
    public String fieldPattern;

    /**
     * The detail screen is opened with this value; a round without it can't be opened.
     */
    @JsonProperty(value = "Score")
    public String score;

    // Not sent by the server: filled in by the screen before the list adapter shows the round.
    @JsonIgnore
    public String text3;

    public void setText3(String text3) {
        this.text3 = text3;
    }
}
