/*
 * Each request's form body is split into URL-decoded parameters, and answer then picks a reply by
 * path, under the same lock as markPaid and balance. The reply goes out as JSON with status 200.
 * When answer gives null or throws a RuntimeException (as for an unknown user_id or a missing
 * price), the JSON null goes out with status 404 instead. Trade numbers count up from SDK100001 by
 * the number of orders kept. A paid order marks its coupon used (status 1), so usable leaves that
 * coupon out afterwards. stop expects start to have run first.
 */
package com.brarolin.sdk.stub;

import com.brarolin.sdk.bean.YhqPartBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's server, which can't be had here: an HTTP server on this machine that keeps
 * users (platform coins, vouchers in yuan) and their coupons in memory, seeded from JSON, and
 * computes every answer from that state. A coupon is usable at a price when it is unused, unexpired
 * and its threshold is met. PTB and DJQ orders are paid (1) when the balance covers them, else fail
 * (2); ZFB, WX and YL orders stay unpaid (0) until markPaid.
 */
public class SdkServer {
    private static class User {
        long ptb;
        double djq;
        List<YhqPartBean.Item> coupons;
    }

    private static class Order {
        int status;
        YhqPartBean.Item coupon;
    }

    private final Gson mGson = new Gson();
    private final Map<String, User> mUsers;
    private final Map<String, Order> mOrders = new HashMap<>();
    /** "event value" of each report received. */
    public final List<String> mReports = new CopyOnWriteArrayList<>();
    private HttpServer mServer;

    public SdkServer(Reader seed) {
        mUsers = mGson.fromJson(seed, new TypeToken<Map<String, User>>() {}.getType());
    }

    /** Serves on a free port of 127.0.0.1 and returns the address that SdkManager.init takes. */
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** As the payment app's notice would: the ZFB, WX or YL order is paid. */
    public synchronized void markPaid(String tradeNo) {
        pay(mOrders.get(tradeNo));
    }

    public synchronized String balance(String userId) {
        return mUsers.get(userId).ptb + " " + String.format("%.2f", mUsers.get(userId).djq);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), params);
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] body = mGson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private synchronized Object answer(String path, Map<String, String> p) {
        if (path.equals("/report")) {
            mReports.add(p.get("event") + " " + p.get("value"));
            return new HashMap<>();
        }
        User user = mUsers.get(p.get("user_id"));
        if (user == null) {
            return null;
        }
        Map<String, Object> answer = new HashMap<>();
        switch (path) {
            case "/ptbDjq":
                answer.put("ptb", String.valueOf(user.ptb));
                answer.put("djq", String.format("%.2f", user.djq));
                return answer;
            case "/yhqList":
                answer.put("list", usable(user, Double.parseDouble(p.get("price"))));
                return answer;
            case "/defaultDjq":
                YhqPartBean.Item best = null;
                for (YhqPartBean.Item c : usable(user, Double.parseDouble(p.get("price")))) {
                    if (best == null || c.getMoney() > best.getMoney()) {
                        best = c;
                    }
                }
                if (best != null) {
                    answer.put("id", best.getId());
                    answer.put("money", String.format("%.2f", best.getMoney()));
                }
                return answer;
            case "/orderStatus":
                Order order = mOrders.get(p.get("trade_no"));
                if (order != null) {
                    answer.put("status", order.status);
                }
                return order == null ? null : answer;
            case "/xiaDan":
                return xiaDan(user, p);
            default:
                return null;
        }
    }

    private Map<String, Object> xiaDan(User user, Map<String, String> p) {
        String way = p.get("pay_way");
        double price = Double.parseDouble(p.get("money"));
        Order order = new Order();
        String yhqId = p.get("yhq_id");
        if (!yhqId.isEmpty() && !way.equals("djq")) {
            for (YhqPartBean.Item c : usable(user, price)) {
                if (c.getId().equals(yhqId)) {
                    order.coupon = c;
                }
            }
            if (order.coupon == null) {
                return null;
            }
        }
        double due = Math.max(0, price - (order.coupon == null ? 0 : order.coupon.getMoney()));
        String tradeNo = "SDK" + (100001 + mOrders.size());
        Map<String, Object> answer = new HashMap<>();
        answer.put("tradeNo", tradeNo);
        if (way.equals("ptb")) {
            long coins = Math.round(10 * due);
            if (user.ptb >= coins) {
                user.ptb -= coins;
                pay(order);
            } else {
                order.status = 2;
            }
        } else if (way.equals("djq")) {
            if (user.djq >= price) {
                user.djq -= price;
                pay(order);
            } else {
                order.status = 2;
            }
        } else {
            String key = way.equals("zfb") ? "aliPay" : way.equals("wx") ? "weChatPay" : way.equals("yl") ? "unionPay" : null;
            if (key == null) {
                return null;
            }
            answer.put(key, "trade_no=" + tradeNo + "&pay_way=" + way + "&money=" + String.format("%.2f", due));
        }
        mOrders.put(tradeNo, order);
        return answer;
    }

    private void pay(Order order) {
        order.status = 1;
        if (order.coupon != null) {
            order.coupon.setStatus(1);
        }
    }

    private static List<YhqPartBean.Item> usable(User user, double price) {
        List<YhqPartBean.Item> list = new ArrayList<>();
        for (YhqPartBean.Item c : user.coupons) {
            if (c.getStatus() == 0 && c.getExpire_time() > System.currentTimeMillis() / 1000
                    && (c.getSatisfy_type() != 1 || c.getSatisfy() <= price)) {
                list.add(c);
            }
        }
        return list;
    }
}
