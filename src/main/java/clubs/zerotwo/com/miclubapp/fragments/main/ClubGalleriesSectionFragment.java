/*
 * Shows a two-level gallery browser in one RecyclerView. First come the club's gallery sections
 * for the signed-in member, then the galleries of the tapped section; a tap on a gallery opens
 * GalleryPagerActivity on its pictures. sectionSelected picks the level: getSections fetches
 * sections while it is null and that section's galleries once it is set, then getUISections
 * redraws from what was loaded. Galleries use the section cell holder by being turned into
 * ClubSection rows.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubNewsSectionHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryImage;

import com.dingo.activities.GalleryPagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the club's gallery sections; a tapped section lists its galleries, and a tapped gallery
 * opens its pictures in the gallery pager.
 */
public class ClubGalleriesSectionFragment extends ClubBaseFragment {

    View mServiceProgressView;
    ViewGroup parentLayout;

    RecyclerView submodulesList;

    ClubServiceClient service;
    ClubMember member;
    List<ClubSection> sections;
    ClubSection sectionSelected;
    List<ClubGallery> galleries;

    @Override
    protected void init() {
        super.init();
        // The base class's layout and progress fields are pointed at this fragment's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing loads without a signed-in member, since the section request uses
        // member.idMember.
        member = mContext.getMemberInfo(null);
        if (member != null)
            getSections();
    }

    /**
     * Shows the sections, or the galleries of the section chosen (each with its first picture).
     */
    public void getUISections() {
        showProgressDialog(false);
        if (mContext == null || submodulesList == null)
            return;
        List<ClubSection> rows = sections;
        if (sectionSelected != null) {
            // When galleries are not loaded, the section list stays on screen.
            if (galleries == null)
                return;
            rows = new ArrayList<>();
            for (ClubGallery gallery : galleries) {
                ClubSection row = new ClubSection();
                row.name = gallery.name;
                // The first picture becomes the row's icon; a gallery with no pictures gets none.
                if (gallery.images != null && !gallery.images.isEmpty())
                    row.icon = gallery.images.get(0).image;
                rows.add(row);
            }
        }
        if (rows == null)
            return;
        submodulesList.setAdapter(new RecyclerFilterAdapter<ClubSection, ClubNewsSectionHolder>(
                rows, R.layout.item_recycler_app_section_cell, ClubNewsSectionHolder.class) {
            @Override
            protected void populateViewHolder(ClubNewsSectionHolder viewHolder, ClubSection model, final int position) {
                viewHolder.setData(colorClub, model, new ClubNewsSectionHolder.OnItemListener() {
                    @Override
                    public void onHomeItemSelected(ClubSection section) {
                        // While galleries are null, including after a failed load, a tap still
                        // counts as choosing a section and retries the load. Once they are loaded,
                        // a tap opens the gallery at the same position, since the rows were built
                        // in gallery order.
                        if (sectionSelected == null || galleries == null) {
                            sectionSelected = section;
                            getSections();
                        } else {
                            showGallery(galleries.get(position));
                        }
                    }
                });
            }
        });
    }

    private void showGallery(ClubGallery gallery) {
        // Builds parallel URL and caption arrays in picture order; a gallery without pictures
        // gives empty arrays.
        List<GalleryImage> images = gallery.images != null ? gallery.images : new ArrayList<GalleryImage>();
        String[] urls = new String[images.size()];
        String[] texts = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            urls[i] = images.get(i).image;
            texts[i] = images.get(i).text;
        }
        Intent intent = new Intent(getActivity(), GalleryPagerActivity.class);
        intent.putExtra("IMAGES_PARAMETER", urls);
        intent.putExtra("TEXTS_PARAMETER", texts);
        // The pager opens on the first picture, titled with the gallery name.
        intent.putExtra("INDEX_PARAMETER", 0);
        intent.putExtra("TITLE_PARAMETER", gallery.name);
        startActivity(intent);
    }

    public void getSections() {
        if (getActivity() == null || !isAdded())
            return;
        showProgressDialog(true);
        // Errors show a dialog, while an IllegalStateException is only logged; the list is redrawn
        // afterwards in every case.
        try {
            if (sectionSelected == null)
                sections = service.getSectionContent(getActivity(), ClubServicesConstants.SERVER_GALLERIES_SECTIONS, member.idMember);
            else
                galleries = service.getGalleries(sectionSelected.id, ClubConstants.SECTION_USER_ID);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        getUISections();
    }

}
