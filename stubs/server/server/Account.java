/*
 * Stand-in for the app's backend: one account of the local replacement server (Backend). The plain
 * fields are what GET v1/user answers (the app's User); the transient ones only the server keeps.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Account {

    static final class Wechat {
        String nickname, birthday, portrait;
    }

    Integer id;
    String number, token, mobile, name, birthday, avatarURL, provinceCode, provinceName, cityCode, cityName;
    Integer level = 1, points = 0, couponCount, verifyState = 1, bizId, bizState;
    String orderNumber;
    Double balance = 0.0;
    boolean hasWalletPassword;
    Wechat wechat;
    List<JsonObject> vehicles = new ArrayList<>(), goodsOrders;

    transient String password, walletPassword, openId, realName, idNumber;
    transient List<JsonObject> coupons = new ArrayList<>(), titles = new ArrayList<>(), addresses = new ArrayList<>(),
            records = new ArrayList<>(), goods = new ArrayList<>(), messages = new ArrayList<>(), invoices = new ArrayList<>();
    transient List<String> feedback = new ArrayList<>();
}
