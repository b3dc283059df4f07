/*
 * Runs the login request on a plain background thread so the network call stays off the UI thread,
 * then hands the outcome back through runOnUiThread to onLogin, which is the only place views are
 * touched once the request starts. onCreate must run before login, because login reads the user
 * and password fields it binds. The outcome travels as one string: null means the login was
 * accepted, and any text is the message to show.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.utils.ExtensionsKtKt;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The member's login: user and password go to the club server; once accepted, the club's modules
 * are loaded and the main navigation opens. A refusal shows the server's message.
 */
public class ClubLoginActivity extends ClubesActivity {

    /**
     * Boolean extra handed as the first argument of setupClubInfo; when the extra is absent it is
     * false.
     */
    public static final String PARAM_SHOW_BACK = "PARAM_SHOW_BACK";

    EditText user;
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_login);
        parentClubLayout = findViewById(R.id.parent_layout);
        setParentViews(findViewById(R.id.body));
        setLoading(findViewById(R.id.mServiceProgressView));
        user = findViewById(R.id.user);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(v -> login());
        setupClubInfo(getIntent().getBooleanExtra(PARAM_SHOW_BACK, false), null);
    }

    void login() {
        // When checkFields returns false, nothing is sent and the loading view is never shown.
        if (!ExtensionsKtKt.checkFields(this, Arrays.asList(user, password))) return;
        showLoading(true);
        // LinkedHashMap keeps Usuario before Clave in the JSON. The user is trimmed, but the
        // password is sent exactly as typed, spaces included.
        Map<String, String> access = new LinkedHashMap<>();
        access.put("Usuario", user.getText().toString().trim());
        access.put("Clave", password.getText().toString());
        new Thread(() -> {
            String message = null;
            ClubMember member = null;
            try {
                ClubServiceClient client = ClubServiceClient_.getInstance_(this);
                member = client.login(this, SCManager.getInstance().encode(new ObjectMapper().writeValueAsString(access)));
                // A null member without an exception is still treated as a failed login and gets
                // the generic connection message.
                if (member == null)
                    message = getString(R.string.conection_error_login);
            } catch (ClubServiceClient.ServerDataException e) {
                message = e.getMessage();
            } catch (Exception e) {
                message = getString(R.string.conection_error_login);
            }
            // The lambda needs an effectively final copy, because message is reassigned above.
            String error = message;
            runOnUiThread(() -> onLogin(error));
        }).start();
    }

    void onLogin(String error) {
        showLoading(false);
        if (error != null) {
            showDialogResponse(error);
            return;
        }
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        // ClubMainNavigationActivity sends the user back to the login when no member is stored, so
        // it only stays open if the login call stored one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
