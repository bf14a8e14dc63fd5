/*
 * Drives a three-level picker inside a panel that is shown only when AppState.step is 20: oil
 * type, then fuelling machine, then gun. loadOilTypes fetches the station's oils. Tapping an oil
 * fetches the idle guns for it and groups them into machines. Tapping a machine fills the gun grid
 * from that machine, and tapping a gun enables the confirm button, which sends a createBiz
 * request. Each select method clears the selection and the data of every level below it, and
 * updateVisibility then sets the lists, empty texts and button from the adapters' data and the
 * three selected fields.
 */
package com.meltavan.ui.panel;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rest.resp.PublicListResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.widget.decoration.SpacingDecoration;
import com.zenvira.tlib.widget.refresh.BaseRecyclerAdapter;
import com.zenvira.tlib.widget.refresh.RefreshRecyclerView;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.Machine;
import com.meltavan.rest.model.OilGun;
import com.meltavan.rest.model.OilItem;
import com.meltavan.rest.model.TopMenuItem;
import com.meltavan.ui.adapter.GunAdapter;
import com.meltavan.ui.adapter.MachineAdapter;
import com.meltavan.ui.adapter.OilTypeAdapter;
import com.brivaro.zdcy.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OilSelectPanel {
    private View view;

    private OilTypeAdapter oilTypeAdapter;

    private MachineAdapter machineAdapter;

    private GunAdapter gunAdapter;

    private RefreshRecyclerView oilTypeList;

    private RefreshRecyclerView machineList;

    private RefreshRecyclerView gunList;

    private TextView oilTypeEmpty;

    private TextView machineEmpty;

    private TextView gunEmpty;

    private View okButton;

    private final _BaseRxEventActivity activity;

    /**
     * Replaced by each successful getOilListOfStation response; positions from the oil grid are
     * looked up in this list.
     */
    private List<OilItem> oilItems;

    /**
     * Rebuilt from scratch on every successful idle-gun response, with one Machine per distinct
     * machNumber; positions from the machine grid index into it.
     */
    private List<Machine> machines;
    /**
     * The current choice at each level; each select method keeps the model's selected flag true
     * only on the object stored here.
     */
    private OilItem selectedOil;
    private Machine selectedMachine;
    private OilGun selectedGun;

    /**
     * Clears the old oil's flag before setting the new one, so at most one oil is flagged. It then
     * cascades: selectMachine(null) also clears the gun, and both lower adapters get null data.
     * Passing null deselects all three levels.
     */
    public void selectOil(OilItem selectedOil) {
        if (this.selectedOil != null) {
            this.selectedOil.selected = false;
        }
        this.selectedOil = selectedOil;
        if (this.selectedOil != null) {
            this.selectedOil.selected = true;
        }
        oilTypeAdapter.notifyDataSetChanged();
        selectMachine(null);
        machineAdapter.setData(null);
    }

    /**
     * Same pattern one level down: any machine change, including picking the same machine again,
     * drops the gun choice and empties the gun adapter.
     */
    public void selectMachine(Machine selectedMachine) {
        if (this.selectedMachine != null) {
            this.selectedMachine.selected = false;
        }
        this.selectedMachine = selectedMachine;
        if (this.selectedMachine != null) {
            this.selectedMachine.selected = true;
        }
        machineAdapter.notifyDataSetChanged();
        selectGun(null);
        gunAdapter.setData(null);
    }

    /**
     * Lowest level, so unlike the other two select methods it clears nothing further.
     */
    public void selectGun(OilGun selectedGun) {
        if (this.selectedGun != null) {
            this.selectedGun.selected = false;
        }
        this.selectedGun = selectedGun;
        if (this.selectedGun != null) {
            this.selectedGun.selected = true;
        }
        gunAdapter.notifyDataSetChanged();
    }

    public OilSelectPanel(_BaseRxEventActivity activity, View view) {
        this.activity = activity;
        this.view = view;

        // Starts hidden until loadOilTypes sees step 20. bindViews must come before
        // updateVisibility, which reads the adapters and views that bindViews creates.
        view.setVisibility(View.GONE);
        bindViews();
        updateVisibility();

    }

    /**
     * Stores the chosen oil as the top menu item when none is selected yet or it differs by id.
     */
    private void saveOilMenuItem() {
        // Ids are compared as unboxed ints rather than as Integer references. Example: oil
        // baseOilId 92 against a stored menu id 95 stores a new item, while 92 against 92 leaves
        // AppState unchanged.
        if (selectedOil != null && (AppState.selectedTopMenuItem == null
                || selectedOil.baseOilId.intValue() != AppState.selectedTopMenuItem.id.intValue())) {
            TopMenuItem item = new TopMenuItem();
            item.id = selectedOil.baseOilId;
            item.name = selectedOil.oilName;
            AppState.selectTopMenuItem(item);
        }
    }

    /**
     * Selecting an oil resets the lower levels and hides the machine and gun lists right away; the
     * idle-gun response then refills the machines.
     */
    private BaseRecyclerAdapter.OnItemClickListener oilClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions that NumberUtils.inRange rejects against the list size are ignored.
            if (!NumberUtils.inRange(position, oilItems.size())) {
                return;
            }

            selectOil(oilItems.get(position));
            machineList.setVisibility(View.GONE);
            gunList.setVisibility(View.GONE);

            // Uses the selectedOil that selectOil has just set. compose ties the subscription to
            // the activity's lifecycle.
            ServiceFactory.getStationApi()
                .getIdleGun(AppState.lastGasStation.number, selectedOil.id)
                .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PublicListResp<OilGun>>() {
                    @Override
                    public void handleResult(boolean success, PublicListResp<OilGun> resp) {
                        LogUtils.logError(OilSelectPanel.class,  "getIdleGun", JsonUtil.toJson(resp));
                        // Both the transport result and the response's own flag must be true;
                        // otherwise the machine list stays empty, with no message, and only the
                        // dialog is hidden.
                        if (success && resp.isSuccess()) {
                            List<OilGun> guns = resp.getData();
                            // group the idle guns by their machine
                            machines = new ArrayList<Machine>();
                            // Linear search per gun, so machines keep the order in which each
                            // machNumber first appears. Example: guns on A, B, A give [A with 2
                            // guns, B with 1].
                            for (int i = 0; i < guns.size(); i ++) {
                                OilGun gun = guns.get(i);
                                boolean added = false;
                                for (Machine machine : machines) {
                                    if (machine.machNumber.equals(gun.machNumber)) {
                                        machine.oilGunList.add(gun);
                                        added = true;
                                        break;
                                    }
                                }
                                if (!added) {
                                    Machine machine = new Machine();
                                    machine.machName = gun.machName;
                                    machine.machNumber = gun.machNumber;
                                    machine.oilGunList.add(gun);
                                    machines.add(machine);
                                }
                            }
                            machineAdapter.setData(machines);
                            updateVisibility();
                        }
                        activity.hideWatingDialog();
                    }
                });
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener machineClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override public void onItemClick(int position) {
            if (!NumberUtils.inRange(position, machines.size())) {
                return;
            }

            // The gun list comes from the Machine built during grouping, so no request is needed
            // at this level.
            selectMachine(machines.get(position));
            // updateVisibility shows the gun list again if the machine has guns.
            gunList.setVisibility(View.GONE);
            gunAdapter.setData(selectedMachine.oilGunList);
            updateVisibility();
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener gunClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override public void onItemClick(int position) {
            // Checked against the same list that was handed to gunAdapter, so positions line up.
            if (!NumberUtils.inRange(position, selectedMachine.oilGunList.size())) {
                return;
            }

            selectGun(selectedMachine.oilGunList.get(position));
            updateVisibility();
        }
    };

    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // updateVisibility already disables the button without a gun; this check also covers
            // calls that reach the listener directly.
            if (!hasSelectedGun()) {
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("oilId", selectedGun.oilId);
            params.put("oilingGunId", selectedGun.id);
            params.put("oilingMachId", selectedGun.deviceId);
            params.put("stationId", AppState.lastGasStation.id);
            LogUtils.logError(OilSelectPanel.class, "createBiz canshu", JsonUtil.toJson(params));

            // The map is serialized to JSON with gson and turned into bytes by TextCodec before it
            // is sent.
            byte[] body = TextCodec.stringToBytes(JsonUtil.gson.toJson(params));
            activity.showWatingDialog2(true);
            ServiceFactory.getBizApi().createBiz(body)
                .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PrivateResp<Object>>() {
                    @Override
                    public void handleResult(boolean success, PrivateResp<Object> resp) {
                        LogUtils.logError(OilSelectPanel.class, "createBiz",  JsonUtil.toJson(resp));
                        // Only on success is event 20026 posted on the EventBus and the oil
                        // recorded as the top menu item; on either outcome the second waiting
                        // dialog is hidden.
                        if (success && resp.isSuccess()) {
                            EventBus.getDefault().post(20026);
                            saveOilMenuItem();
                        }
                        activity.hideWatingDialog2();
                    }
                });
        }

        private boolean hasSelectedGun() {
            return selectedGun != null;
        }
    };

    /**
     * All three lists get the same setup: hidden scrollbar, their own grid from
     * createLayoutManager, the library's dp_1 spacing, and an adapter wired to that level's click
     * listener.
     */
    private void bindViews() {
        oilTypeEmpty = (TextView) view.findViewById(R.id.oilTypeEmpty);
        machineEmpty = (TextView) view.findViewById(R.id.machineEmpty);
        gunEmpty = (TextView) view.findViewById(R.id.gunEmpty);

        oilTypeList = (RefreshRecyclerView) view.findViewById(R.id.oilTypeRv);
        oilTypeList.getRecyclerView().setVerticalScrollBarEnabled(false);

        oilTypeList.setLayoutManager(createLayoutManager());
        oilTypeList.addItemDecoration(new SpacingDecoration(activity, com.zenvira.tlib.R.dimen.dp_1));
        oilTypeAdapter = new OilTypeAdapter(activity);
        oilTypeAdapter.setOnItemClickListener(oilClickListener);
        oilTypeList.setAdapter(oilTypeAdapter);

        machineList = (RefreshRecyclerView) view.findViewById(R.id.machineRv);
        machineList.getRecyclerView().setVerticalScrollBarEnabled(false);

        machineList.setLayoutManager(createLayoutManager());
        machineList.addItemDecoration(new SpacingDecoration(activity, com.zenvira.tlib.R.dimen.dp_1));
        machineAdapter = new MachineAdapter(activity);
        machineAdapter.setOnItemClickListener(machineClickListener);
        machineList.setAdapter(machineAdapter);

        gunList = (RefreshRecyclerView) view.findViewById(R.id.gunRv);
        gunList.getRecyclerView().setVerticalScrollBarEnabled(false);
        gunList.setLayoutManager(createLayoutManager());
        gunList.addItemDecoration(new SpacingDecoration(activity, com.zenvira.tlib.R.dimen.dp_1));
        gunAdapter = new GunAdapter(activity);
        gunAdapter.setOnItemClickListener(gunClickListener);
        gunList.setAdapter(gunAdapter);

        okButton = view.findViewById(R.id.okBtn);
        okButton.setOnClickListener(okClickListener);

    }

    /**
     * The panel is made visible before the request starts, so the empty texts from the constructor
     * show until data arrives.
     */
    public void loadOilTypes() {
        // The panel is shown and oils fetched only at step 20; any other value hides it
        // without a request.
        if (AppState.step == 20) {
            view.setVisibility(View.VISIBLE);
            ServiceFactory.getStationApi()
                .getOilListOfStation(AppState.lastGasStation.number)
                .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PublicListResp<OilItem>>() {
                    @Override
                    public void handleResult(boolean success, PublicListResp<OilItem> resp) {
                        LogUtils.logError(OilSelectPanel.class,  "getOilListOfStation", JsonUtil.toJson(resp));
                        if (success && resp.isSuccess()) {
                            oilItems = resp.getData();
                            oilTypeAdapter.setData(oilItems);
                            updateVisibility();

                            // Restores an earlier choice by simulating a click on the first oil
                            // whose baseOilId matches the stored top menu item. That also starts
                            // the idle-gun request. With no match, nothing is preselected.
                            if (AppState.selectedTopMenuItem != null) {
                                for (int i = 0; i < oilItems.size(); i ++) {
                                    if (oilItems.get(i).baseOilId.intValue() == AppState.selectedTopMenuItem.id.intValue()) {
                                        oilClickListener.onItemClick(i);
                                        break;
                                    }
                                }
                            }
                        } else {
                            // A failed request shows a toast and leaves the previous oil data in
                            // place.
                            AppContext.getInstance().toast("油品获取失败");
                        }
                        activity.hideWatingDialog();
                    }
                });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Protected so a subclass can change it. Each list gets a new 4-column vertical grid, because
     * a RecyclerView cannot share its LayoutManager with another one.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
    }

    /**
     * Recomputes everything from the adapters' data and the selected fields, so calling it again
     * gives the same result.
     */
    private void updateVisibility() {
        if (oilTypeAdapter.getData().size() > 0) {
            oilTypeEmpty.setVisibility(View.GONE);
            oilTypeList.setVisibility(View.VISIBLE);
        } else {
            oilTypeEmpty.setVisibility(View.VISIBLE);
            oilTypeList.setVisibility(View.GONE);
        }

        if (machineAdapter.getData().size() > 0) {
            machineEmpty.setVisibility(View.GONE);
            machineList.setVisibility(View.VISIBLE);
        } else {
            machineEmpty.setVisibility(View.VISIBLE);
            machineList.setVisibility(View.GONE);
        }

        if (gunAdapter.getData().size() > 0) {
            gunEmpty.setVisibility(View.GONE);
            gunList.setVisibility(View.VISIBLE);
        } else {
            gunEmpty.setVisibility(View.VISIBLE);
            gunList.setVisibility(View.GONE);
        }

        // The empty text tells "choose the level above first" apart from "nothing idle". When a
        // choice exists and data is present, the text is left alone because the empty view is
        // hidden anyway.
        if (selectedOil == null) {
            machineEmpty.setText("请选择油品型号");
        } else if (machineAdapter.getData().size() <= 0) {
            machineEmpty.setText("没有空闲的加油机");
        }

        if (selectedMachine == null) {
            gunEmpty.setText("请选择加油机号");
        } else if (gunAdapter.getData().size() <= 0) {
            gunEmpty.setText("没有空闲的油枪");
        }

        // The confirm button is enabled, with its normal background, only while a gun is selected.
        if (selectedGun == null) {
            okButton.setBackgroundResource(R.mipmap.y_sc_bg3_disable);
            okButton.setEnabled(false);
        } else {
            okButton.setBackgroundResource(R.mipmap.y_sc_bg3);
            okButton.setEnabled(true);
        }
    }
}
