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
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        RecyclerView grid = list.getRecyclerView();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(5, grid.getChildCount());
        View fifth = grid.getChildAt(4);
        assertEquals("-10#", ((TextView) fifth.findViewById(R.id.name)).getText().toString());
        // Four to a row: the fifth oil starts the second row.
        assertEquals(grid.getChildAt(0).getLeft(), fifth.getLeft());
        assertEquals(grid.getChildAt(0).getBottom(), fifth.getTop());

        grid.getChildAt(1).performClick();
        assertEquals(1, (int) clicks.get(0));
    }
}
