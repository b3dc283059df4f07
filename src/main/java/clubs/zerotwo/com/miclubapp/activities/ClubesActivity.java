package clubs.zerotwo.com.miclubapp.activities;

import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity;

/**
 * The Java screens' base activity: the club's colours, logo, dialogs and pickers of KTClubesActivity.
 */
public class ClubesActivity extends KTClubesActivity {
}
