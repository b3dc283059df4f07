/*
 * One test logs in from the launcher and walks the info screens in order: about us, then back to
 * the menu, then the movility history's entry detail, then a directly built PDF detail. Each
 * screen is checked by what its WebView was handed rather than by rendered pages, and each is
 * saved as a screenshot with save. The club server is started before and stopped after every test
 * through ReservationStepTestSupport, so no test sees what another one changed.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.movility.ClubMovilityHistoryActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.pdfs_webviews.KTDocumentDetailPDFActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.KTClubTextDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.AboutUsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The info screens from the program's start, against the stand-in club server: about us with the
 * club's text (siteoption's QuienesSomos), a text detail (a movility history entry's description)
 * and the PDF detail, which nothing in the build opens yet (its one caller, WompiAccountActivity's
 * terms link, is not in the build): it is started with the extras that caller sends and followed
 * as far as a WebView runs under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    /**
     * The server must be up before the test logs in, because loginFromLauncher talks to it.
     */
    @Before
    public void startServer() throws Exception {
        ReservationStepTestSupport.startServer();
    }

    @After
    public void stopServer() {
        ReservationStepTestSupport.stopServer();
    }

    @Test
    public void aboutUsTheTextDetailAndThePdfDetailShowWhatTheyAreSent() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        // tapModule opens the module by the name the menu shows, and the fragment it opens is then
        // looked up in R.id.container.
        ClubStartTest.tapModule(navigation, "Quiénes somos");
        AboutUsFragment aboutUs = (AboutUsFragment) navigation.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(((TextView) aboutUs.getView().findViewById(R.id.version)).getText().toString().startsWith("V."));
        // ShadowWebView records the last loadDataWithBaseURL call, so the club text is checked in
        // the HTML given to the WebView.
        ShadowWebView about = shadowOf((WebView) aboutUs.getView().findViewById(R.id.body));
        assertTrue(about.getLastLoadDataWithBaseURL().data.contains("Un club para toda la familia desde 1965."));
        save("info-01-about-us", navigation);

        // Back leaves about us, and idling the main looper lets that transaction finish before the
        // next module is tapped.
        navigation.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ClubStartTest.tapModule(navigation, "Movilidad");
        navigation.findViewById(R.id.showHistory).performClick();
        Activity history = ClubMovilityListPollsFragmentTest.next(navigation, ClubMovilityHistoryActivity_.class);
        ListView list = history.findViewById(R.id.listView);
        // The history loads asynchronously, so waitFor polls until the adapter is set and holds
        // exactly the one entry.
        waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
        // The row view comes from the adapter itself, since performItemClick needs a view for
        // position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        KTClubTextDetailActivity detail = (KTClubTextDetailActivity) ClubMovilityListPollsFragmentTest.next(history, KTClubTextDetailActivity.class);
        assertEquals("Detalle", detail.getTitle().toString());
        ShadowWebView text = shadowOf((WebView) detail.findViewById(R.id.body));
        assertTrue(text.getLastLoadDataWithBaseURL().data.contains("<b>¿Cómo llegas al club?</b> Bicicleta"));
        save("info-02-text-detail", detail);

        // The link holds a space so that its encoding is covered: in the expected address the
        // whole link is URL-encoded as the viewer's url parameter, with ':' becoming %3A, '/'
        // becoming %2F and the space becoming %20.
        String link = "https://clubcampestredemo.example/documentos/reglamento interno.pdf";
        Intent open = new Intent(navigation, KTDocumentDetailPDFActivity.class)
                .putExtra(KTDocumentDetailPDFActivity.PARAM_TITLE, "Reglamento")
                .putExtra(KTDocumentDetailPDFActivity.PARAM_LINK_TO, link);
        // Robolectric does not start activities by itself, so the PDF detail is built from an
        // intent carrying the title and link extras.
        KTDocumentDetailPDFActivity pdf = Robolectric.buildActivity(KTDocumentDetailPDFActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reglamento", pdf.getTitle().toString());
        WebView webView = pdf.findViewById(R.id.webview);
        assertEquals("https://docs.google.com/gview?embedded=true&url="
                + "https%3A%2F%2Fclubcampestredemo.example%2Fdocumentos%2Freglamento%20interno.pdf", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // loadPdf stays visible while the viewer page is loading.
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.loadPdf).getVisibility());
        save("info-03-pdf-loading", pdf);
        // No page loads under Robolectric: the viewer's page finishing (with a title) is played.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // Once the WebViewClient's onPageFinished has run, the activity hides loadPdf.
        assertEquals(View.GONE, pdf.findViewById(R.id.loadPdf).getVisibility());
    }
}
