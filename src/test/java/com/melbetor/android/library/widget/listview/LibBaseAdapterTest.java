package com.melbetor.android.library.widget.listview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.fenralia.pauilibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibBaseAdapterTest {

    @Test
    public void eachRowIsBoundWithItsOwnItemAlsoWhenRecycled() {
        LibBaseAdapter<String> adapter = new LibBaseAdapter<String>(RuntimeEnvironment.getApplication(), R.layout.lib_search_view) {
            public void binding(String data) { ((TextView) id(R.id.search_keyword)).setText(data); }
            public List<String> refreshListDate() { return null; }
            public List<String> atBottomGetMoreDate() { return null; }
        };
        adapter.setItems(Arrays.asList("a", "b", "c"));
        adapter.addItem(null);
        adapter.addItem("d");
        assertEquals(4, adapter.getCount());

        View first = adapter.getView(0, null, null);
        View second = adapter.getView(1, null, null);
        assertEquals(first, adapter.getView(3, first, null));
        assertEquals("d", text(first));
        assertEquals("b", text(second));

        adapter.deleteItem(0);
        assertEquals("b", adapter.getItem(0));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.search_keyword)).getText().toString();
    }
}
