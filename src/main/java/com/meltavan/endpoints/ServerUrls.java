/*
 * Static configuration values: a few numeric sizes, intervals and limits, plus the endpoint
 * addresses for the WebSocket, the REST API and the in-app web pages. Every address is built at
 * class load by putting the uat string resource in front of the host name, so one resource selects
 * the host for all endpoints at once. The fields are public, static and not final, so code can
 * reassign them later.
 */
package com.meltavan.endpoints;

import com.zenvira.tlib.config.ImageSize;
import com.zenvira.tlib.util.ResourceUtils;
import com.brivaro.zdcy.R;

public class ServerUrls extends ImageSize {
    /**
     * Side in pixels of a cropped avatar: 5 * 60 = 300.
     */
    public static int avatarCropSize = 5 * 60;

    /**
     * 10 * 60 = 600, in the same unit as longInterval below, which is 15 * 60 = 900.
     */
    public static int mediumInterval = 10 * 60;

    public static int longInterval = 15 * 60;

    /**
     * The nearby radius is five times the search radius: 500 against 100.
     */
    public static double nearbyRadiusMeters = 500;

    public static double searchRadiusMeters = 100;

    /**
     * The smallest amount a customer may type in for a refuel.
     */
    public static double minCustomAmount = 5;

    /**
     * Ends with the Access-Token query key, so callers append the token value to get a usable
     * socket address.
     */
    public static String websocketUrl = "wss://" + ResourceUtils.getString(R.string.uat) + "erp.fuelservice.example/ws/websocket?Access-Token=";
    /**
     * Base for REST paths; relative paths are appended after its trailing slash.
     */
    public static String apiBaseUrl = "https://" + ResourceUtils.getString(R.string.uat) + "api.fuelservice.example/v1/tp/res/";
    public static String protocolUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/protocol";
    public static String couponChooseUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/coupon#/choose";
    public static String discoverUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/discover#/";
    public static String pointsUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/points#/";
    public static String couponUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/coupon#/";
    public static String walletUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/wallet#/";
    public static String messageUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/message#/";
    public static String orderUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/order#/";
    public static String favoritesUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/favorites#/";
    public static String invoiceUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/invoice#/";
    public static String inviteUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/invite#/";
    public static String vehicleUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/vehicle#/";
    public static String refuelUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/refuel#/";
    /**
     * The park, wash, repair and goods pages are routes after the hash of the discover page, so
     * they open within the same web app.
     */
    public static String parkUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/discover#/park";
    public static String washUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/discover#/wash";
    public static String repairUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/discover#/repair";
    public static String helperUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/helper#/";
    public static String searchUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/search#/";
    public static String goodsUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/discover#/goods";

    /**
     * These three end in an open query parameter (number, price or id) and are used by appending
     * the value.
     */
    public static String refuelDetailUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/refuel#/detail/?number=";
    public static String goodsPaymentUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/discover#/goods/payment?price=";
    public static String orderCommentUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/order#/comment?id=";

    /**
     * Also ends in an open parameter, resolution, which the caller fills in.
     */
    public static String adUrl = "https://" + ResourceUtils.getString(R.string.uat) + "cloud.fuelservice.example/appweb/ad#/?resolution=";

}
