/*
 * Checks the weather module end to end: socio1 logs in and taps Clima, then the fragment's header,
 * specs, week and hour lists are compared with what the local club server returns. The servers
 * start and stop through ReservationStepTestSupport, and waits are polled with
 * ClubStartTest.waitFor.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.WeatherFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The weather module ("Clima") from the program's start, against the stand-in club server: the
 * header, the specs, the week and the hours that getconfiguracionclima sends.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {

    @Before
    public void startServer() throws Exception {
        // Points the app's server URL setting at the local server's port; stopServer clears that
        // setting again.
        ReservationStepTestSupport.startServer();
    }

    @After
    public void stopServer() {
        ReservationStepTestSupport.stopServer();
    }

    @Test
    public void theWeatherShowsTheHeaderSpecsWeekAndHours() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Clima");
        assertTrue(navigation.getFragmentManager().findFragmentById(R.id.container) instanceof WeatherFragment);
        View content = navigation.findViewById(R.id.parentLayout);
        RecyclerView specs = navigation.findViewById(R.id.mainSpecsRecycler);
        RecyclerView week = navigation.findViewById(R.id.weekForecastRecycler);
        RecyclerView hours = navigation.findViewById(R.id.dayForecastRecycler);
        // The data arrives asynchronously, so the test polls until the content is visible and the
        // specs adapter holds four items.
        waitFor(() -> content.getVisibility() == View.VISIBLE && specs.getAdapter().getItemCount() == 4);
        // The content is laid out before texts() reads the lists' rows.
        ClubReservationsMemberActivityTest.layout(content);

        assertEquals("Hoy, martes 14 de mayo", ((TextView) navigation.findViewById(R.id.dailyTitle)).getText().toString());
        assertEquals("19°C", ((TextView) navigation.findViewById(R.id.mainWeather)).getText().toString());
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.ic_weather_partly_cloudy_day_dk,
                shadowOf(((ImageView) navigation.findViewById(R.id.mainImageWeather)).getDrawable()).getCreatedFromResId());
        // The header card's background is compared as a color int against the parsed hex value.
        assertEquals(Color.parseColor("#1E88E5"),
                ((CardView) navigation.findViewById(R.id.parentHeader)).getCardBackgroundColor().getDefaultColor());
        String shown = ClubReservationsMemberActivityTest.texts(specs);
        assertTrue(shown, shown.contains("Humedad\n72%") && shown.contains("Índice UV\n6"));
        assertEquals("Pronóstico de la semana", ((TextView) navigation.findViewById(R.id.weekForecastHeader)).getText().toString());
        // The week list holds three days.
        assertEquals(3, week.getAdapter().getItemCount());
        shown = ClubReservationsMemberActivityTest.texts(week);
        assertTrue(shown, shown.contains("Miércoles\nSoleado\n22°C\n9°C"));
        assertEquals("Tiempo hora a hora", ((TextView) navigation.findViewById(R.id.dayForecastHeader)).getText().toString());
        shown = ClubReservationsMemberActivityTest.texts(hours);
        assertTrue(shown, shown.contains("12:00\nSoleado\n20°C") && shown.contains("15:00\nPosibles lluvias\n18°C"));
        save("weather-01-module", navigation);
    }
}
