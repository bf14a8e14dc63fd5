/*
 * Lets the user pick a province, then optionally a city and an area, each from a list dialog
 * filled by a network request. loadProvinces, loadCities and loadAreas form a chain: a tap reports
 * the chosen item to the RegionListener and, if the flags allow, passes its code to the next
 * level's request. Each request is bound to the activity's lifecycle, and a failed or unsuccessful
 * reply shows no dialog, ending the chain with no message. The constructor separately reads
 * provinces from the local database into provinces and provinceNames, which the loading methods do
 * not use.
 */
package com.meltavan.helper;

import android.content.DialogInterface;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.resp.PublicListResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.widget.dialog.DialogHelper;
import com.meltavan.db.model.Province;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.NetArea;
import com.meltavan.rest.model.NetCity;
import com.meltavan.rest.model.NetProvince;

import java.util.List;

public class RegionPicker {
  /**
   * Filled once in the constructor from a DBFlow query; provinceNames holds the names at the same
   * indices.
   */
  private List<Province> provinces;
  private CharSequence[] provinceNames;

  public RegionPicker() {
    // The query runs synchronously on the constructing thread, so building a RegionPicker reads
    // the database, and an empty table gives empty arrays.
    provinces = SQLite.select()
        .from(Province.class)
        .queryList();
    provinceNames = new CharSequence[provinces.size()];
    for (int i = 0; i < provinces.size(); i++) {
      provinceNames[i] = provinces.get(i).getName();
    }
  }

  /**
   * withAreas only takes effect when withCities is true, because it is passed on only through
   * loadCities. For example, withCities true and withAreas false shows provinces, then cities, and
   * stops.
   */
  public void loadProvinces(_BaseRxEventActivity activity, boolean withCities, boolean withAreas, RegionListener listener) {
    //网络获取
    ServiceFactory.getRegionApi()
        .getProvinceList()
        .compose(RxLifecycleTransformers.getInstance()
            .bindActivity(activity))
        .subscribe(new ApiSubscriber<PublicListResp<NetProvince>>() {
          @Override
          public void handleResult(boolean success, final PublicListResp<NetProvince> netListResp) {
            LogUtils.logError(RegionPicker.class, "getProvinceList", JsonUtil.GSON.toJson(netListResp));
            if (success && netListResp.isSuccess()) {
              // 网络加载
              List<NetProvince> data = netListResp.getData();
              // Names are copied index for index, so the which passed to the dialog's listener
              // indexes both the names and data.
              CharSequence[] provincNames = new CharSequence[data.size()];
              for (int i = 0; i < data.size(); i++) {
                provincNames[i] = data.get(i).name;
              }
              DialogHelper.showListDialog(activity, "", provincNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // A null listener is allowed: selections are then not reported, but the chain
                  // still moves on to the next level.
                  if (listener != null) {
                    listener.onProvinceSelected(data.get(which));
                  }
                  // 市级
                  if (withCities) {
                    // The province's code is the key for the city request.
                    loadCities(activity, data.get(which).code, withAreas, listener);
                  }
                }
              });
            }
          }
        });
  }

  public void loadCities(_BaseRxEventActivity activity, String provinceCode, boolean withAreas, RegionListener listener) {
    ServiceFactory.getRegionApi()
        .getCityList(provinceCode)
        .compose(RxLifecycleTransformers.getInstance()
            .bindActivity(activity))
        .subscribe(new ApiSubscriber<PublicListResp<NetCity>>() {
          @Override
          public void handleResult(boolean success, final PublicListResp<NetCity> netListResp) {
            LogUtils.logError(RegionPicker.class, "getCityList", JsonUtil.GSON.toJson(netListResp));
            if (success && netListResp.isSuccess()) {
              // 网络加载
              List<NetCity> data = netListResp.getData();
              CharSequence[] cityNames = new CharSequence[data.size()];
              for (int i = 0; i < data.size(); i++) {
                cityNames[i] = data.get(i).name;
              }
              DialogHelper.showListDialog(activity, "", cityNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  if (listener != null) {
                    listener.onCitySelected(data.get(which));
                  }
                  // 区县级
                  if (withAreas) {
                    // In the same way, the city's code fetches its areas.
                    loadAreas(activity, data.get(which).code, listener);
                  }
                }
              });
            }
          }
        });
  }

  public void loadAreas(_BaseRxEventActivity activity, String cityCode, RegionListener listener) {
    ServiceFactory.getRegionApi()
        .getAreaList(cityCode)
        .compose(RxLifecycleTransformers.getInstance()
            .bindActivity(activity))
        .subscribe(new ApiSubscriber<PublicListResp<NetArea>>() {
          @Override
          public void handleResult(boolean success, final PublicListResp<NetArea> netListResp) {
            LogUtils.logError(RegionPicker.class, "getAreaList", JsonUtil.GSON.toJson(netListResp));
            if (success && netListResp.isSuccess()) {
              // 网络加载
              List<NetArea> data = netListResp.getData();
              CharSequence[] areaNames = new CharSequence[data.size()];
              for (int i = 0; i < data.size(); i++) {
                areaNames[i] = data.get(i).name;
              }
              // The last level, where a tap only reports the area.
              DialogHelper.showListDialog(activity, "", areaNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  if (listener != null) {
                    listener.onAreaSelected(data.get(which));
                  }
                }
              });
            }
          }
        });
  }

  /**
   * Callbacks fire in the order province, city, area as the user taps. Which of them fire depends
   * on the withCities and withAreas flags and on each request succeeding.
   */
  public interface RegionListener {
    void onProvinceSelected(NetProvince netProvince);

    void onCitySelected(NetCity netCity);

    void onAreaSelected(NetArea netArea);
  }
}
