/*
 * Shows the club's sections as a checkable list and posts the member's choices after each change.
 * init shows the delete-account button only when the context allows it and loads sections only
 * when a member is known. getSections stores the sections in mSections, and getUISections wraps
 * each one in a SectionRow inside mRows. The adapter is created once over mRows and later only
 * notified. A tap on a row or on the select-all box changes the preference of the shared
 * ClubSection objects, and setPreferences sends the current choice of each section in one request.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's preferences of the club's sections, in a list, through the service client (the
 * earlier form of ClubKTPreferencesFragment; no module opens it): each section checked or not,
 * all at once with the select-all box, saved on every change. NotUsed_ClubPreferencesFragment_
 * binds the views and runs getSections and setPreferences in the background.
 */
public class NotUsed_ClubPreferencesFragment extends ClubBaseFragment {

    TextView preferencesText;
    TextView selectText;
    ListView listView;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    CheckBox selectAllCheckbox;
    Button deleteAccountBtn;

    ClubServiceClient service;

    /**
     * mRows backs the adapter; it is cleared and refilled rather than replaced, so the adapter
     * built over it keeps seeing the current rows.
     */
    List<SectionRow> mRows = new ArrayList<>();
    List<ClubSection> mSections;
    ClubListSectionsAdapter mAdapter;
    ClubMember member;

    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        member = mContext.getMemberInfo(null);
        // The button may be missing from the layout, hence the null check.
        if (deleteAccountBtn != null)
            deleteAccountBtn.setVisibility(mContext.isAllowDeleteAccount() ? View.VISIBLE : View.GONE);
        // Without a member the list stays empty, since both the section read and the save need the
        // member id.
        if (member != null)
            getSections();
    }//end method

    /**
     * Reads the club's sections with the member's choices (background).
     */
    public void getSections() {
        if (getActivity() == null || member == null) return;
        showProgressDialog(true);
        try {
            // Sections are read for the member id, so each one carries that member's preference.
            List<ClubSection> sections = service.getSectionContent(getActivity(),
                    ClubServicesConstants.SERVER_CONTENT_SECTION_CLUB, member.idMember);
            // A null result keeps the earlier sections and rows as they were.
            if (sections != null) {
                mSections = sections;
                getUISections();
            }//end if
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }//end method

    public void getUISections() {
        // Rows wrap the same ClubSection objects held in mSections, so a toggle through a row also
        // changes what setPreferences sends.
        mRows.clear();
        if (mSections != null)
            for (ClubSection section : mSections)
                mRows.add(new SectionRow(section));
        setListAdapter();
    }//end method

    public void setListAdapter() {
        if (listView == null || getActivity() == null) return;
        // The adapter is built only the first time; later calls just notify it, which works
        // because mRows stays the same list object.
        if (mAdapter == null) {
            mAdapter = new ClubListSectionsAdapter(getActivity(), mRows, colorClub,
                    R.layout.item_club_section_header, R.layout.item_club_section_cell, new ClubListSectionListener() {
                @Override
                public void onClickCell(int position) {
                    // Ignores a position beyond the rows, such as one left from before the rows
                    // were refilled.
                    if (position >= mRows.size()) return;
                    ClubSection section = mRows.get(position).section;
                    // Flips the flag: a value that passes checkShowServiceField becomes "N", and
                    // any other value becomes "S".
                    section.preference = Utils.checkShowServiceField(section.preference) ? "N" : "S";
                    // The whole set of choices is posted after each single toggle.
                    setPreferences();
                }

                @Override
                public void onClickCellButton2(int position) {
                }

                @Override
                public void onClickCellParent(int position) {
                }

                @Override
                public void onClickCellImageParent(int position) {
                }
            });
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }//end if
    }//end method

    /**
     * Every section takes the select-all box's state; then the choices are saved.
     */
    void selectAllCheckbox() {
        if (mSections == null || selectAllCheckbox == null) return;
        for (ClubSection section : mSections)
            section.preference = selectAllCheckbox.isChecked() ? "S" : "N";
        // Only a notify is needed, because the rows share the ClubSection objects whose flags just
        // changed.
        setListAdapter();
        setPreferences();
    }//end method

    void deleteAccountBtn() {
        startActivity(Utils.getDeleteAccountActovity(getActivity()));
    }//end method

    /**
     * Saves the member's choice of every section (background), as ClubKTPreferencesFragment does:
     * Preferencias is a JSON list of {"IDSeccion", "PreferenciaSocio"}.
     */
    public void setPreferences() {
        if (getActivity() == null || mSections == null || member == null) return;
        showProgressDialog(true);
        try {
            // For example, sections A (chosen) and B give two objects in mSections order, A with
            // PreferenciaSocio "S" and B with "N".
            JSONArray preferences = new JSONArray();
            for (ClubSection section : mSections)
                preferences.put(new JSONObject().put("IDSeccion", section.id)
                        .put("PreferenciaSocio", Utils.checkShowServiceField(section.preference) ? "S" : "N"));
            MultiValueMap<String, Object> postParams = new LinkedMultiValueMap<String, Object>();
            postParams.add("action", ClubServicesConstants.SERVER_SEND_PREFERENCES);
            postParams.add(mContext.getKeyParamWSUserId(), member.idMember);
            // The JSON list travels as a single string parameter next to the action and the member
            // id.
            postParams.add("Preferencias", preferences.toString());
            // The response is not read, so a successful save shows nothing; only the exceptions
            // below show a dialog.
            service.sendPostAction(getActivity(), postParams);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after each path above, so the progress indicator is hidden whether the save
        // succeeded or failed.
        showProgressDialog(false);
    }//end method

    /**
     * A section as a cell of the list: its name, checked when the member has it chosen.
     */
    static class SectionRow implements ClubListable {

        final ClubSection section;

        SectionRow(ClubSection section) {
            this.section = section;
        }

        @Override
        public int getListCellType() {
            return 1;
        }

        @Override
        public String getImage() {
            return null;
        }

        @Override
        public String getText1() {
            return section.name;
        }

        @Override
        public String getText2() {
            // The raw preference flag, not normalised, is the row's second text.
            return section.preference;
        }

        @Override
        public String getText4() {
            return null;
        }
    }//end class
}//end class
