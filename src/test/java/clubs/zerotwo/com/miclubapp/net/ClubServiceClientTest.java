package clubs.zerotwo.com.miclubapp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.activities.ClubResultListActivity;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * The service client against the stand-in club server: typed data, the server's refusals, broken
 * answers and a server that can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubServiceClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Path data;
    Activity host;

    @Before
    public void startServer() throws Exception {
        data = folder.newFolder("data").toPath();
        // Only the member data is copied, and each test writes the action files it needs, so no
        // service answer carries over between tests.
        Files.createDirectories(data.resolve("actions"));
        Files.copy(Paths.get("stubs/data/members.json"), data.resolve("members.json"));
        // Port 0 lets the server pick a free port, which then goes into the URL setting that the
        // application reads.
        int port = ClubStandInServer.start(0, data).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
        // The activity is built but not set up, because the client only needs its application and
        // context.
        host = Robolectric.buildActivity(ClubResultListActivity.class).get();
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    ClubServiceClient client() {
        return ClubServiceClient_.getInstance_(host);
    }

    @Test
    public void answersWithStatusTrueGiveTheTypedData() throws Exception {
        Files.write(data.resolve("actions/getservicios.json"),
                "[{\"IDServicio\": \"5\", \"Nombre\": \"Tenis\"}, {\"IDServicio\": \"6\", \"Nombre\": \"Golf\"}]".getBytes());

        List<ClubResService> services = client().getServices(host, "101");
        assertEquals(2, services.size());
        assertEquals("Golf", services.get(1).name);

        ClubMember member = client().getInfoMember(host, "102");
        assertEquals("102", member.idMember);
        // Besides returning the member, getInfoMember leaves it in the application's context.
        assertEquals("102", ((ClubApplication) host.getApplication()).getContext().getMemberInfo(host).idMember);
    }

    @Test
    public void answersWithStatusFalseThrowTheServersMessage() {
        ClubServiceClient.ServerDataException refused = assertThrows(ClubServiceClient.ServerDataException.class,
                () -> client().getInfoMember(host, "999"));
        assertEquals("Socio no encontrado", refused.getMessage());
    }

    @Test
    public void brokenAnswersGiveNull() throws Exception {
        // A list of numbers where a service's fields are expected can't be read as the list of
        // services, and the client answers null instead of throwing.
        Files.write(data.resolve("actions/getservicios.json"), "{\"IDServicio\": [1, 2]}".getBytes());
        assertNull(client().getServices(host, "101"));
    }

    @Test
    public void aServerThatCantBeReachedGivesTheDeclaredException() {
        // With the server stopped the connection fails, and the client reports that as its
        // TimeOutException.
        ClubStandInServer.stop();
        assertThrows(ClubServiceClient.TimeOutException.class, () -> client().getServices(host, "101"));
    }
}
