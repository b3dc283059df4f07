package clubs.zerotwo.com.miclubapp.fragments.main;

import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment;

/**
 * The Java module screens' base fragment: the club's colours, logo and dialogs of KTBaseFragment.
 */
public class ClubBaseFragment extends KTBaseFragment {
}
