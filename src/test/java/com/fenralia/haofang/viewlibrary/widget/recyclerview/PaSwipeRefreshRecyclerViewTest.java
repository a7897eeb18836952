package com.fenralia.haofang.viewlibrary.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.haofang.viewlibrary.widget.recyclerview.abs.PaAbsLoadingLayout;
import com.fenralia.haofang.viewlibrary.widget.recyclerview.abs.PaAbsRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaSwipeRefreshRecyclerViewTest {

    @Test
    public void theListFollowsItsAdapterAndTheLoadMoreSwitch() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PaSwipeRefreshRecyclerView view = new PaSwipeRefreshRecyclerView(activity);
        Rows rows = new Rows(2);
        view.setAdapter(rows);
        RecyclerView list = layOut(view);
        assertEquals(2, list.getChildCount());

        rows.count = 3;
        rows.notifyItemInserted(2);
        layOut(view);
        assertEquals(3, list.getChildCount());

        view.setIsLoadMore(true);
        layOut(view);
        assertEquals("three rows and the footer", 4, list.getChildCount());
    }

    @Test
    public void refreshTurnedOffStaysOffWhenTheListIsScrolledBackToTheTop() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PaSwipeRefreshRecyclerView view = new PaSwipeRefreshRecyclerView(activity);
        view.setAdapter(new Rows(30));
        RecyclerView list = layOut(view);
        view.setRefreshable(false);
        list.scrollBy(0, 200);
        list.scrollBy(0, -200);
        assertFalse(view.isEnabled());
    }

    @Test
    public void aListWithoutFooterScrollsAndAHeaderCanBeBuilt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<View> created = new ArrayList<>();
        final PaAbsLoadingLayout.OnStateChangedListener listener = new PaAbsLoadingLayout.OnStateChangedListener() {
            public void onViewCreated(View contentView) {
                created.add(contentView);
            }

            public void onStartLoading() {
            }

            public void onOffsetChanged(int offset) {
            }

            public void onLoadingMore(boolean isLoadingMore) {
            }
        };
        PaAbsRecyclerView view = new PaAbsRecyclerView(activity) {
            @Override
            protected PaAbsLoadingLayout createHeaderView() {
                return new PaHeadLoadingLayout(context, listener) {
                };
            }
        };
        assertNotNull(created.get(0));
        view.setAdapter(new Rows(30));
        layOut(view).scrollBy(0, 200);
    }

    private static RecyclerView layOut(ViewGroup view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 500);
        RecyclerView list = find(view);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);
        return list;
    }

    private static RecyclerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            RecyclerView inner = child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** count rows of 100 px */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
