/*
 * Shows the club's news sections for the signed-in member in one RecyclerView. Once a section is
 * tapped, they are replaced by that section's news, drawn with the public news cell. Tapping a
 * news item hands the whole loaded list to the shared NewModuleContext and opens the public news
 * detail at that item's index. sectionSelected picks which list getSections fetches and which
 * adapter showAppSections installs.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubNewsSectionHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection.news.ClubPublicDetailNewsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.ClubPublicNewsHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews;

import java.io.IOException;
import java.util.List;

/**
 * Lists the club's news sections; a tapped section lists its news, and a tapped news item opens
 * the news detail, which pages through that section's news.
 */
public class ClubNewsSectionsFragment extends ClubBaseFragment {

    View mServiceProgressView;
    ViewGroup parentLayout;

    RecyclerView submodulesList;

    ClubServiceClient service;
    ClubMember member;
    List<ClubSection> sections;
    ClubSection sectionSelected;
    List<ClubPublicNews> news;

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
        member = mContext.getMemberInfo(null);
        // getUISections only forwards to getSections. Nothing loads without a signed-in member, as
        // the section request needs member.idMember.
        if (member != null)
            getUISections();
    }

    /**
     * The sections, or the news of the section chosen.
     */
    public void showAppSections() {
        showProgressDialog(false);
        if (mContext == null || submodulesList == null)
            return;

        if (sectionSelected == null) {
            // When sections are not loaded, nothing is drawn.
            if (sections == null)
                return;
            submodulesList.setAdapter(new RecyclerFilterAdapter<ClubSection, ClubNewsSectionHolder>(
                    sections, R.layout.item_recycler_app_section_cell, ClubNewsSectionHolder.class) {
                @Override
                protected void populateViewHolder(ClubNewsSectionHolder viewHolder, ClubSection model, int position) {
                    viewHolder.setData(colorClub, model, new ClubNewsSectionHolder.OnItemListener() {
                        @Override
                        public void onHomeItemSelected(ClubSection section) {
                            // Choosing a section switches the level and loads its news. If that
                            // load fails, news stays null and the section list remains, so another
                            // tap chooses again.
                            sectionSelected = section;
                            getSections();
                        }
                    });
                }
            });
        } else {
            // When news is not loaded, whatever list is showing stays.
            if (news == null)
                return;
            submodulesList.setAdapter(new RecyclerFilterAdapter<ClubPublicNews, ClubPublicNewsHolder>(
                    news, R.layout.item_recycler_public_news_cell, ClubPublicNewsHolder.class) {
                @Override
                protected void populateViewHolder(ClubPublicNewsHolder viewHolder, ClubPublicNews model, final int position) {
                    viewHolder.setData(colorClub, model, "", new ClubPublicNewsHolder.OnItemListener() {
                        @Override
                        public void onSelectNews(ClubPublicNews module) {
                            // The adapter position is the index into news, since the adapter is
                            // built on that same list.
                            showNewsDetail(position);
                        }
                    });
                }
            });
        }
    }

    private void showNewsDetail(int index) {
        // The detail screen receives only an index, so the list it indexes is stored in the shared
        // context first.
        NewModuleContext.getInstance().setPublicNews(news);
        Intent intent = new Intent(getActivity(), ClubPublicDetailNewsActivity.class);
        intent.putExtra("NEW_DETAIL_PARAM_INDEX", index);
        startActivity(intent);
    }

    public void getUISections() {
        getSections();
    }

    public void getSections() {
        if (getActivity() == null || !isAdded())
            return;
        showProgressDialog(true);
        // Errors show a dialog, while an IllegalStateException is only logged; showAppSections
        // runs afterwards in every case.
        try {
            if (sectionSelected == null)
                sections = service.getSectionContent(getActivity(), ClubServicesConstants.SERVER_NEWS_SECTIONS, member.idMember);
            else
                news = service.getPublicNews(sectionSelected.id);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showAppSections();
    }

}
