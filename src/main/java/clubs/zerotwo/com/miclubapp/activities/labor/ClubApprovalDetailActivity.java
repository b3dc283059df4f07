/*
 * Shows a labour request passed in the intent and sends the approver's answer to the club's
 * server. onCreate reads the request. init points the base screen at this layout, makes the
 * reject-reasons group follow the approve/reject choice and fills the screen, then loads the
 * reject reasons and fills it again so they appear as options. send() reads the answer from the
 * views into four fields and hands over to setSaveApproval(), which posts them and closes the
 * screen with RESULT_OK on a true status. The photo and file buttons open their URLs in another
 * app.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborRejectType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborRequest;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * An employee's labour request (PARAM_REQUEST) as its approver sees it: who asks, what and when,
 * the photo and the attached file. The approver approves or rejects it (with one of the club's
 * reject reasons), says whether the days are paid, may comment and sends the answer; the screen
 * closes with RESULT_OK once the server has it.
 */
public class ClubApprovalDetailActivity extends ClubesActivity {

    /**
     * Intent extra key; its value must be a Serializable ClubLaborRequest, and with none the
     * screen shows no request.
     */
    public static final String PARAM_REQUEST = "PARAM_REQUEST";

    ViewGroup parentLayout;
    View mServiceProgressView;
    TextView data;
    TextView name;
    TextView docNumber;
    TextView charge;
    WebView body;
    TextView labelToApproved;
    TextView labelrejected;
    ImageView photoImage;
    ProgressBar progressPhoto;
    EditText eComments;
    RadioGroup payDay;
    Button file;
    RadioButton rYes;
    RadioButton rNo;
    RadioGroup responseOptions;
    ViewGroup parentrejected;

    ClubServiceClient service;

    ClubLaborRequest request;
    List<ClubLaborRejectType> rejectTypes;

