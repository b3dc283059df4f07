package clubs.zerotwo.com.miclubapp.fragments.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubDoor;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubSectionDoor;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The club's doors by section, in a list, through the service client (the earlier form of
 * DoorsFragment; no module opens it): a search narrows the doors and a door's button asks the club
 * to open it. NotUsed_ClubDoorsFragment_ binds the views and runs getDoors and setOpenDoor in the
 * background.
 */
public class NotUsed_ClubDoorsFragment extends ClubBaseFragment {

    ListView listView;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    EditText filterText;

    ClubServiceClient service;

    List<ClubSectionDoor> mSections;
    List<ClubListable> mListables = new ArrayList<>();
    ClubListSectionsAdapter mAdapter;

    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getDoors("");
    }//end method

    void filterButton() {
        getDoors(filterText == null ? "" : filterText.getText().toString());
    }//end method

    /**
     * Reads the doors (background); a failure shows its message and keeps the list shown.
     */
    public void getDoors(String filter) {
        if (getActivity() == null) return;
        showProgressDialog(true);
        try {
            List<ClubSectionDoor> sections = service.getDoors(getActivity(), filter);
            if (sections != null) {
                mSections = sections;
                getUIDoors();
            }//end if
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }//end method

    /**
     * Each section with doors as a header followed by its doors.
     */
    public void getUIDoors() {
        mListables.clear();
        if (mSections != null) {
            for (ClubSectionDoor section : mSections) {
                if (section.doors == null || section.doors.isEmpty())
                    continue;
                mListables.add(section);
                mListables.addAll(section.doors);
            }//end for
        }//end if
        setListAdapter();
    }//end method

    public void setListAdapter() {
        if (listView == null || getActivity() == null) return;
        if (mAdapter == null) {
            mAdapter = new ClubListSectionsAdapter(getActivity(), mListables, colorClub,
                    R.layout.item_club_section_header, R.layout.item_door_cell, new ClubListSectionListener() {
                @Override
                public void onClickCell(int position) {
                }

                @Override
                public void onClickCellButton2(int position) {
                    if (position < mListables.size() && mListables.get(position) instanceof ClubDoor)
                        setOpenDoor((ClubDoor) mListables.get(position));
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
     * Asks the club to open the door (background) and shows the club's answer.
     */
    public void setOpenDoor(ClubDoor door) {
        if (getActivity() == null) return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> postParams = new LinkedMultiValueMap<String, Object>();
            postParams.add("action", ClubServicesConstants.SERVER_OPEN_DOOR);
            postParams.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            postParams.add("IDPuerta", door.id);
            ClubServerResponse response = service.sendPostAction(getActivity(), postParams);
            if (response != null)
                showDialogResponse(response.message);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }//end method
}//end class
