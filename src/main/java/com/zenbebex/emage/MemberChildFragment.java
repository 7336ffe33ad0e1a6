/*
 * Wraps each member sub-screen's view in a MemberChildLayout with a grey banner. Tapping anywhere
 * on the banner returns to MemberFragment through the host's backFragment, and setSubTitle sets
 * the banner title.
 */
package com.zenbebex.emage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbebex.emage.fragment.member.MemberFragment;

public abstract class MemberChildFragment extends BaseFragment {
    MemberChildLayout memberChildLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // ma was set in onAttach, which runs before onCreateView, so it holds the host activity
        // here.
        memberChildLayout = new MemberChildLayout(ma);

        memberChildLayout.bannerLayout.setOnClickListener(this);

        // The subclass's view is placed below the banner and fills the rest of the layout.
        memberChildLayout.addView(onCreateView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
            memberChildLayout.bannerLayout, RelativeLayout.BELOW);

        return memberChildLayout;
    }

    /**
     * Subclasses that override onClick must call through to this, or tapping the banner no longer
     * goes back.
     */
    @Override
    public void onClick(View v) {
        if (v == memberChildLayout.bannerLayout) {
            ma.backFragment(MemberFragment.class);

        }

    }

    public void setSubTitle(String title) {
        // Needs onCreateView to have run, since memberChildLayout is null before then.
        memberChildLayout.setTitleText(title);
    }

}
