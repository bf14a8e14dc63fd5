/*
 * Gas station built on ComDot's map point, adding its oil list, discounts, comments, coupons and
 * banners. The static helpers look in the station's oil array for the entry whose oilId equals the
 * id of the shared AppState.selectedTopMenuItem. getCurOil returns that entry and getCurOilIndex
 * returns its position.
 */
package com.meltavan.rest.model;

import com.zenvira.tlib.rest.model.HbCheckable;
import com.meltavan.AppState;

import java.util.List;

public class GasStation extends ComDot {
    public StationOil[] oil;

    /**
     * Returns null when the station, its oil array or the selected item is missing, or when
     * nothing matches; the first match wins.
     */
    public static StationOil getCurOil(GasStation station) {
        if (station == null || station.oil == null || AppState.selectedTopMenuItem == null) {
            return null;
        }

        for (StationOil oil : station.oil) {
            if (oil.oilId == AppState.selectedTopMenuItem.id.intValue()) {
                return oil;
            }
        }

        return null;
    }

    /**
     * Returns 0 for the same missing inputs and for no match, which is also the result for a match
     * on the first entry; e.g. oilIds [4, 7] give 1 for id 7 and 0 for id 9.
     */
    public static int getCurOilIndex(GasStation station) {
        if (station == null || station.oil == null || AppState.selectedTopMenuItem == null) {
            return 0;
        }

        for (int i = 0; i < station.oil.length; i++) {
            if (station.oil[i].oilId == AppState.selectedTopMenuItem.id.intValue()) {
                return i;
            }
        }

        return 0;
    }

    public String addrFullName;
    public Integer commentCount;
    public Discount[] discounts;
    /**
     * Inside GasStation the name Comment means the nested GasStation.Comment, whose Content holds
     * only text and images.
     */
    public Comment[] comments;
    public String areacode;
    public String stateName;
    public String[] banners;
    public String stationName;
    public Coupon[] coupons;
    public Integer id;
    public String number;

    public static class Discount {
        public String description;
        public String endTime;
        public Integer goodsType;
        public Integer id;
        public String startTime;
        public Integer type;
        public String typeName;
        public Integer userLevel;
        public int[] oilIdList;
    }

    public class StationOil extends HbCheckable {
        public Float level;
        public Integer oilId;
        public Float price;
        public Float origPrice;
        public String unit;
        public BatchDetail[] batchDetail;
        public String oilName;
        public Integer type;
        public String operatorName;
        public Integer id;
        public Boolean qualityAssurance;
    }

    public class Comment {
        public String stationNumber;
        public Integer rating;
        public Content content;
        public String avatarURL;
        public Integer purchaseId;
        public String createdAt;
        public String userName;

        public class Content {
            public String text;
            public Resource[] images;
        }
    }

    public class BatchDetail {
        public String title;
        public List<BatchContentItem> content;

        public class BatchContentItem {
            public Resource image;
            public String description;
        }
    }

    /**
     * Expects oil to be set; e.g. entries {oilId 3, id 10} and {oilId 5, id 11} give 11 for 5 and
     * -1 for 7.
     */
    public int getStationOilIdByOilId(int oilId) {
        for (int i = 0; i < oil.length; i++) {
            if (oil[i].oilId == oilId) {
                return oil[i].id;
            }
        }
        return -1;
    }
}
