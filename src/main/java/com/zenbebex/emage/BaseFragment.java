/*
 * Serves as the base for fragments hosted by MainActivity. It keeps the host as ma when attached
 * and builds its view from the subclass's onCreateView, which takes no arguments. Once the
 * activity has been created it calls onInit, so subclasses have both the host and their view
 * before initialising.
 */
package com.zenbebex.emage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbebex.emage.activity.main.MainActivity;

public abstract class BaseFragment extends Fragment implements
        View.OnClickListener {

    protected MainActivity ma;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // MainActivity.
        ma = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflater, container and saved state are ignored; subclasses build their views in code.
        return onCreateView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so subclass views exist by the time onInit is called.
        onInit(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract View onCreateView();
    protected abstract void onInit(Bundle savedInstanceState);

}
