/*
 * Shows a member's bags (BagUser) in a RecyclerView, lets the user switch between the member and a
 * beneficiary, and opens detail, request, inventory and history screens. onCreate reads the
 * showDetail/idElement arguments, takes the action names from the shared StoreModuleContext
 * singleton and loads the list. getData fetches the config once and the bags for the selected
 * person, then setupAdapter labels widgets from the config, may load beneficiaries and builds a
 * new adapter. The selection is copied into moduleContext before child screens open, and
 * onActivityResult reloads the list afterwards.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubResultListActivity;
import clubs.zerotwo.com.miclubapp.activities.notused_bags.ClubBagHistoryActivity_;
import clubs.zerotwo.com.miclubapp.activities.notused_bags.ClubBagInventoryActivity_;
import clubs.zerotwo.com.miclubapp.activities.notused_bags.ClubBagRequestActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.KTClubTextDetailActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBagsHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreAction;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreConfig;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class NotUsed_ClubBagsFragment extends ClubBaseFragment {

	/**
	 * Widgets bound from the layout by name; init hands parentLayout and mServiceProgressView to
	 * the base class as its layout and progress view.
	 */
	Button refreshList, showBeneficiary, showHistory;
	LinearLayout beneficiaryContent;
	TextView textBeneficiary, beneficiary;
	RecyclerView newsList;
	RelativeLayout parentLayout;
	View mServiceProgressView;
	
	ClubServiceClient service;
	
	RecyclerFilterAdapter<BagUser, ClubBagsHolder> mAdapter;
	/**
	 * Last list returned by getUserBags; it stays null, or keeps the previous list, when a fetch
	 * fails, and both the adapter and findBagById read it.
	 */
	List<BagUser> mBags;

	List<ClubReservationBeneficiary> beneficiaries;
	/**
	 * Fetched once and also stored in StoreModuleContext; while it is non-null, getData does not
	 * ask for it again.
	 */
	StoreConfig config;
	StoreAction actions;
	StoreModuleContext moduleContext;
	/**
	 * Read only when isMemberSelected is false; set from the beneficiaries list in
	 * onActivityResult.
	 */
	ClubReservationBeneficiary beneficiarySelected;
	ClubMember member;
	
	/**
	 * Comes from the fragment arguments: the bag with id idElement is opened in detail once it
	 * appears in a loaded list.
	 */
	private boolean showDetail;
	private String idElement;
	
	/**
	 * Request codes let onActivityResult tell which child screen returned.
	 */
	private int REQUEST_SELECT_BENEFICIARIES = 2;
	private int REQUEST_REQUEST_INVENTORY = 3;
	private int REQUEST_SHOW_INVENTORY = 4;
	
	private boolean allowBeneficiaryContent = false;
	/**
	 * true means the member's own bags are listed; it starts that way until a beneficiary is
	 * picked.
	 */
	private boolean isMemberSelected = true;
	
	protected void init(){
		super.init();
		
		// The base-class layout and progress fields must be set before setupClubInfo and before
		// any progress dialog is shown.
		parentClubLayout = parentLayout;
		mProgressView = mServiceProgressView;
		setupClubInfo();
		
		member = mContext.getMemberInfo(null);
	}
	
	public void refreshList(){
	  getUIBags();
	}
	
	public void showBeneficiary(){

		// null means the beneficiaries were never loaded or the server returned none; the OK
		// button only closes the dialog.
		if(beneficiaries==null){
			
			showMessageOneButton(getString(R.string.no_beneficiaries_found), R.string.dialog_ok, new AlertMessageDialogFragmentListener(){

				@Override
				public void doButtonPositive() {				
					
				}

				@Override
				public void doButtonNegative() {

				}
				
			});
		} else {
			showBeneficiaries();
		}
		
	}
	
	public void getUIBags(){			
		getData();
	}

	/**
	 * Returns without showing progress if there is no activity, member or action set. The config
	 * is fetched first and stays null on failure, so the next call retries it.
	 */
	public void getData() {

		if (getActivity() == null) return;
		if (member == null) return;
		if(actions==null) return;

		showProgressDialog(true);

		try {
			
			if(config==null) {
				config = service.getConfigBag(actions.actionGetConfig);
				
				StoreModuleContext.getInstance().setConfig(config);
			}
			
			String idMember = mContext.getMemberInfo(null).idMember;
						
			// The beneficiary id is passed only when a beneficiary is selected; null asks for the
			// member's own bags.
			if (isMemberSelected)
				mBags = service.getUserBags(actions.actionGetStores, idMember, null);
			else
				mBags = service.getUserBags(actions.actionGetStores, idMember, beneficiarySelected.id);
							
		} catch (IllegalStateException e) {	
			e.printStackTrace();
		} catch (IOException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}

		// Progress is hidden and the list rebuilt even after an error, so the adapter shows
		// whatever mBags holds then.
		showProgressDialog(false);
		
		if (isMemberSelected)
			setInfoData(member.memberName);
		else
			setInfoData(beneficiarySelected.name);
	}
	
	public void setInfoData(String name){
		setupAdapter(name);
	}
	
	public void getBeneficiaries() {
		
		if (getActivity() == null) return;
		if (member == null) return;
		
		showProgressDialog(true);

		try {
			
			String type;
			
			// Module id 160 selects the alternate type string sent to getBeneficiaries; any other
			// id sends the default one.
			if (moduleContext.getIdModuleSelected()==160) type = "talegas2";
			else type = "talegas";
			
			ClubReservationMember data = service.getBeneficiaries(member.idMember, type);
			
			// When the data or its list is missing, beneficiaries stays null, so the next
			// setupAdapter with beneficiaries allowed asks again.
			if(data!=null && (data.beneficiaries != null)) {
				
				beneficiaries = data.beneficiaries;
				
			} else {
				
				showDialogResponse(getString(R.string.server_not_found));
				
			}
			
		} catch (IOException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		
		showProgressDialog(false);	
	}

	public void setupAdapter(String name){
		
		if (getActivity()==null) return;
		
		String textLabelCreateButton="";
		 String textLabelCancelButton="";
		String textLabelInventory="";
		
		// Without a config, the labels stay empty and allowBeneficiaryContent keeps its previous
		// value, which starts as false.
		if (config!=null){
			textLabelCreateButton = config.labelButtonCreateRequestBag;
			textLabelCancelButton = config.labelButtonCancelRequestBag;									
			// Each label is built by Utils.getStringText from a default string resource and the
			// matching config label.
			refreshList.setText(Utils.getStringText(getString(R.string.refresh_list_polls), config.labelRefreshList));		
			showHistory.setText(Utils.getStringText(getString(R.string.show_history), config.labelShowHistory));			
			
			allowBeneficiaryContent = config.isAllowBeneficiariesContent();	
			textBeneficiary.setText(Utils.getStringText(getString(R.string.bags_text_beneficiary), config.labelDescriptionBeneficiaries));		
			beneficiary.setText(name);		
			textLabelInventory = config.labelButtonInventory;
			
			// This makes a blocking service call inside adapter setup, only when the config allows
			// beneficiaries and none are loaded yet.
			if (allowBeneficiaryContent)
				if (beneficiaries==null)
					getBeneficiaries();				
		}
		
		beneficiaryContent.setVisibility(allowBeneficiaryContent ? View.VISIBLE : View.GONE);
		
		// The detail opens only when the id is in the current list. showDetail then turns false so
		// later reloads don't reopen it; otherwise it stays true and the next reload tries again.
		if(showDetail) {
			BagUser bag = findBagById(idElement);
			if(bag!=null) {
				showDetail=false;
				goToDetailBag(bag);
			}
		}
		
		// Final copies so the anonymous holder callbacks can capture them; they are empty strings
		// when no config was loaded.
		final String finalTextLabel = textLabelCreateButton;
		final String finalCancelTextLabel = textLabelCancelButton;
		final String finalShowInventoryTextLabel = textLabelInventory;
		
		// A new adapter is built over the current mBags on every call, replacing the previous one.
		mAdapter = new RecyclerFilterAdapter<BagUser, ClubBagsHolder>(mBags, R.layout.item_bags_cell, ClubBagsHolder.class) {
			@Override
			protected void populateViewHolder(ClubBagsHolder holder, BagUser element, int position) {
				
				holder.setData(colorClub,  element, getActivity(), finalTextLabel, finalCancelTextLabel, finalShowInventoryTextLabel, new ClubBagsHolder.OnItemListener() {

					@Override
					public void onDetailSelected(BagUser element) {															
						goToDetailBag(element);
					}

					@Override
					public void onRequestSelected(BagUser element) {
						Intent mIntent = new Intent(getActivity(), ClubBagRequestActivity_.class);
						// The child activity reads the bag and the beneficiary from moduleContext.
						// Selecting the member clears the beneficiary data so a previous
						// beneficiary does not leak into the request.
						moduleContext.setCopyBagUserSelected(element);
						
						if (!isMemberSelected) {
							moduleContext.setIdBeneficiary(beneficiarySelected.id);
							moduleContext.setBeneficiaryName(beneficiarySelected.name);
						} else moduleContext.cleanBeneficiaryData();
						
						startActivityForResult(mIntent, REQUEST_REQUEST_INVENTORY);
					}

					@Override
					public void onCancelRequest(BagUser element) {
						final BagUser user = element;
											
						String menssage = getString(R.string.sure_cancel_bag);
						
						// With a cancel label, the text becomes sure_action filled with that
						// label, with the requester's name added when the config allows
						// beneficiaries. Html.fromHtml(...).toString() then strips the tags,
						// leaving plain text for the dialog.
						if (finalCancelTextLabel !=null) {
		                	menssage = String.format(getString(R.string.sure_action), finalCancelTextLabel);
		                	
		                	if (Utils.checkShowServiceField(config.allowBeneficiaries)) {
			                	if (!moduleContext.getIsMemberSelected()) menssage = "<br><b>" + getString(R.string.request_in_name_of) + "</b></br><br>" + beneficiarySelected.name + "</br><br>" + menssage + "</br>"; 
			                	else menssage = "<br><b>" + getString(R.string.request_in_name_of) + "</b></br><br>" + member.memberName + "</br><br>" + menssage + "</br>";
		                	}
		                	
		                	Spanned result = Html.fromHtml(menssage);
		                	menssage = result.toString();						
		                }
						
											
						// Only the positive button sends the cancellation; the negative button
						// just closes the dialog.
						if(user!=null)showMessageTwoButton(menssage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {

							@Override
							public void doButtonPositive() {
								setCancelBagRequest(user);
							}

							@Override
							public void doButtonNegative() {

							}

						});

					}

					@Override
					public void onShowInventory(BagUser element) {
						
						Intent mIntent = new Intent(getActivity(), ClubBagInventoryActivity_.class);				
						moduleContext.setCopyBagUserSelected(element);
						
						if (!isMemberSelected) {
							moduleContext.setIdBeneficiary(beneficiarySelected.id);
							moduleContext.setBeneficiaryName(beneficiarySelected.name);
						} else moduleContext.cleanBeneficiaryData();				
						
						startActivityForResult(mIntent, REQUEST_SHOW_INVENTORY);
					}
				});

			}
		};

		// Set the adapter
		newsList.setAdapter(mAdapter);	
		mAdapter.notifyDataSetChanged();			
	}

    private void goToDetailBag(BagUser element) {
        Intent mIntent = new Intent(getActivity(),
                KTClubTextDetailActivity.class);
        mIntent.putExtra("TEXT_PARAM", element.detail);
        mIntent.putExtra("TITLE_PARAM", moduleContext.getTitle());
        startActivity(mIntent);
    }

    /**
     * Linear scan comparing ids with equals; returns the first match, or null when the list is
     * missing or nothing matches.
     */
    private BagUser findBagById(String idElement) {

		if(mBags==null) return null;

		for(BagUser b:mBags) {
			if(b.id.equals(idElement)) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Null options count as empty. Example: {"idElement":"7"} gives arguments showDetail=true and
	 * idElement="7"; a missing or empty id gives showDetail=false and no idElement entry.
	 */
	public static NotUsed_ClubBagsFragment_ newInstance(HashMap<String, Object> options) {

		NotUsed_ClubBagsFragment_ myFragment = new NotUsed_ClubBagsFragment_();

		if (options == null)
			options = new HashMap<String, Object>();

		Bundle args = new Bundle();

		String idNewsParam = (String) options.get("idElement");
		boolean showDetail = !TextUtils.isEmpty(idNewsParam);

		if(showDetail) {
			args.putString("idElement", idNewsParam);
		}

		args.putBoolean("showDetail", showDetail);

		myFragment.setArguments(args);

		return myFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showDetail = getArguments().getBoolean("showDetail");

		if(showDetail) {
			idElement = getArguments().getString("idElement");
		}

		moduleContext = StoreModuleContext.getInstance();
		// actions must be read before getUIBags, since getData returns early while actions or
		// member is still null.
		actions = moduleContext.getStoreAction();	
		getUIBags();			
	}

	public void showHistory(){
		Intent intent = new Intent(getActivity(), ClubBagHistoryActivity_.class);
		startActivity(intent);
	}
	
	/**
	 * Posts the action name, the user id under the key from mContext and the bag id, plus
	 * IDBeneficiario only when a beneficiary is selected.
	 */
	public void setCancelBagRequest(BagUser bag) {
		
		if (member == null) return;
		if(actions==null) return;

		showProgressDialog(true);

		try {
			
			MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
			params.add("action", actions.actionSetCancelBag);
			params.add(mContext.getKeyParamWSUserId(), member.idMember);
			params.add("IDTalega", bag.id);
			
			if (!isMemberSelected) params.add("IDBeneficiario", beneficiarySelected.id);
			
			ClubServerResponse response = service.sendPostAction(getContext(), params);
			
			// Only a successful response shows a message, and its OK button reloads the list; a
			// null or failed status shows nothing.
			if(response!=null && response.status) {
				showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

					@Override
					public void doButtonPositive() {												            
		                getData();
					}

					@Override
					public void doButtonNegative() {

					}
				});	
			}
		
		} catch (IOException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}

		showProgressDialog(false);
		
	}	
	
	public void showBeneficiaries() {
			
		if (member == null) return;
		if ((beneficiaries!=null) && (beneficiaries.size()>0)) {
	
			// Position 0 is the member and position i+1 is beneficiary i. For example,
			// beneficiaries [A, B] give [member, A, B], and onActivityResult maps position 2 back
			// to B.
			String[] valuesBeneficiaries = new String[beneficiaries.size() + 1];
			valuesBeneficiaries[0] = member.memberName;
			
			for (int i=0; i < beneficiaries.size(); i++){					
				valuesBeneficiaries[i+1] = beneficiaries.get(i).name;
			}
			        				
			showIntentList(getActivity(), valuesBeneficiaries, null, REQUEST_SELECT_BENEFICIARIES);
			
		}
		
	}
	
	@Override
	public void showIntentList(Activity activity, String[] values, String idForResult, int codeRequest) {
		// Same as the five-argument form, with the reservation-beneficiaries title filled in.
		showIntentList(activity, values, idForResult, codeRequest, getString(R.string.activity_reservation_beneficiaries) );
	}

	@Override
	public void showIntentList(Activity activity, String[] values, String idForResult, int codeRequest, String title) {
		Intent mIntent = new Intent(activity, ClubResultListActivity.class);		
		mIntent.putExtra("VALUES_PARAM", values);
		mIntent.putExtra("PARAM_ID_FOR_RESULT", idForResult);
		mIntent.putExtra("PARAM_SHOW_TITLE", true);
		mIntent.putExtra("PARAM_TITLE", title);
		startActivityForResult(mIntent, codeRequest);		
	}
	
	@Override   
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
		// Progress is hidden for every result, whatever screen returned.
		showProgressDialog(false);
		
		if (resultCode == Activity.RESULT_OK) {								
			if (requestCode == REQUEST_SELECT_BENEFICIARIES) {
				if (beneficiaries!=null) {
					
					// The returned value is the chosen position in the list built by
					// showBeneficiaries: 0 selects the member and n selects
					// beneficiaries.get(n-1).
					int idSelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
					
					if (idSelected==0){ //member
						isMemberSelected = true;
						moduleContext.setIsMemberSelected(isMemberSelected);
					} else {
						isMemberSelected = false;
						moduleContext.setIsMemberSelected(isMemberSelected);
						beneficiarySelected = beneficiaries.get(idSelected-1);						
					}
					
					refreshList();	
				}
		 	}
		}
						
		// Returning from the request or inventory screens always reloads the list, whatever the
		// result code.
		if ((requestCode == REQUEST_REQUEST_INVENTORY) || (requestCode == REQUEST_SHOW_INVENTORY)) refreshList();									
	}	
	
}
