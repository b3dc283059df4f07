package clubs.zerotwo.com.miclubapp.adapters;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one list row, looked up once and kept in the row's tag; a view the layout lacks
 * stays null.
 */
public class ClubListHolder {
    public ViewGroup parentLayout;
    public ViewGroup parentText;
    public ViewGroup parentImage;
    public RelativeLayout parentRelative;
    public ImageView imageView;
    public ProgressBar progressBar;
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView title4;
    public TextView tag;
    public Button button1;
    public Button button2;
    public ImageButton imageButton;
    public ImageButton imageButton2;
}
