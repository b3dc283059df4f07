package clubs.zerotwo.com.miclubapp.employees.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Lets an employee search the club's members by a text and pick the one a reservation is for.
 * The chosen member goes back to the caller in REQUEST_FIELD_EXTRA.
 */
public class ClubSimpleMemberFilterActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.service_progress)
    View mServiceProgressView;
    @ViewById
    EditText filterText;
    @ViewById
    ListView listView;
    @Bean
    ClubServiceClient service;

    List<ClubMember> mMembers = new ArrayList<ClubMember>();

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectMember(mMembers.get(position));
            }//end method
        });
    }//end method

    @Click
    void filterButton() {
        getMembers(filterText.getText().toString().trim());
    }//end method

    /**
     * Searches the club's active members whose data match the text.
     */
    @Background
    public void getMembers(String filter) {
        showProgressDialog(true);
        try {
            List<ClubMember> members = service.getClubAllMembersFilter(this, filter, "", true);
            setMembers(members != null ? members : new ArrayList<ClubMember>());
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }//end catch
        showProgressDialog(false);
    }//end method

    /**
     * Lists the members found by their names; an empty search says so.
     */
    @UiThread
    public void setMembers(List<ClubMember> members) {
        mMembers = members;
        List<String> names = new ArrayList<String>();
        for (ClubMember member : members) {
            names.add(member.memberName);
        }//end for
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        if (members.isEmpty()) {
            showDialogResponse(getString(R.string.member_filter_empty));
        }//end if
    }//end method

    void selectMember(ClubMember member) {
        Intent data = new Intent();
        data.putExtra("REQUEST_FIELD_EXTRA", member);
        setResult(Activity.RESULT_OK, data);
        finish();
    }//end method

}//end class
