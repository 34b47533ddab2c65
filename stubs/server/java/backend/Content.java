// Stand-in for the app's backend server: content from data.json (banners, topics, stores, masters, styles, prices, regions) and the HTML pages.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.BackendServer.*;

final class Content {

    /** The first object of arr whose key has this value (compared as text), or null. */
    static JSONObject find(JSONArray arr, String key, String value) {
        for (int i = 0; i < arr.size(); i++) {
            if (value.equals(arr.getJSONObject(i).getString(key))) return arr.getJSONObject(i);
        }
        return null;
    }

    /** A copy of o with only these keys. */
    private static JSONObject pick(JSONObject o, String... keys) {
        JSONObject copy = new JSONObject(true);
        for (String k : keys) copy.put(k, o.get(k));
        return copy;
    }

    static JSONObject banners(Req r) {
        JSONArray list = data.getJSONObject("banners").getJSONArray(r.s("type"));
        return ok().fluentPut("records", list == null ? new JSONArray() : list);
    }

    // ---- hot topics: categories in tab order, topics paged per category

    static JSONObject categories() {
        JSONArray records = new JSONArray();
        for (Object o : data.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            records.add(pick(c, "Id", "Title", "CatImg", "Status").fluentPut("Total", c.getJSONArray("topics").size()));
        }
        return ok().fluentPut("records", records);
    }

    static JSONObject topics(Req r) {
        JSONObject c = find(data.getJSONArray("categories"), "Id", r.s("Catid"));
        List<JSONObject> list = new ArrayList<>();
        if (c != null) {
            for (Object t : c.getJSONArray("topics")) {
                list.add(pick((JSONObject) t, "Id", "Title", "Desc", "Img", "Source", "Clicks").fluentPut("Total", c.getJSONArray("topics").size()));
            }
        }
        return ok().fluentPut("records", paged(list, r));
    }

    private static JSONObject topic(String id) {
        for (Object c : data.getJSONArray("categories")) {
            JSONObject t = find(((JSONObject) c).getJSONArray("topics"), "Id", id);
            if (t != null) return t;
        }
        return null;
    }

    // ---- stores

    private static JSONObject store(JSONObject m) {
        return pick(m, "Id", "Name", "Navdesc", "Navpicid", "Navpicpath", "Address").fluentPut("Readamount", m.getString("Readamount"));
    }

    static JSONObject merchants(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (Object m : data.getJSONArray("merchants")) list.add(store((JSONObject) m));
        return ok().fluentPut("records", paged(list, r));
    }

    static JSONObject merchant(Req r) {
        JSONObject m = find(data.getJSONArray("merchants"), "Id", r.s("Merchantid"));
        return m == null ? err(6, "商家不存在") : ok().fluentPutAll(store(m));
    }

    // ---- masters: ranked by score (TotalScore is the score shown with one decimal)

