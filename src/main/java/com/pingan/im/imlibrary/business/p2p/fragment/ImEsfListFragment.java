/*
 * Dialog listing the second-hand houses held in an IMEsfMsgBean, which newInstance places in its
 * arguments and onCreate reads back. Confirm posts an EventActionBean with the confirm action and
 * the current bean on the default EventBus, then dismisses; cancel only dismisses. The dialog
 * holds no reference to its host, so the result reaches only EventBus subscribers such as
 * ChatPageFragment.onEvent. setHouseMsgBean lets the host reuse one instance for a new list.
 */
package com.pingan.im.imlibrary.business.p2p.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.im.imlibrary.EventBaseBean.EventActionBean;
import com.pingan.im.imlibrary.business.bean.IMEsfMsgBean;
import com.pingan.im.imlibrary.business.p2p.adapter.ImEsfHouseAdapter;
import com.fenralia.im.R;

import org.greenrobot.eventbus.EventBus;

public class ImEsfListFragment extends DialogFragment {
    /**
     * Argument key for the Parcelable house message bean.
     */
    private static final String ARG_PARAM1 = "houseMsgBean";
    private Context mContext;
    private RecyclerView mListRecycleView;
    private TextView mPositiveBtn;
    private TextView mNegativeBtn;

    /**
     * Kept across view recreations; the first view builds it, and later views only swap in the
     * current list.
     */
    ImEsfHouseAdapter adapter;
    private IMEsfMsgBean houseMsgBean;

    /**
     * Public no-argument constructor used when the framework recreates the dialog; data comes
     * through the arguments.
     */
    public ImEsfListFragment() {
    }


    public static ImEsfListFragment newInstance(IMEsfMsgBean param1) {
        ImEsfListFragment fragment = new ImEsfListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments houseMsgBean stays null, and onCreateView then reads its list.
            houseMsgBean = getArguments().getParcelable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_im_esf_list, container, false);
        mListRecycleView = (RecyclerView) view.findViewById(R.id.recycleview_im_esf_list);
        mPositiveBtn = (TextView) view.findViewById(R.id.positive_btn);
        mNegativeBtn = (TextView) view.findViewById(R.id.negative_btn);

        // mContext was set in onAttach, which runs before onCreateView.
        if (adapter == null) {
            adapter = new ImEsfHouseAdapter(mContext, houseMsgBean.getList());
            adapter.setShowBottomLine(true);
        } else {
            adapter.setHouseList(houseMsgBean.getList());
        }
        mListRecycleView.setAdapter(adapter);
        mListRecycleView.setLayoutManager(new LinearLayoutManager(mContext));

        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This action string must equal the one ChatPageFragment.onEvent compares, and the
                // payload is the bean as last set.
                com.pingan.im.imlibrary.EventBaseBean.EventActionBean event = new com.pingan.im.imlibrary.EventBaseBean.EventActionBean("ACTION_SEND_IM_ESF_HOUSE_MESSAGE_CONFIRM");
                event.obj = houseMsgBean;
                EventBus.getDefault().post(event);
                // EventBus delivers to default subscribers on the posting thread, so the host has
                // handled the event before this dismiss.
                dismiss();
            }
        });

        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    public IMEsfMsgBean getHouseMsgBean() {
        return houseMsgBean;
    }

    /**
     * Changes the existing Bundle in place, so the argument key holds the new bean; with no
     * arguments only the field changes.
     */
    public void setHouseMsgBean(IMEsfMsgBean houseMsgBean) {
        // Held in the field and stored in the arguments; onCreate reads it back when the dialog is shown again
        this.houseMsgBean = houseMsgBean;
        if (getArguments() != null) {
            getArguments().putParcelable(ARG_PARAM1,houseMsgBean);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
