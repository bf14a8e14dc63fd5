package com.meltavan.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.widget.dialog.BottomSheetDialogBase;
import com.lanrevel.openmap.AppChecker;
import com.lanrevel.openmap.CoordinateConverter;
import com.lanrevel.openmap.GeoPoint;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开系统地图导航
 */
public class MapNavigator {
  /**
   * 导航的入口
   */
  public static void navigate(final Activity activity, final String dName, final double dLat, final double dLon) {

    BottomSheetDialogBase dialog = new BottomSheetDialogBase(activity);
    // Labels are added in a fixed order, so position 0 is the first installed app of the three.
    // For example, with only the second and third apps present the list holds the Baidu then the
    // Tencent label, and position 1 opens openQqMap. The strings must equal those compared in
    // launchMapApp, or a selection opens nothing.
    final List<String> options = new ArrayList<>();
    if (MapNavigator.isAmapInstalled()) {
      options.add("高德地图");
    }
    if (MapNavigator.isBaiduMapInstalled()) {
      options.add("百度地图");
    }
    // This app is detected by whether some activity resolves its route URI rather than by package
    // name, so canResolveQqMap is called with fixed arguments only for its yes/no answer.
    if (canResolveQqMap(activity, "", 11, 11)) {
      options.add("腾讯地图");
    }

    // 底部弹出框
    if (options.size() == 0) {
      // With an empty list the user only gets a toast, and no dialog is shown.
      AppContext.getInstance().toast("请安装第三方地图");
    } else if (options.size() == 1) {
      // A single app is opened directly, skipping the dialog.
      MapNavigator.launchMapApp(options.get(0), activity, dName, dLat, dLon);
    } else {
      // The first argument is the cancel label. Only onItemSelected acts, and its position is used
      // as an index into options.
      dialog.setData("取消", options, new BottomSheetDialogBase.BottomSheetListener() {
        @Override
        public void onItemSelected(int position) {
          MapNavigator.launchMapApp(options.get(position), activity, dName, dLat, dLon);
        }

        @Override
        public void onConfirm() {

        }

        @Override
        public void onDismiss() {

        }
      });
      dialog.show();
    }
  }

  // 唤起第三方地图
  private static void launchMapApp(String which, Activity activity, String dName, double dLat, double dLon) {
    // Dispatch is by exact string match on the labels built in navigate; a label that matches none
    // of the branches opens nothing.
    if (which.equals("高德地图")) {
      openAmap(activity, dName, dLat, dLon);
    } else if (which.equals("百度地图")) {
      openBaiduMap(activity, dName, dLat, dLon);
    } else if (which.equals("腾讯地图")) {
      openQqMap(activity, dName, dLat, dLon);
    }
  }

  /**
   * @param activity
   * @param title    终点名字
   * @param lat      终点纬度
   * @param lon      终点经度
   */
  private static boolean canResolveQqMap(Activity activity, String title, double lat, double lon) {
    // Builds the same VIEW intent as openQqMap and returns true only if the package manager finds
    // an activity for it; nothing is started here.
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // The title is encoded into the URI.
    intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(title) + "&tocoord=" + lat + "," + lon));
    return intent.resolveActivity(activity.getPackageManager()) != null;
  }

  /**
   * 检测是否安装高德地图客户端
   *
   * @return 已安装高德地图客户端返回true，否则返回false
   */
  private static boolean isAmapInstalled() {
    // Checks by package name through AppChecker, unlike the Tencent check, which resolves an
    // intent instead.
    return AppChecker.isInstalled("com.autonavi.minimap");
  }

  /**
   * 检测是否安装百度地图客户端
   *
   * @return 已安装百度地图客户端返回true，否则返回false
   */
  private static boolean isBaiduMapInstalled() {
    return AppChecker.isInstalled("com.baidu.BaiduMap");
  }


  /**
   * 打开腾讯地图进行导航
   *
   * @param activity
   * @param title    终点名字
   * @param lat      终点纬度
   * @param lon      终点经度
   */
  private static void openQqMap(Activity activity, String title, double lat, double lon) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // tocoord is latitude then longitude, so lat 39.9 and lon 116.4 give tocoord=39.9,116.4. The
    // title is URI-encoded so that spaces or Chinese text survive in the query.
    intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(title) + "&tocoord=" + lat + "," + lon));
    // The resolve check is repeated with the real arguments, so startActivity is only reached when
    // a handler exists.
    if (canResolveQqMap(activity, title, lat, lon)) {
      activity.startActivity(intent);
    } else {
      AppContext.getInstance().toast("您尚未安装腾讯地图");
      Uri marketUrl = Uri.parse("market://details?id=com.tencent.map");
      Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUrl);
      if (marketIntent.resolveActivity(activity.getPackageManager()) != null) {
        activity.startActivity(marketIntent);
      }
    }
  }

  /**
   * 打开高德地图进行导航
   *
   * @param activity
   * @param dName     终点名字
   * @param dLat      终点纬度
   * @param dLon      终点经度
   */
  private static void openAmap(Activity activity, String dName, double dLat, double dLon) {
    if (isAmapInstalled()) {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      // Coordinates go in as plain decimal doubles, for example dlat=39.9, with the destination
      // name encoded.
      intent.setData(Uri.parse("androidamap://route/plan/?dlat=" + dLat + "&dlon=" + dLon + "&dname=" + Uri.encode(dName) + "&dev=0&t=0"));

      activity.startActivity(intent);
    } else {
      AppContext.getInstance().toast("您尚未安装高德地图");

      Uri marketUrl = Uri.parse("market://details?id=com.autonavi.minimap");
      Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUrl);
      if (marketIntent.resolveActivity(activity.getPackageManager()) != null) {
        activity.startActivity(marketIntent);
      }
    }
  }

  /**
   * 打开百度地图进行导航
   *
   * @param activity
   * @param dName    终点名字
   * @param dLat     终点纬度
   * @param dLon     终点经度
   */
  private static void openBaiduMap(Activity activity, String dName, double dLat, double dLon) {
    // 坐标转换
    GeoPoint bd = new GeoPoint(dLon, dLat);
    // The input is GCJ-02, as the map shows it, and is converted to the BD-09 that Baidu Map takes.
    // GeoPoint takes longitude first, then latitude.
    GeoPoint converted = CoordinateConverter.gcj02ToBd09(bd);

    // Checks the same package name as isBaiduMapInstalled, directly through AppChecker.
    if (AppChecker.isInstalled("com.baidu.BaiduMap")) {
      try {
        // The intent: string is parsed into an Intent aimed at the Baidu package with scheme
        // bdapp. latlng takes latitude then longitude from the converted point, and the name is
        // URI-encoded. A malformed string throws URISyntaxException, which is only logged, so the
        // user sees nothing.
        Intent intent = Intent.getIntent("intent://map/direction?" +
            "destination=latlng:" + converted.getLatitude() + "," + converted.getLongitude() + "|name:" + Uri.encode(dName) + //终点
            "&mode=driving" + //导航路线方式
            "&&src=distribution#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        activity.startActivity(intent);
      } catch (URISyntaxException e) {
        Log.e("intent", e.getMessage());
      }
    } else {
      AppContext.getInstance().toast("您尚未安装百度地图");

      Uri marketUrl = Uri.parse("market://details?id=com.baidu.BaiduMap");
      Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUrl);
      if (marketIntent.resolveActivity(activity.getPackageManager()) != null) {
        activity.startActivity(marketIntent);
      }
    }
  }
}
