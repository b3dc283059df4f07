package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateStrategy;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The final reservation screen sends the reservation to the stand-in, which keeps it in the
 * member's reservations, and the flow goes on to my reservations.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationFinalActivityTest {

    private Path data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("stubs-data");
        Path source = Paths.get("stubs/data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : files.collect(Collectors.toList())) {
                Path copy = data.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(copy);
                else Files.copy(file, copy);
            }
        }
        int port = ClubStandInServer.start(0, data).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
                Files.delete(file);
        }
    }

    @Test
    public void sendsTheReservationAndTheStandInKeepsIt() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubContext context = ((ClubApplication) navigation.getApplication()).getContext();
        ClubResService tennis = new ClubResService();
        tennis.id = "10";
        tennis.name = "Tenis";
        ClubReservation reservation = Utils.createReservationObjectFromService(tennis, "setreservageneral", context.getMemberInfo(null), "", "");
        reservation.dateSelected = "2025-07-10";
        reservation.elementSelected = new ClubResElement();
        reservation.elementSelected.id = "3";
        reservation.elementSelected.name = "Cancha 1";
        reservation.hourSelected = new ClubResHour();
        reservation.hourSelected.hour = "08:00:00";
        context.setmCurrentReservation(new ClubReservationDateStrategy(reservation));

        ClubReservationFinalActivity_ screen = Robolectric.buildActivity(ClubReservationFinalActivity_.class).setup().get();
        assertEquals("Elemento: Cancha 1", ((TextView) screen.findViewById(R.id.elementText)).getText().toString());
        ClubStartTest.save("w2-reservation-final", screen);
        screen.findViewById(R.id.send).performClick();
        ClubStartTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClubMainNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY, next.getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        String kept = Files.readAllLines(data.resolve("actions/getreservasocio.json")).stream()
                .filter(line -> !line.trim().startsWith("//")).collect(Collectors.joining("\n"));
        ObjectMapper mapper = new ObjectMapper();
        List<ClubMyReservation> mine = mapper.convertValue(mapper.readTree(kept).get("values").get("101"), new TypeReference<List<ClubMyReservation>>() {});
        mine = mine.subList(mine.size() - 1, mine.size());
        assertEquals("Tenis", mine.get(0).nameService);
        assertEquals("Cancha 1", mine.get(0).nameElement);
        assertEquals("08:00:00", mine.get(0).hour);
        assertTrue(kept.contains("\"Fecha\": \"2025-07-10\""));
    }
}
