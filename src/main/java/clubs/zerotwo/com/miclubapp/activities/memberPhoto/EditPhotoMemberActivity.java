/*
 * Lets the user pick a new profile photo, preview it and post it to the club's server. changePhoto
 * starts the picker, whose result arrives in setCurrentPhotoTakePath and is kept in choosenImage.
 * send checks that an image was chosen and calls setPhoto, which posts it under the member's id.
 */
package clubs.zerotwo.com.miclubapp.activities.memberPhoto;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The profile's photo: the user picks a new photo (camera or gallery), sees it and sends it to the
 * club as the member's (or the employee's) photo.
 */
public class EditPhotoMemberActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    Button changePhoto;
    ProgressBar mServiceProgressView;
    ImageView imageViewPrev;
    ProgressBar progressPhoto;

    ClubServiceClient service;

    ChosenImage choosenImage;

    /**
     * Points the base activity's layout and progress fields at this screen's views.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
    }

    public void changePhoto() {
        takePictureNew(1);
    }

    public void send() {
        // Without a picked image, the user is told to pick one and nothing is posted.
        if (choosenImage == null) {
            showDialogResponse(getString(R.string.photo_member_must_select));
            return;
        }//end if
        setPhoto();
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image) {
        // A null result keeps any earlier choice and preview.
        if (image == null) {
            return;
        }//end if
        choosenImage = image;
        ImageLoader.getInstance().displayImage("file://" + image.getThumbnailPath(), imageViewPrev, options, new ClubSimpleImageLoadingListener(progressPhoto));
    }

    // Runs on a background thread in the generated subclass
    public void setPhoto() {
        ClubMember member = mContext.getMemberInfo(null);
        // Returns before showing progress when there is no member or no image.
        if (member == null || choosenImage == null)
            return;
        showProgressDialog(true);
        try {
            String keyUser = mContext.getKeyParamWSUserId();
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            // The key name picks the action: IDEmpleado posts an employee photo and any other key
            // a user photo; the same key carries the member's id.
            params.add("action", "IDEmpleado".equals(keyUser) ? ClubServicesConstants.SERVER_SAVE_EMPLOYEE_PHOTO : ClubServicesConstants.SERVER_SAVE_USER_PHOTO);
            params.add(keyUser, member.idMember);
            createParamFile(params, choosenImage, "Foto");
            ClubServerResponse response = service.sendPostAction(this, params);
            // Any response, whatever its status, sets RESULT_OK and shows its message; the screen
            // stays open.
            if (response != null) {
                setResult(RESULT_OK);
                showDialogResponse(response.message);
            }//end if
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }
}
