/*
 * Exercises RefreshRecyclerView, inflated from the home_step2 layout with OilTypeAdapter. It
 * checks the grid layout and click forwarding, the empty state after the adapter is cleared, and
 * that the more view asks for one page each time it is laid out. Because the view is never
 * attached to a window, each test measures and lays it out by hand at 480 by 800 so that the
 * RecyclerView creates its children.
 */
package com.zenvira.tlib.widget.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivaro.zdcy.R;
import com.meltavan.rest.model.OilItem;
import com.meltavan.ui.adapter.OilTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshRecyclerViewTest {

    @Test
    public void oilGridShowsTheGivenOilsAndPassesAClickOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View step = LayoutInflater.from(activity).inflate(R.layout.home_step2, null);
        RefreshRecyclerView list = step.findViewById(R.id.oilTypeRv);
        // Wired as the refuelling step wires it: four columns, the oil adapter.
        list.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));
        OilTypeAdapter adapter = new OilTypeAdapter(activity);
        final List<Integer> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clicks.add(position);
            }
        });
        list.setAdapter(adapter);
        List<OilItem> oils = new ArrayList<>();
        for (String name : new String[]{"92#", "95#", "98#", "0#", "-10#"}) {
            OilItem oil = new OilItem();
            oil.oilName = name;
            oils.add(oil);
        }
        adapter.setData(oils);
        // Without an exact measure and layout the detached RecyclerView would have no children to
        // count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        RecyclerView grid = list.getRecyclerView();
        assertEquals(View.VISIBLE, grid.getVisibility());
        // All five oils fit in the 800-pixel height, so every item has a child view.
        assertEquals(5, grid.getChildCount());
        View fifth = grid.getChildAt(4);
        assertEquals("-10#", ((TextView) fifth.findViewById(R.id.name)).getText().toString());
        // Four to a row: the fifth oil starts the second row.
        assertEquals(grid.getChildAt(0).getLeft(), fifth.getLeft());
        assertEquals(grid.getChildAt(0).getBottom(), fifth.getTop());

        // Clicking the second child must report position 1 to the listener.
        grid.getChildAt(1).performClick();
        assertEquals(1, (int) clicks.get(0));
    }

    @Test
    public void aListClearedWithNoAdapterShowsEmptyAndStaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshRecyclerView list = LayoutInflater.from(activity).inflate(R.layout.home_step2, null).findViewById(R.id.oilTypeRv);
        OilTypeAdapter adapter = new OilTypeAdapter(activity);
        list.setAdapter(adapter);
        adapter.setData(oils("92#"));
        // A null adapter hides the grid and puts the empty layout in error state 3.
        list.setAdapter(null);
        assertEquals(View.GONE, list.getRecyclerView().getVisibility());
        assertEquals(3, list.getEmptyLayout().getErrorState());
        // A page for the old adapter arriving late leaves the cleared list empty.
        adapter.setData(oils("95#"));
        assertEquals(View.GONE, list.getRecyclerView().getVisibility());
    }

    @Test
    public void theMoreViewAsksOnceForEachPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshRecyclerView list = LayoutInflater.from(activity).inflate(R.layout.home_step2, null).findViewById(R.id.oilTypeRv);
        list.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));
        OilTypeAdapter adapter = new OilTypeAdapter(activity);
        final int[] pages = {0};
        // Wired as a paged list wires it: the more view asks the listener for the next page.
        adapter.setMoreView(com.zenvira.tlib.R.layout.view_footer_more, new OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                pages[0]++;
            }
        });
        list.setAdapter(adapter);
        adapter.setData(oils("92#", "95#"));
        adapter.resumeMore();
        layout(list);
        assertEquals(1, pages[0]);
        // The page arrives; laying out the more view again asks for the one after it.
        adapter.addData(oils("98#"));
        layout(list);
        assertEquals(2, pages[0]);
    }

    private static List<OilItem> oils(String... names) {
        List<OilItem> oils = new ArrayList<>();
        for (String name : names) {
            OilItem oil = new OilItem();
            oil.oilName = name;
            oils.add(oil);
        }
        return oils;
    }

    private static void layout(View list) {
        // A fixed 480 by 800 exact size, so that each call lays out the same grid.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
