/*
 * Logs in once through the launcher and walks the news, galleries and contacts modules in turn on
 * the same main navigation activity. openSection taps a module, waits for its two section rows and
 * taps the first, and the same list then fills with that section's items. Each activity the
 * navigation starts is taken from its Robolectric shadow and built from the captured intent, so
 * detail screens are checked while the navigation stays alive. onBackPressed steps out of each
 * section before the next module is opened, and a screenshot is saved after each step.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection.news.ClubPublicDetailNewsActivity;

import com.dingo.activities.GalleryPagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The news, galleries and contacts modules from the program's start, against the stand-in club
 * server: each lists its sections and a section's items; a news item opens its detail and a
 * gallery opens its pictures in the gallery pager.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubNewsSectionsFragmentTest {

    /**
     * Runs after the test even when an assertion fails, so the server started at the top of the
     * test is stopped either way.
     */
    @After
    public void stopServer() {
        ReservationStepTestSupport.stopServer();
    }

    @Test
    public void theSectionsListTheirNewsGalleriesAndContacts() throws Exception {
        ReservationStepTestSupport.startServer();
        // Returns the main navigation activity reached after logging in with these credentials.
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");

        // The returned list is the sections list, which now shows the tapped section's items; item
        // rows carry their title in title2 rather than title1.
        RecyclerView news = openSection(navigation, "Noticias", "news", "Noticias del club", "Deportes");
        // Items load asynchronously, so the test polls. The child count is checked first so
        // getChildAt(0) is only read once two rows exist.
        waitFor(() -> news.getChildCount() == 2 && "Nueva piscina climatizada".equals(text(news.getChildAt(0), R.id.title2)));
        assertEquals("Asamblea general de socios", text(news.getChildAt(1), R.id.title2));
        save("news-01-section-news", navigation);
        news.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the gallery intent
        // read later is not this one.
        Intent detailIntent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(ClubPublicDetailNewsActivity.class.getName(), detailIntent.getComponent().getClassName());
        // Robolectric does not start the activity itself, so it is built from the captured intent
        // and taken through setup.
        ClubPublicDetailNewsActivity detail = Robolectric.buildActivity(ClubPublicDetailNewsActivity.class, detailIntent).setup().get();
        ViewPager pages = detail.findViewById(R.id.viewPager);
        // One page for each news item, matching the two rows. The first page holds the tapped
        // item.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("Nueva piscina climatizada", text(pages.getChildAt(0), R.id.title1));
        save("news-02-detail", detail);
        navigation.onBackPressed();

        RecyclerView galleries = openSection(navigation, "Galerías", "galleries", "Eventos sociales", "Torneos");
        waitFor(() -> galleries.getChildCount() == 2 && "Fiesta de aniversario".equals(text(galleries.getChildAt(0), R.id.title1)));
        assertEquals("Cena de fin de año", text(galleries.getChildAt(1), R.id.title1));
        galleries.getChildAt(0).performClick();
        Intent pagerIntent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(GalleryPagerActivity.class.getName(), pagerIntent.getComponent().getClassName());
        // The gallery's title and picture captions travel as intent extras. The third picture has
        // no caption, hence the null entry.
        assertEquals("Fiesta de aniversario", pagerIntent.getStringExtra("TITLE_PARAMETER"));
        assertArrayEquals(new String[]{"Brindis de apertura", "La orquesta", null}, pagerIntent.getStringArrayExtra("TEXTS_PARAMETER"));
        GalleryPagerActivity pager = Robolectric.buildActivity(GalleryPagerActivity.class, pagerIntent).setup().get();
        // The pager is not found by id: it is the first child of the activity's content root.
        ViewGroup content = pager.findViewById(android.R.id.content);
        // Three pages, one for each caption entry, including the uncaptioned one.
        assertEquals(3, ((ViewPager) content.getChildAt(0)).getAdapter().getCount());
        save("galleries-01-pager", pager);
        navigation.onBackPressed();

        RecyclerView contacts = openSection(navigation, "Directorio de contactos", "contacts", "Administración", "Deportes");
        // Waits on the second row's title. The first row is checked once both rows are present.
        waitFor(() -> contacts.getChildCount() == 2 && "Recepción".equals(text(contacts.getChildAt(1), R.id.title1)));
        assertEquals("Gerencia - Laura Gómez", text(contacts.getChildAt(0), R.id.title1));
        save("contacts-01-section-contacts", navigation);
    }

    /**
     * Opens the module, checks its two sections and taps the first.
     */
    private RecyclerView openSection(ClubMainNavigationActivity navigation, String module, String screen, String first, String second) throws Exception {
        // Taps the module by its visible name in the main navigation.
        ClubStartTest.tapModule(navigation, module);
        RecyclerView list = navigation.findViewById(R.id.submodulesList);
        // Sections load asynchronously; the first section's title decides when they are ready.
        waitFor(() -> list.getChildCount() == 2 && first.equals(text(list.getChildAt(0), R.id.title1)));
        assertEquals(second, text(list.getChildAt(1), R.id.title1));
        // Saved under the screen prefix, for example "news" gives "news-00-sections".
        save(screen + "-00-sections", navigation);
        list.getChildAt(0).performClick();
        return list;
    }

    /**
     * Returns null when the row has no view with that id, so callers compare with the constant
     * first and never call equals on null.
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
