package clubs.zerotwo.com.miclubapp.adapters.billings;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of a billing list row (ClubListSectionsBillingAdapter); a view the row's layout lacks
 * stays null.
 */
public class ClubBillingHolder {
    public ViewGroup parentLayout;
    public ImageView imageView;
    public ProgressBar progressBar;
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView title4;
    public TextView tag;
    public Button button1;
    public CheckBox checkBox;
    public ViewGroup parentText;
    public ViewGroup parentTag;
}
