/*
 * Shows a two-level directory in one RecyclerView. First come the club's contact sections for the
 * signed-in member, then the contacts of the tapped section; a tap on a contact asks the hosting
 * ClubesActivity to call that contact's phone. sectionSelected decides the level: getSections
 * fetches sections while it is null and that section's contacts once it is set, and getUISections
 * redraws the list from whichever was loaded. Both levels use the same section cell holder.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubNewsSectionHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sections of the club's directory; a tapped section lists its contacts, and a tapped
 * contact opens the dialer with the contact's phone.
 */
public class ClubContactsSectionsFragment extends ClubBaseFragment {

    View mServiceProgressView;
    ViewGroup parentLayout;

    RecyclerView submodulesList;

    ClubServiceClient service;
    ClubMember member;
    List<ClubSection> sections;
    ClubSection sectionSelected;
    List<ClubContact> contacts;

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
     * Shows the sections, or the contacts of the section chosen (name and picture).
     */
    public void getUISections() {
        showProgressDialog(false);
        // If the list view is not bound yet, nothing is drawn.
        if (mContext == null || submodulesList == null)
            return;
        List<ClubSection> rows = sections;
        if (sectionSelected != null) {
            // When contacts are not loaded, the list on screen is left as it is.
            if (contacts == null)
                return;
            // Each contact becomes a ClubSection row holding its name and photo, so the section
            // cell can show it. Row positions match contact indexes, which the tap handler relies
            // on.
            rows = new ArrayList<>();
            for (ClubContact contact : contacts) {
                ClubSection row = new ClubSection();
                row.name = contact.name;
                row.icon = contact.photo;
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
                        // The first tap chooses a section and loads its contacts; once
                        // sectionSelected is set, a tap dials the contact at the same position.
                        if (sectionSelected == null) {
                            sectionSelected = section;
                            getSections();
                        } else {
                            ((ClubesActivity) getActivity()).callPhone(contacts.get(position).phone);
                        }
                    }
                });
            }
        });
    }

    public void getSections() {
        if (getActivity() == null || !isAdded())
            return;
        showProgressDialog(true);
        // Errors show a dialog, while an IllegalStateException is only logged; in every case the
        // list is then redrawn from whatever data is held.
        try {
            if (sectionSelected == null)
                sections = service.getSectionContent(getActivity(), ClubServicesConstants.SERVER_CONTACTS_SECTIONS, member.idMember);
            else
                contacts = service.getContacts(ClubServicesConstants.SERVER_CONTACTS, sectionSelected.id);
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
