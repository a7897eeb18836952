/*
 * Inflates the mine layout without a parent and otherwise only forwards lifecycle calls to
 * BaseFragment, adding no behaviour of its own.
 */
package com.fenralia.qdzs.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.common.BaseFragment;
import com.fenralia.qdzs.R;

public class DebugFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing null as the root means no container's layout params are applied to the inflated
        // view.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
