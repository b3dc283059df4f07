package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;

/**
 * Tap on a row of the raffle screens' sectioned lists (the section headers).
 */
public interface OnItemListener<H> extends RecyclerSectionExpandibleAdapter.OnItemListener<H> {
}