    // The answer as send() read it from the screen, for setSaveApproval.
    private boolean approved;
    private String idRejectType;
    private String paidDays;
    private String comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the request and the title are read here; the views are filled later, in init().
        request = (ClubLaborRequest) getIntent().getSerializableExtra(PARAM_REQUEST);
        if (request != null)
            setTitle(request.type);
    }//end method

    void init() {
        // The base activity's layout and progress fields are pointed at this screen's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // The reject reasons only matter for a rejection.
        parentrejected.setVisibility(rNo.isChecked() ? View.VISIBLE : View.GONE);
        // Picking reject (rNo) shows the reject reasons and picking anything else hides them, so
        // the group follows each change and not just the first state set above.
        responseOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                parentrejected.setVisibility(checkedId == R.id.rNo ? View.VISIBLE : View.GONE);
            }
        });
        // Fills in the request first; getTypeRejectsLabor then fills it in again with the reasons
        // once they load.
        setInfoPermission();
        getTypeRejectsLabor();
    }//end method

    /**
     * Shows the request and, once loaded, the reject reasons as options.
     */
    public void setInfoPermission() {
        // With no request nothing is shown, and no reasons are added either, since the reason
        // options are built after this check.
        if (request == null)
            return;
        data.setText(request.type + "\n" + request.dates);
        name.setText(request.name);
        docNumber.setText(request.document);
        charge.setText(request.charge);
        // A null description is loaded as an empty HTML page.
        body.loadDataWithBaseURL(null, request.description == null ? "" : request.description, "text/html", "utf-8", null);
        // Without a photo URL, the placeholder is shown and the photo's progress bar is hidden.
        if (!TextUtils.isEmpty(request.photo)) {
            ImageLoader.getInstance().displayImage(request.photo, photoImage, options, new ClubSimpleImageLoadingListener(progressPhoto));
        } else {
            photoImage.setImageResource(R.drawable.thumbail_empty);
            progressPhoto.setVisibility(View.GONE);
        }//end else
        // The file button appears only when the request has a file URL.
        file.setVisibility(TextUtils.isEmpty(request.file) ? View.GONE : View.VISIBLE);

        // Before the reasons load, the method stops here.
        if (rejectTypes == null)
            return;
        // Only RadioButton children are removed, so the group's other children stay and a second
        // call does not add the reasons twice. Walking from the end keeps the unvisited indexes
        // stable: with children label, option, option, indexes 2 and 1 go and 0 stays.
        for (int i = parentrejected.getChildCount() - 1; i >= 0; i--) {
            if (parentrejected.getChildAt(i) instanceof RadioButton)
                parentrejected.removeViewAt(i);
        }//end for
        for (ClubLaborRejectType type : rejectTypes) {
            RadioButton option = new RadioButton(this);
            option.setText(type.name);
            // The reason's id rides in the tag; send() reads it back from the chosen option.
            option.setTag(type.id);
            parentrejected.addView(option);
        }//end for
    }//end method

    public void getTypeRejectsLabor() {
        // On a failed load, rejectTypes keeps its value (null on the first load), and the refill
        // below then adds no reasons.
        showProgressDialog(true);
        try {
            rejectTypes = service.getLaborRejectTypes();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // Called on success and on failure, so a successful load turns the reasons into options.
        setInfoPermission();
    }//end method

    void send() {
        // With no answer picked, the user is asked to choose and nothing is sent.
        if (responseOptions.getCheckedRadioButtonId() == View.NO_ID) {
            showDialogResponse(getString(R.string.approval_choose_answer));
            return;
        }//end if
        // Anything but rYes counts as a rejection.
        approved = rYes.isChecked();
        // Cleared each time, so an approval, or a rejection without loaded reasons, sends an empty
        // reject id.
        idRejectType = "";
        if (!approved) {
            View chosen = parentrejected.findViewById(((RadioGroup) parentrejected).getCheckedRadioButtonId());
            // A reason is required only when reasons were loaded; with none loaded, the rejection
            // goes out with an empty id.
            if (chosen == null && rejectTypes != null && !rejectTypes.isEmpty()) {
                showDialogResponse(getString(R.string.approval_choose_reject_type));
                return;
            }//end if
            if (chosen != null)
                idRejectType = (String) chosen.getTag();
        }//end if
        View paid = payDay.findViewById(payDay.getCheckedRadioButtonId());
        // The first child of payDay means paid: index 0 checked gives S, any other checked child
        // gives N, and nothing checked gives an empty string.
        paidDays = paid == null ? "" : (payDay.indexOfChild(paid) == 0 ? "S" : "N");
        comments = eComments.getText().toString();
        setSaveApproval();
    }//end method

    /**
     * Sends the answer; on success the screen closes with RESULT_OK.
     */
    public void setSaveApproval() {
        showProgressDialog(true);
        try {
            // Aprobado is S or N, IDTipoRechazo may be empty, and Remunerado is S, N or empty, all
            // taken from the fields send() filled, so send() must run first.
            MultiValueMap<String, Object> postParams = new LinkedMultiValueMap<String, Object>();
            postParams.add("action", ClubServicesConstants.SERVER_SAVE_VACATIONS_PERMISSIONS);
            postParams.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            postParams.add("IDSolicitud", request.id);
            postParams.add("Aprobado", approved ? "S" : "N");
            postParams.add("IDTipoRechazo", idRejectType);
            postParams.add("Remunerado", paidDays);
            postParams.add("Comentario", comments);
            ClubServerResponse response = service.sendPostAction(this, postParams);
            // A null response or a false status leaves the screen open and only hides the progress
            // below.
            if (response != null && response.status) {
                showToastMesagge(response.message);
                // The result and finish are posted to the UI thread, and the return skips
                // showProgressDialog(false) while the screen closes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                return;
            }//end if
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }//end method

    void photoParent() {
        // Opens the photo's URL with whatever app handles ACTION_VIEW; a missing request or a
        // blank URL does nothing.
        if (request != null && !TextUtils.isEmpty(request.photo))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.photo)));
    }//end method

    void file() {
        // Same as the photo, for the attached file's URL.
        if (request != null && !TextUtils.isEmpty(request.file))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.file)));
    }//end method
}//end class
