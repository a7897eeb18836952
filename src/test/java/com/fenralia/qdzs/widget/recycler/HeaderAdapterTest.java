package com.fenralia.qdzs.widget.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Headers come first with view types from 100000; rows behind them keep their own positions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderAdapterTest {

    @Test
    public void headersShiftTheRowsAndClicksReportTheRowsOwnPosition() {
        final List<Integer> clicked = new ArrayList<>();
        CommonAdapter<String> rows = new CommonAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, 0, new ArrayList<>(Arrays.asList("a", "b"))) {
            @Override
            protected void convert(ViewHolder2 holder, String item, int position) {
                holder.setText(android.R.id.text1, item + position);
            }
        };
        rows.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            public void onItemClick(View view, int position) { clicked.add(position); }
        });
        HeaderAdapter<CommonAdapter<String>> adapter = new HeaderAdapter<>(rows);
        TextView header = new TextView(RuntimeEnvironment.getApplication());
        adapter.addHeaderView(header);
        adapter.setData(new ArrayList<>(Arrays.asList("x", "y", "z")));

        assertEquals(4, adapter.getItemCount());
        assertEquals(100000, adapter.getItemViewType(0));
        assertSame(header, adapter.getViews().get(100000));
        assertSame(header, adapter.getHeaderViews().get(100000));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertSame(header, adapter.onCreateViewHolder(parent, 100000).itemView);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(holder, 2);
        assertEquals("y1", ((TextView) holder.itemView.findViewById(android.R.id.text1)).getText().toString());
        holder.itemView.performClick();
        assertEquals("[1]", clicked.toString());
    }
}