    static JSONObject creditlist(Req r) {
        List<JSONObject> masters = new ArrayList<>();
        for (Object m : data.getJSONArray("masters")) masters.add((JSONObject) m);
        masters.sort((a, b) -> Double.compare(b.getDoubleValue("OverallScore"), a.getDoubleValue("OverallScore")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : masters) {
            list.add(obj("Masterid", m.getString("Masterid"), "Name", m.get("Name"), "Image", m.get("Headimage"), "Rank", list.size() + 1,
                    "TotalScore", String.format(Locale.ROOT, "%.1f", m.getDoubleValue("OverallScore"))));
        }
        return ok().fluentPut("records", paged(list, r));
    }

    static JSONObject masterInfo(Req r) {
        JSONObject m = find(data.getJSONArray("masters"), "Masterid", r.s("Masterid"));
        return m == null ? err(6, "师傅不存在") : ok().fluentPutAll(pick(m, "Masterid", "Name", "Phone", "Headimage", "Audited", "Paidguarantee",
                "OverallScore", "OrderAmount", "GoodAppearance", "GoodPunctual", "GoodService", "GoodQuality"));
    }

    static JSONObject masterComments(Req r) {
        JSONObject m = find(data.getJSONArray("masters"), "Masterid", r.s("Masterid"));
        return m == null ? err(6, "师傅不存在") : ok().fluentPut("records", paged(m.getJSONArray("comments"), r));
    }

    // ---- decoration styles, activities, repair prices

    static JSONObject styles(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (Object s : data.getJSONArray("styles")) list.add(pick((JSONObject) s, "Id", "Title", "Introduction", "Sampleimg", "Totalbooking"));
        return ok().fluentPut("records", paged(list, r));
    }

    static JSONObject stylePrices(Req r) {
        JSONObject s = find(data.getJSONArray("styles"), "Id", r.s("Id"));
        return s == null ? err(6, "装修风格不存在") : ok().fluentPut("Desc", s.get("Desc")).fluentPut("records", s.getJSONArray("prices"));
    }

    static JSONObject activities() {
        JSONArray records = new JSONArray();
        for (Object a : data.getJSONArray("activities")) records.add(pick((JSONObject) a, "Id", "Firstclasstitle", "Secondclasstitile", "Imgurl"));
        return ok().fluentPut("records", records);
    }

    /** One object per requested type name, each {labourprices, materialprices}. */
    static JSONObject prices(Req r) {
        JSONObject reply = ok();
        for (String type : r.s("Fixtype").split(",")) {
            if (type.isBlank()) continue;
            JSONObject p = data.getJSONObject("prices").getJSONObject(type.trim());
            if (p == null) return err(6, "没有" + type + "的价格");
            reply.put(type.trim(), p);
        }
        return reply;
    }

    /** The sum of Price × count for "id:count,id:count" over all labour and material prices. */
    static int itemsPrice(String items) {
        int sum = 0;
        for (String item : items.split(",")) {
            String[] idCount = item.split(":");
            if (idCount.length != 2 || !idCount[1].trim().matches("\\d+")) continue;
            for (Object p : data.getJSONObject("prices").values()) {
                for (String list : new String[]{"labourprices", "materialprices"}) {
                    JSONObject price = find(((JSONObject) p).getJSONArray(list), "Id", idCount[0].trim());
                    if (price != null) sum += price.getIntValue("Price") * Integer.parseInt(idCount[1].trim());
                }
            }
        }
        return sum;
    }

    // ---- regions: province → city → region, each with an id (bean.ProviceBean: Province, Provinceid)

    static JSONObject provinces() {
        JSONArray records = new JSONArray();
        for (Object p : data.getJSONArray("regions")) records.add(pick((JSONObject) p, "Provinceid", "Province"));
        return ok().fluentPut("records", records);
    }

    static JSONObject cities(Req r) {
        JSONObject p = find(data.getJSONArray("regions"), "Provinceid", r.s("Provinceid"));
        if (p == null) return err(6, "省份不存在");
        JSONArray records = new JSONArray();
        for (Object c : p.getJSONArray("cities")) records.add(pick((JSONObject) c, "Cityid", "City"));
        return ok().fluentPut("records", records);
    }

    static JSONObject regions(Req r) {
        for (Object p : data.getJSONArray("regions")) {
            JSONObject c = find(((JSONObject) p).getJSONArray("cities"), "Cityid", r.s("Cityid"));
            if (c != null) return ok().fluentPut("records", c.getJSONArray("regions"));
        }
        return err(6, "城市不存在");
    }

    /** "广东省深圳市南山区" (or "北京市海淀区") for a region id, or null. */
    static String regionName(int id) {
        for (Object p : data.getJSONArray("regions")) {
            for (Object c : ((JSONObject) p).getJSONArray("cities")) {
                JSONObject region = find(((JSONObject) c).getJSONArray("regions"), "Regionid", String.valueOf(id));
                if (region != null) {
                    String province = ((JSONObject) p).getString("Province"), city = ((JSONObject) c).getString("City");
                    return province + (city.equals(province) ? "" : city) + region.getString("Region");
                }
            }
        }
        return null;
    }

    // ---- HTML pages: the app shows their <title>

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String img(Object path) {
        return "<img style=\"max-width:100%\" src=\"" + IMAGES + esc(path) + "\">";
    }

    private static String p(Object text) {
        return "<p>" + esc(text) + "</p>";
    }

    /** The page at path, or null when there is none. */
    static String page(String path, Req r) {
        JSONObject o;
        switch (path) {
            case "/html/projectsample/index.html":
                o = find(data.getJSONArray("cases"), "Id", r.s("id"));
                return o == null ? null : html(o.getString("Desc"), img(o.get("Img"))
                        + p(o.get("City") + " · " + o.get("Style") + " · " + o.get("HousingLayout") + " · " + o.get("HouseSize")));
            case "/html/hottopic/index.html":
                o = topic(r.s("id"));
                if (o == null) return null;
                o.put("Clicks", o.getIntValue("Clicks") + 1);
                return html(o.getString("Title"), img(o.get("Img")) + p(o.get("Desc")) + p("来源：" + o.get("Source") + "　阅读 " + o.get("Clicks")));
            case "/html/home-activity/index.html":
                o = find(data.getJSONArray("activities"), "Id", r.s("id"));
                return o == null ? null : html(o.getString("Firstclasstitle"), img(o.get("Imgurl")) + p(o.get("Secondclasstitile")) + p(o.get("Content")));
            case "/html/business/index.html":
                o = find(data.getJSONArray("merchants"), "Id", r.s("Merchantid"));
                if (o == null) return null;
                o.put("Readamount", o.getIntValue("Readamount") + 1);
                return html(o.getString("Name"), img(o.get("Navpicpath")) + p(o.get("Navdesc")) + p("地址：" + o.get("Address")));
            case "/html/message":
                o = Users.message(r);
                return o == null ? null : html(o.getString("messagetitle"), o.getString("Message") + p(o.get("CreateTime")));
            case "/v1/web/download":
                o = data.getJSONObject("version");
                return html("e家修", img("static/confimg/client_logo.png") + p("一款基于方便客户维修装修的APP，注册分享即可抢红包哦!")
                        + "<p><a href=\"" + esc(o.get("Download")) + "\">下载 e家修 " + esc(o.get("Version")) + "</a></p>");
            default:
                return null;
        }
    }
}
