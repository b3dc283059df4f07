package clubs.zerotwo.com.miclubapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the app keeps of the club and the logged-in member, in the app's preferences: the member,
 * the club's information, colours and modules, the service token and the stored login.
 */
public class ClubContext {

    private static final String PREFS = "club_context";
    private static final String USER_TYPE_MEMBER = "Socio";
    private static final String USER_TYPE_EMPLOYEE = "Empleado";
    private static final String DEFAULT_COLOR = "#1B5E20";

    private final SharedPreferences prefs;
    private final ObjectMapper mapper = new ObjectMapper();
    private final String defaultIdClub;
    private int flagSessionLoginInApp;
    private ClubReservationStrategy mCurrentReservation;

    public ClubContext(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        defaultIdClub = context.getString(R.string.id_club);
    }

    private void write(String key, Object value) {
        try {
            prefs.edit().putString(key, value == null ? null : mapper.writeValueAsString(value)).apply();
        } catch (Exception e) {
            prefs.edit().remove(key).apply();
        }
    }

    private <T> T read(String key, TypeReference<T> type) {
        String json = prefs.getString(key, null);
        if (json == null) return null;
        try {
            return mapper.readValue(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "Empleado" when the logged-in member's type is the employees' one; a member otherwise, and
     * with no one logged in.
     */
    public String getUserType() {
        ClubMember member = getMemberInfo(null);
        return member != null && ClubConstants.USER_EMPLOYEE_TYPE.equalsIgnoreCase(member.memberType) ? USER_TYPE_EMPLOYEE : USER_TYPE_MEMBER;
    }

    /**
     * The form field under which the server takes the user's id.
     */
    public String getKeyParamWSUserId() {
        return USER_TYPE_EMPLOYEE.equalsIgnoreCase(getUserType()) ? "IDEmpleado" : "IDSocio";
    }

    public String getCurrentIdClub() {
        return prefs.getString("idClub", defaultIdClub);
    }

    public String getCurrentLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public ClubMember getMemberInfo(Context context) {
        return read("member", new TypeReference<ClubMember>() {
        });
    }

    /**
     * Keeps the logged-in member; null logs the member out, and forgets the stored login too.
     */
    public void writeMemberInfo(ClubMember member) {
        write("member", member);
        if (member == null)
            prefs.edit().remove("login").apply();
        if (member != null && !TextUtils.isEmpty(member.idClub))
            prefs.edit().putString("idClub", member.idClub).apply();
    }

    public String getSessionToken() {
        ClubMember member = getMemberInfo(null);
        return member == null || member.sessionToken == null ? "" : member.sessionToken;
    }

    /**
     * Stores the login that was accepted, so the session can be opened again without asking.
     */
    public void saveLogin(Activity host, String login, String idClub) {
        prefs.edit().putString("login", login).putString("idClub", idClub).apply();
    }

    public boolean hasSavedLogin(Context context) {
        return !TextUtils.isEmpty(prefs.getString("login", null));
    }

    public String getSavedLogin(Context context) {
        return prefs.getString("login", null);
    }

    public int getFlagSessionLoginInApp() {
        return flagSessionLoginInApp;
    }

    public void writeFlagSessionLoginInApp(int flag) {
        flagSessionLoginInApp = flag;
    }

    public ClubToken getTokensPrefs() {
        return read("token", new TypeReference<ClubToken>() {
        });
    }

    public void writeTokenPrefs(ClubToken token) {
        write("token", token);
        prefs.edit().putLong("tokenTime", System.currentTimeMillis()).apply();
    }

    /**
     * A token is asked for again after its validity in minutes has passed since it was stored.
     */
    public boolean isTokenExpired() {
        ClubToken token = getTokensPrefs();
        long minutes = token == null ? 0 : token.validityMinutes;
        return System.currentTimeMillis() - prefs.getLong("tokenTime", 0) > minutes * 60000L;
    }

    public void writeDiagnosic(List<ClubHistoryDiagnosic> history) {
        write("diagnosic", history);
    }

    public void writeContactsRegister(List<ClubHistoryContactRegister> history) {
        write("contactsRegister", history);
    }

    public void writeSplash(Object splashes) {
        write("splashes", splashes);
    }

    public void writeGeoGeneral(Object geoInfo) {
        write("geo", geoInfo);
    }

    public void writeInfoClub(ClubInformation info) {
        write("club", info);
    }

    private ClubInformation getInfoClub() {
        return read("club", new TypeReference<ClubInformation>() {
        });
    }

    public void writeLabelsLoginHandicap(ClubInformation info) {
        write("labelsHandicap", info == null ? null : info.labelsLoginHandicap);
    }

    public void writeAppModules(List<ClubAppModule> drawerModules, List<ClubAppModule> centerModules) {
        write("drawerModules", drawerModules);
        write("centerModules", centerModules);
    }

    /**
     * The modules of the club's menu: the centre ones, then the drawer ones.
     */
    public List<ClubAppModule> getAppModules() {
        List<ClubAppModule> modules = new ArrayList<>();
        TypeReference<List<ClubAppModule>> type = new TypeReference<List<ClubAppModule>>() {
        };
        List<ClubAppModule> center = read("centerModules", type);
        List<ClubAppModule> drawer = read("drawerModules", type);
        if (center != null) modules.addAll(center);
        if (drawer != null) modules.addAll(drawer);
        return modules;
    }

    public String getColorApp(Context context) {
        ClubInformation info = getInfoClub();
        return info == null || TextUtils.isEmpty(info.colorApp) ? DEFAULT_COLOR : info.colorApp;
    }

    public String getLabelAboutUs() {
        ClubInformation info = getInfoClub();
        return info == null ? null : info.labelAboutUs;
    }

    public String getLabelMyReservations() {
        ClubInformation info = getInfoClub();
        return info == null ? null : info.labelMyReservations;
    }

    /**
     * Whether the club lets the member delete their account (the preferences show the button).
     */
    public boolean isAllowDeleteAccount() {
        ClubInformation info = getInfoClub();
        return info != null && Utils.checkShowServiceField(info.allowDeleteAccount);
    }

    /**
     * The reservation flow that is running, kept while its screens follow one another.
     */
    public ClubReservationStrategy getCurrentReservation() {
        return mCurrentReservation;
    }

    public void setmCurrentReservation(ClubReservationStrategy currentReservation) {
        mCurrentReservation = currentReservation;
    }

    public String getLogoApp(Context context) {
        ClubInformation info = getInfoClub();
        return info == null ? null : info.logoApp;
    }

    public SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("dd/MM/yyyy");
    }

    public SimpleDateFormat getDateHourFormat() {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a");
    }

    public SimpleDateFormat getHourFormat() {
        return new SimpleDateFormat("hh:mm a");
    }

    /**
     * Forgets the labour check-in reminders kept for this phone.
     */
    public void deleteAllCheckingLaboralDBNotifications() {
        prefs.edit().remove("checkingLaboralNotifications").apply();
    }

    /**
     * Keeps the labour check-in reminders of the employee: one per hour, marked as an entry (1) or
     * an exit (0) reminder, after those already kept.
     */
    public void writeLocalCheckingLaboralNotification(List<String> hours, int entry, String idMember) {
        if (hours == null) return;
        List<Map<String, String>> kept = read("checkingLaboralNotifications", new TypeReference<List<Map<String, String>>>() {
        });
        if (kept == null) kept = new ArrayList<>();
        for (String hour : hours) {
            Map<String, String> notification = new LinkedHashMap<>();
            notification.put("Hora", hour);
            notification.put("Entrada", String.valueOf(entry));
            notification.put("IDSocio", idMember);
            kept.add(notification);
        }
        write("checkingLaboralNotifications", kept);
    }
}
