package clubs.zerotwo.com.miclubapp.fragments.main;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;

/**
 * Tap on a row of the fragments' sectioned lists (the section headers).
 */
public interface OnItemListener<H> extends RecyclerSectionExpandibleAdapter.OnItemListener<H> {
}
