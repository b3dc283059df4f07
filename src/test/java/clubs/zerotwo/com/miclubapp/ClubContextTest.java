/*
 * Runs ClubContext on Robolectric's application and checks two things it keeps in preferences. The
 * first test checks that token expiry depends on the minutes stored with the token, not only on a
 * token being present. The second test checks that writing a member and saving a login change the
 * current club and the session token.
 */
package clubs.zerotwo.com.miclubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the club context keeps: the service token's lifetime and the logged-in member.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubContextTest {

    /**
     * JUnit makes a new test instance for each test, and Robolectric gives each test a fresh
     * application, so every test starts with empty preferences.
     */
    ClubContext context = new ClubContext(RuntimeEnvironment.getApplication());

    @Test
    public void aTokenIsAskedForAgainOnlyOnceItsMinutesHavePassed() {
        // No token has been written yet, so the context reports it as expired.
        assertTrue(context.isTokenExpired());
        ClubToken token = new ClubToken();
        token.token = "t1";
        token.validityMinutes = 60;
        context.writeTokenPrefs(token);
        assertFalse(context.isTokenExpired());
        // The same token is written again with zero minutes of validity and counts as expired at
        // once, which shows the stored minutes decide expiry.
        token.validityMinutes = 0;
        context.writeTokenPrefs(token);
        assertTrue(context.isTokenExpired());
    }

    @Test
    public void theLoggedInMemberSetsTheClubAndTheSession() {
        // Before any login the current club reads "1".
        assertEquals("1", context.getCurrentIdClub());
        ClubMember member = new ClubMember();
        member.idMember = "101";
        member.idClub = "7";
        member.sessionToken = "s-101";
        context.writeMemberInfo(member);
        // The club id "7" passed to saveLogin is what getCurrentIdClub returns afterwards, and
        // hasSavedLogin sees the login with the same null first argument.
        context.saveLogin(null, "login", member.idClub);

        assertEquals("101", context.getMemberInfo(null).idMember);
        assertEquals("7", context.getCurrentIdClub());
        assertEquals("s-101", context.getSessionToken());
        assertTrue(context.hasSavedLogin(null));
    }
}
