/*
 * Part of the backend stand-in (see Backend): the catalogue. Menus, home page cards, column
 * contents, live channels, search, video details, the daily programme guide, the red-packet event,
 * the privilege list, the Weex page bundles, and the images that the data's URLs name (a solid
 * colour PNG made here, no art fetched). Every answer is computed from the data files in
 * stubs/backend/catalogue and the request's own fields (column, page, keyword, tag, cid, date).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

class CatalogueApi implements Backend.Api {

    /** The Weex pages the app renders from the backend (AppConfig.BASE_URL + name). */
    private static final List<String> WEEX_PAGES = Arrays.asList("search.js", "result.js");

    /** A column of the menu data, with the style of the menu that holds it. */
    private static class Col {
        String id;
        String name;
        String style;
        String menuStyle;
        JsonArray subjects;
    }

    private final Backend backend;
    /** Prize ids confirmed through confirmPrize, by mobile + "/" + event id. */
    private final Map<String, Set<String>> claimed = new ConcurrentHashMap<>();

    CatalogueApi(Backend backend) {
        this.backend = backend;
    }

    @Override
    public String answer(String path, Map<String, String> params, HttpExchange exchange) throws Exception {
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return image(path, exchange);
        }
        if (path.startsWith("/service/program/") && path.endsWith("program.txt")) {
            return programmes(path.substring("/service/program/".length(), path.length() - "program.txt".length()));
        }
        if (path.equals("/service/chargelogo/privilege.txt")) {
            return data("promotion.json").get("privileges").toString();
        }
        if (path.startsWith("/weex/") && WEEX_PAGES.contains(path.substring("/weex/".length()))) {
            return bundle(path.substring("/weex/".length()));
        }
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "queryMenus":
                return menus();
            case "queryHomePage":
                return homePage();
            case "queryMoreCard":
                return moreCards(params);
            case "queryUser_id":
                return userId(params);
            case "queryColumnContent":
                return columnContent(params);
            case "queryTopicContent":
                return topicContent(params);
            case "initIndex":
                return data("menus.json").get("todayNotice").toString();
            case "queryTVColumnContent":
                return liveColumns();
            case "queryTVContent":
                return tvContent(params);
            case "channelList":
                return channelList(params);
            case "queryHotLive":
                return hotLive();
            case "searchVideoByKeyword":
                return search(params);
            case "searchVideo":
                return tagSearch(params);
            case "queryVideoPage":
                return videoPage(params);
            case "queryEvent":
                return events(params);
            case "confirmPrize":
                return confirmPrize(params);
            case "queryPersonalOptions":
                return personalOptions();
            default:
                return null;
        }
    }

    // ----------------- menus and home page -----------------

    /** The menu list (AllMenusData): menus with their columns and logos. */
    private String menus() throws IOException {
        JsonObject file = data("menus.json");
        JsonArray menus = file.getAsJsonArray("menus");
        for (JsonElement m : menus) {
            JsonObject menu = m.getAsJsonObject();
            String id = menu.get("menu_id").getAsString();
            menu.addProperty("menuLogo", file.get("menuLogo").getAsString().replace("{id}", id));
            for (JsonElement c : menu.getAsJsonArray("columns")) {
                JsonObject column = c.getAsJsonObject();
                column.remove("subjects");
                for (int n = 1; n <= 6; n++) {
                    column.addProperty("logo" + n, file.get("columnLogo").getAsString()
                            .replace("{id}", column.get("column_id").getAsString()).replace("{n}", String.valueOf(n)));
                }
            }
        }
        JsonObject answer = ok();
        answer.addProperty("count", menus.size());
        answer.add("menus", menus);
        return answer.toString();
    }

    /** Home page cards (RecommendV3Data): each card's first recommend_size videos. */
    private String homePage() throws IOException {
        JsonArray cards = new JsonArray();
        List<JsonObject> videos = videos();
        for (JsonElement c : data("home.json").getAsJsonArray("homePage")) {
            JsonObject card = c.getAsJsonObject();
            List<JsonObject> source = cardVideos(card, videos);
            int size = card.get("recommend_size").getAsInt();
            card.add("contents", items(source.subList(0, Math.min(size, source.size())), null));
            card.remove("columns");
            cards.add(card);
        }
        JsonObject answer = ok();
        answer.add("recomends", cards);
        return answer.toString();
    }

    /** "Next batch" of a card (RecommendV3ExchangeData): items start..end (1-based), wrapping round. */
    private String moreCards(Map<String, String> params) throws IOException {
        JsonObject card = null;
        for (JsonElement c : data("home.json").getAsJsonArray("homePage")) {
            if (c.getAsJsonObject().get("recommend_id").getAsString().equals(params.get("recommend_id"))) {
                card = c.getAsJsonObject();
            }
        }
        if (card == null) {
            return Backend.status("1", "没有该推荐位");
        }
        List<JsonObject> source = cardVideos(card, videos());
        int start = number(params.get("start"), 1);
        int end = number(params.get("end"), start);
        List<JsonObject> batch = new ArrayList<>();
        for (int i = start; i <= end && !source.isEmpty() && batch.size() < source.size(); i++) {
            batch.add(source.get(Math.floorMod(i - 1, source.size())));
        }
        JsonObject answer = ok();
        answer.add("contents", items(batch, null));
        return answer.toString();
    }

    private String userId(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        if (mobile.isEmpty()) {
            return Backend.status("1", "缺少手机号");
        }
        JsonObject answer = ok();
        answer.addProperty("userId", "u" + mobile);
        return answer.toString();
    }

    // ----------------- columns -----------------

    /**
     * A column's videos, page by page. The answer's shape follows the column: a sport subject
     * column ("12|40|20", "30") answers SportSubjectData, a column of the hot menu (menu_style 2)
     * HotVideoData, any other column TVVideoDatas.
     */
    private String columnContent(Map<String, String> params) throws IOException {
        Col column = columns().get(params.getOrDefault("column_id", ""));
        if (column == null) {
            return Backend.status("1", "没有该栏目");
        }
        int page = number(params.get("page"), 1);
        int size = number(params.get("size"), 10);
        List<JsonObject> all = videos();
        List<JsonObject> videos = inColumn(column.id, all);
        JsonObject answer = ok();
        if (column.style.startsWith("12|40|20") || column.style.equals("30")) {
            JsonArray subjects = new JsonArray();
            JsonArray subjectList = column.subjects;
            if (subjectList == null) {
                subjectList = new JsonArray();
                JsonObject self = new JsonObject();
                self.addProperty("columnId", column.id);
                self.addProperty("columnName", column.name);
                subjectList.add(self);
            }
            for (JsonElement s : subjectList) {
                JsonObject subject = s.getAsJsonObject().deepCopy();
                List<JsonObject> subjectVideos = notLive(inColumn(subject.get("columnId").getAsString(), all));
                List<JsonObject> shown = page(subjectVideos, page, size);
                JsonObject pageItems = new JsonObject();
                pageItems.addProperty("total", String.valueOf(subjectVideos.size()));
                pageItems.addProperty("currentTotal", String.valueOf(shown.size()));
                pageItems.add("datas", items(shown, subject.get("columnId").getAsString()));
                subject.add("videos", pageItems);
                subjects.add(subject);
            }
            JsonObject content = new JsonObject();
            content.add("datas", subjects);
            content.add("top", items(live(videos), column.id));
            answer.add("content", content);
        } else if ("2".equals(column.menuStyle)) {
            List<JsonObject> top = new ArrayList<>(videos);
            top.sort((a, b) -> b.get("watchs").getAsInt() - a.get("watchs").getAsInt());
            JsonObject content = new JsonObject();
            content.add("top", items(top.subList(0, Math.min(5, top.size())), column.id));
            content.add("videos", items(page(videos, page, size), column.id));
            answer.addProperty("total", videos.size());
            answer.add("content", content);
        } else {
            answer.addProperty("total", videos.size());
            answer.add("content", items(page(videos, page, size), column.id));
        }
        return answer.toString();
    }

    /** One page of a (sub-)column's videos (LoadOtherSubjectItemData / SportMoreVideoData). */
    private String topicContent(Map<String, String> params) throws IOException {
        String columnId = params.getOrDefault("columnid", "");
        List<JsonObject> videos = notLive(inColumn(columnId, videos()));
        JsonObject answer = ok();
        answer.addProperty("total", videos.size());
        answer.add("datas", items(page(videos, number(params.get("pageIndex"), 1), number(params.get("size"), 6)), columnId));
        return answer.toString();
    }

    // ----------------- live channels -----------------

    /** The live columns of the TV menus with their channels (LiveColumnData). */
    private String liveColumns() throws IOException {
        List<JsonObject> videos = videos();
        JsonArray list = new JsonArray();
        for (Col column : columns().values()) {
            List<JsonObject> channels = live(inColumn(column.id, videos));
            if ("3".equals(column.menuStyle) && !channels.isEmpty()) {
                JsonObject info = new JsonObject();
                info.addProperty("columnId", column.id);
                info.addProperty("columnName", column.name);
                info.addProperty("total", channels.size());
                info.add("contents", items(channels, column.id));
                list.add(info);
            }
        }
        JsonObject answer = ok();
        answer.add("columns", list);
        return answer.toString();
    }

    /**
     * TV recommend subjects: without subject_id every subject with its first six channels
     * (TVRecommendChannelData); with it, count channels of that subject from startIndex (1-based,
     * TVRecommendChannelRefreshData).
     */
    private String tvContent(Map<String, String> params) throws IOException {
        Map<String, JsonObject> byCid = byCid(videos());
        String subjectId = params.get("subject_id");
        JsonArray data = new JsonArray();
        for (JsonElement s : data("home.json").getAsJsonArray("tvSubjects")) {
            JsonObject subject = s.getAsJsonObject();
            List<JsonObject> channels = new ArrayList<>();
            for (JsonElement cid : subject.getAsJsonArray("channels")) {
                channels.add(byCid.get(cid.getAsString()));
            }
            if (subjectId == null) {
                JsonObject item = new JsonObject();
                item.addProperty("subjectId", subject.get("subjectId").getAsString());
                item.add("content", tvChannels(channels.subList(0, Math.min(6, channels.size()))));
                data.add(item);
            } else if (subjectId.equals(subject.get("subjectId").getAsString())) {
                int from = Math.max(0, number(params.get("startIndex"), 1) - 1);
                int to = Math.min(channels.size(), from + number(params.get("count"), 6));
                JsonObject answer = ok();
                answer.add("data", tvChannels(channels.subList(Math.min(from, to), to)));
                return answer.toString();
            }
        }
        if (subjectId != null) {
            return Backend.status("1", "没有该专题");
        }
        JsonObject answer = ok();
        answer.add("data", data);
        return answer.toString();
    }

    private static JsonArray tvChannels(List<JsonObject> channels) {
        JsonArray out = new JsonArray();
        for (JsonObject channel : channels) {
            JsonObject item = new JsonObject();
            item.addProperty("cid", channel.get("cid").getAsString());
            item.addProperty("videoName", channel.get("name").getAsString());
            item.addProperty("description", channel.get("description").getAsString());
            item.addProperty("screenShotUrl", channel.get("screenShotUrl").getAsString());
            out.add(item);
        }
        return out;
    }

    /**
     * Live channels by source type (SopcastChannelResponse): type "1" in the "south" shape, "0"
     * in the "zhujiang" shape, any other type in the "huawei" shape; each with its programme now.
     */
    private String channelList(Map<String, String> params) throws Exception {
        String type = params.getOrDefault("type", "2");
        JsonArray list = new JsonArray();
        JsonObject file = data("home.json");
        long now = System.currentTimeMillis();
        for (JsonObject channel : live(videos())) {
            String[] onNow = onAir(channel, file, now);
            JsonObject item = new JsonObject();
            String cid = channel.get("cid").getAsString();
            String name = channel.get("name").getAsString();
            String logo = channel.get("logo").getAsString();
            String shot = channel.get("screenShotUrl").getAsString();
            String url = text(channel, "videoUrl");
            if ("1".equals(type)) {
                item.addProperty("channelId", cid);
                item.addProperty("channelName", name);
                item.addProperty("channelLogo", logo);
                item.addProperty("screenshotUrl", shot);
                item.addProperty("programPlaying", onNow[0]);
                item.addProperty("programNext", onNow[1]);
                item.addProperty("cResUrl", url);
                item.addProperty("hResUrl", url);
            } else if ("0".equals(type)) {
                item.addProperty("id", cid);
                item.addProperty("name", name);
                item.addProperty("imageLink", logo);
                item.addProperty("posterLink", shot);
                item.addProperty("playLink", url);
                item.addProperty("programName", onNow[0]);
                item.addProperty("tid", channel.get("tid").getAsString());
            } else {
                item.addProperty("channelId", cid);
                item.addProperty("channelName", name);
                item.addProperty("channelLogo", logo);
                item.addProperty("logoUrl", logo);
                item.addProperty("screenShotUrl", shot);
                item.addProperty("videoUrl", url);
                item.addProperty("tid", channel.get("tid").getAsString());
                item.addProperty("current", onNow[0]);
            }
            item.addProperty("watchPersonNum", channel.get("watchs").getAsInt());
            list.add(item);
        }
        JsonObject datas = new JsonObject();
        datas.add("1".equals(type) ? "south" : "0".equals(type) ? "zhujiang" : "huawei", list);
        JsonObject answer = ok();
        answer.add("datas", datas);
        return answer.toString();
    }

    /** The live channels, most watched first (PlayerRecommendData). */
    private String hotLive() throws IOException {
        List<JsonObject> channels = live(videos());
        channels.sort((a, b) -> b.get("watchs").getAsInt() - a.get("watchs").getAsInt());
        JsonObject answer = ok();
        answer.add("contents", items(channels, null));
        return answer.toString();
    }

    // ----------------- search and details -----------------

    /** Videos whose name, description, tags, sort, actors or director hold the keywords (SearchResultDatas). */
    private String search(Map<String, String> params) throws IOException {
        String keywords = params.getOrDefault("keywords", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : videos()) {
            for (String field : new String[]{"name", "description", "tags", "sort", "actor", "director"}) {
                if (!keywords.isEmpty() && video.has(field) && video.get(field).getAsString().toLowerCase(Locale.ROOT).contains(keywords)) {
                    found.add(video);
                    break;
                }
            }
        }
        JsonObject answer = ok();
        answer.add("searchResultItems", items(found, null));
        return answer.toString();
    }

    /** Videos carrying the tag, within the menu's columns when menu_id names a menu (TagVideoData). */
    private String tagSearch(Map<String, String> params) throws IOException {
        String tag = params.getOrDefault("keyword", "").trim();
        String menuId = params.getOrDefault("menu_id", "");
        List<String> menuColumns = new ArrayList<>();
        for (JsonElement m : data("menus.json").getAsJsonArray("menus")) {
            if (m.getAsJsonObject().get("menu_id").getAsString().equals(menuId)) {
                for (JsonElement c : m.getAsJsonObject().getAsJsonArray("columns")) {
                    menuColumns.add(c.getAsJsonObject().get("column_id").getAsString());
                    if (c.getAsJsonObject().has("subjects")) {
                        for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subjects")) {
                            menuColumns.add(s.getAsJsonObject().get("columnId").getAsString());
                        }
                    }
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : videos()) {
            boolean inMenu = menuColumns.isEmpty();
            for (JsonElement c : video.getAsJsonArray("columns")) {
                inMenu |= menuColumns.contains(c.getAsString());
            }
            if (inMenu && !tag.isEmpty() && Arrays.asList(video.get("tags").getAsString().split(" ")).contains(tag)) {
                found.add(video);
            }
        }
        JsonObject answer = ok();
        answer.addProperty("total", found.size());
        answer.add("content", items(found, null));
        return answer.toString();
    }

    /**
     * A video's details by cid (VideoDetailsData): its fields, its episodes (one entry for a
     * single film) and up to six other videos of its first column as recommendations.
     */
    private String videoPage(Map<String, String> params) throws IOException {
        List<JsonObject> videos = videos();
        JsonObject video = byCid(videos).get(params.getOrDefault("cid", ""));
        if (video == null) {
            return Backend.status("1", "节目不存在");
        }
        String cid = video.get("cid").getAsString();
        JsonObject details = item(video, null);
        JsonArray episodes = new JsonArray();
        int count = video.has("episodes") ? video.get("episodes").getAsInt() : 1;
        for (int order = 1; order <= count; order++) {
            String episodeCid = video.has("episodes") ? cid + "_" + order : cid;
            JsonObject episode = new JsonObject();
            episode.addProperty("cid", episodeCid);
            episode.addProperty("superCid", video.has("episodes") ? cid : "");
            episode.addProperty("name", video.has("episodes") ? video.get("name").getAsString() + " 第" + order + "集" : video.get("name").getAsString());
            episode.addProperty("order", order);
            episode.addProperty("position", order - 1);
            episode.addProperty("ishuaxu", "0");
            episode.addProperty("picture", video.get("screenShotUrl").getAsString());
            episode.addProperty("onlineTime", video.get("onlinetime").getAsString());
            episode.addProperty("cpCode", text(video, "cpCode"));
            episodes.add(episode);
        }
        details.add("videoContent", episodes);
        List<JsonObject> related = new ArrayList<>();
        String columnId = video.getAsJsonArray("columns").get(0).getAsString();
        for (JsonObject other : inColumn(columnId, videos)) {
            if (!other.get("cid").getAsString().equals(cid) && related.size() < 6) {
                related.add(other);
            }
        }
        JsonObject recommend = new JsonObject();
        recommend.addProperty("order", 1);
        recommend.addProperty("recommend_id", "related" + cid);
        recommend.addProperty("recommend_name", "相关推荐");
        recommend.add("recommend_content", items(related, columnId));
        JsonArray recommends = new JsonArray();
        recommends.add(recommend);
        JsonObject answer = ok();
        answer.add("videoData", details);
        answer.add("recomends", recommends);
        return answer.toString();
    }

    // ----------------- programme guide -----------------

    /**
     * The programme file of one day (yyyyMMdd): a JSON array of LiveChannelProgramInfo, one per
     * channel with its programmes from 00:00 to 24:00. Only days within programmeDays of today
     * have a guide.
     */
    private String programmes(String day) throws Exception {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        dayFormat.setLenient(false);
        Date date;
        try {
            date = dayFormat.parse(day);
        } catch (java.text.ParseException e) {
            return null;
        }
        JsonObject file = data("home.json");
        Calendar today = Calendar.getInstance();
        today.setTime(dayFormat.parse(dayFormat.format(new Date())));
        long offset = Math.round((date.getTime() - today.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
        if (Math.abs(offset) > file.get("programmeDays").getAsInt()) {
            return null;
        }
        JsonArray guide = new JsonArray();
        for (JsonObject channel : live(videos())) {
            JsonObject info = new JsonObject();
            info.addProperty("id", channel.get("cid").getAsString());
            info.addProperty("name", channel.get("name").getAsString());
            info.addProperty("logo", channel.get("logo").getAsString());
            info.addProperty("attributionTime", day);
            info.add("liveChannelPrograms", schedule(channel, file, date));
            guide.add(info);
        }
        return guide.toString();
    }

    /**
     * One channel's programmes of the day starting at date: its programme names in turn, with the
     * slot lengths of programmeMinutes, both rotated by the day and the channel so days differ.
     */
    private static JsonArray schedule(JsonObject channel, JsonObject file, Date date) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmm");
        JsonArray names = channel.getAsJsonArray("programmes");
        JsonArray minutes = file.getAsJsonArray("programmeMinutes");
        String cid = channel.get("cid").getAsString();
        int turn = (int) (TimeUnit.MILLISECONDS.toDays(date.getTime() + Calendar.getInstance().getTimeZone().getOffset(date.getTime()))
                + cid.hashCode());
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        Calendar dayEnd = (Calendar) start.clone();
        dayEnd.add(Calendar.DATE, 1);
        // Each day closes with a one-minute programme at 23:59, so a later programme is on the
        // guide until then.
        Calendar lastStart = (Calendar) dayEnd.clone();
        lastStart.add(Calendar.MINUTE, -1);
        JsonArray programmes = new JsonArray();
        for (int i = turn; start.before(dayEnd); i++) {
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.MINUTE, minutes.get(Math.floorMod(i, minutes.size())).getAsInt());
            if (start.before(lastStart) && end.after(lastStart)) {
                end = lastStart;
            } else if (end.after(dayEnd)) {
                end = dayEnd;
            }
            JsonObject programme = new JsonObject();
            programme.addProperty("cid", cid + "_" + stamp.format(start.getTime()));
            programme.addProperty("name", names.get(Math.floorMod(i, names.size())).getAsString());
            programme.addProperty("start", time.format(start.getTime()));
            programme.addProperty("end", time.format(end.getTime()));
            for (String field : new String[]{"tid", "playType", "idflag", "contentType", "businessType"}) {
                programme.add(field, channel.get(field));
            }
            programmes.add(programme);
            start = end;
        }
        return programmes;
    }

    /** The names of the programme on air at time now and of the next one. */
    private static String[] onAir(JsonObject channel, JsonObject file, long now) throws Exception {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar day = Calendar.getInstance();
        day.setTime(dayFormat.parse(dayFormat.format(new Date(now))));
        JsonArray guide = schedule(channel, file, day.getTime());
        day.add(Calendar.DATE, 1);
        guide.addAll(schedule(channel, file, day.getTime()));
        for (int i = 0; i + 1 < guide.size(); i++) {
            JsonObject programme = guide.get(i).getAsJsonObject();
            if (time.parse(programme.get("end").getAsString()).getTime() > now) {
                return new String[]{programme.get("name").getAsString(), guide.get(i + 1).getAsJsonObject().get("name").getAsString()};
            }
        }
        return new String[]{"", ""};
    }

    // ----------------- red-packet event -----------------

    /**
     * The red-packet events (RedPacketData): none unless the data says on. Each event runs today
     * between its start and end times; myPrizes are its prizes, flagged once confirmed.
     */
    private String events(Map<String, String> params) throws IOException {
        JsonObject redPacket = data("promotion.json").getAsJsonObject("redPacket");
        String mobile = params.getOrDefault("mobile", "");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonArray events = new JsonArray();
        if (redPacket.get("on").getAsBoolean()) {
            for (JsonElement e : redPacket.getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject();
                String eventId = event.get("event_id").getAsString();
                Set<String> mine = claimed.getOrDefault(mobile + "/" + eventId, Collections.<String>emptySet());
                event.addProperty("startTime", today + " " + event.remove("start").getAsString());
                event.addProperty("endTime", today + " " + event.remove("end").getAsString());
                JsonArray prizes = event.remove("prizes").getAsJsonArray();
                for (JsonElement p : prizes) {
                    JsonObject prize = p.getAsJsonObject();
                    String prizeId = prize.get("prizeId").getAsString();
                    prize.addProperty("drawid", eventId + "-" + mobile + "-" + prizeId);
                    prize.addProperty("flag", mine.contains(prizeId));
                }
                event.add("myPrizes", prizes);
                events.add(event);
            }
        }
        JsonObject answer = ok();
        answer.add("events", events);
        return answer.toString();
    }

    /** Confirms prizes of an event that is on: myPrizes is a JSON array of {drawid, prizeId}. */
    private String confirmPrize(Map<String, String> params) throws IOException {
        JsonObject redPacket = data("promotion.json").getAsJsonObject("redPacket");
        String eventId = params.getOrDefault("event_id", "");
        JsonObject event = null;
        for (JsonElement e : redPacket.getAsJsonArray("events")) {
            if (e.getAsJsonObject().get("event_id").getAsString().equals(eventId)) {
                event = e.getAsJsonObject();
            }
        }
        if (!redPacket.get("on").getAsBoolean() || event == null) {
            return Backend.status("1", "活动未开启");
        }
        List<String> prizeIds = new ArrayList<>();
        for (JsonElement p : event.getAsJsonArray("prizes")) {
            prizeIds.add(p.getAsJsonObject().get("prizeId").getAsString());
        }
        List<String> confirmed = new ArrayList<>();
        for (JsonElement p : new JsonParser().parse(params.getOrDefault("myPrizes", "[]")).getAsJsonArray()) {
            String prizeId = p.getAsJsonObject().get("prizeId").getAsString();
            if (!prizeIds.contains(prizeId)) {
                return Backend.status("1", "奖品不存在");
            }
            confirmed.add(prizeId);
        }
        claimed.computeIfAbsent(params.getOrDefault("mobile", "") + "/" + eventId, k -> ConcurrentHashMap.newKeySet()).addAll(confirmed);
        return Backend.status("0", "领取成功");
    }

    // ----------------- files -----------------

    /** A Weex page bundle: the stand-in renderer runs no script, so a tiny valid page is enough. */
    private static String bundle(String page) {
        String name = page.substring(0, page.length() - ".js".length());
        return "// { \"framework\": \"Vue\" }\n"
                + "new Vue({ el: '#root', render: function (h) { return h('text', '" + name + "') } })\n";
    }

    /**
     * A small PNG of one colour, picked from the path, so each image URL shows its own colour.
     * Sent here as bytes; Backend sends nothing more once the response has begun.
     */
    private static String image(String path, HttpExchange exchange) throws IOException {
        int width = 160;
        int height = 90;
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
        return "";
    }

    // ----------------- data -----------------

    private JsonObject data(String name) throws IOException {
        return backend.data("catalogue/" + name);
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("message", "");
        return answer;
    }

    /** Every column of the menus, and every subject column of a sport column, by id. */
    private Map<String, Col> columns() throws IOException {
        Map<String, Col> columns = new LinkedHashMap<>();
        for (JsonElement m : data("menus.json").getAsJsonArray("menus")) {
            for (JsonElement c : m.getAsJsonObject().getAsJsonArray("columns")) {
                JsonObject column = c.getAsJsonObject();
                Col col = new Col();
                col.id = column.get("column_id").getAsString();
                col.name = column.get("column_name").getAsString();
                col.style = column.get("column_style").getAsString();
                col.menuStyle = m.getAsJsonObject().get("menu_style").getAsString();
                col.subjects = column.has("subjects") ? column.getAsJsonArray("subjects") : null;
                columns.put(col.id, col);
            }
        }
        return columns;
    }

    /** The preference choices: the catalogue's genres ("sort"), each with a light and a dark icon. */
    private String personalOptions() throws IOException {
        Set<String> genres = new LinkedHashSet<>();
        for (JsonObject video : videos()) {
            if (video.has("sort")) {
                for (String genre : video.get("sort").getAsString().split(" ")) {
                    if (!genre.isEmpty()) {
                        genres.add(genre);
                    }
                }
            }
        }
        JsonArray options = new JsonArray();
        int n = 0;
        for (String genre : genres) {
            JsonObject option = new JsonObject();
            option.addProperty("name", genre);
            option.addProperty("lightIcon", "http://img.example:8090/option_light_" + n + ".png");
            option.addProperty("darkIcon", "http://img.example:8090/option_dark_" + n++ + ".png");
            options.add(option);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("message", "");
        answer.add("data", options);
        return answer.toString();
    }

    /** The catalogue's videos, each completed with the fields of its kind ("{cid}" filled in). */
    private List<JsonObject> videos() throws IOException {
        JsonObject file = data("videos.json");
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            String cid = video.get("cid").getAsString();
            for (Map.Entry<String, JsonElement> field : file.getAsJsonObject("kinds").getAsJsonObject(video.get("kind").getAsString()).entrySet()) {
                JsonElement value = field.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    value = new JsonPrimitive(value.getAsString().replace("{cid}", cid));
                }
                if (!video.has(field.getKey())) {
                    video.add(field.getKey(), value);
                }
            }
            videos.add(video);
        }
        return videos;
    }

    private static Map<String, JsonObject> byCid(List<JsonObject> videos) {
        Map<String, JsonObject> byCid = new LinkedHashMap<>();
        for (JsonObject video : videos) {
            byCid.put(video.get("cid").getAsString(), video);
        }
        return byCid;
    }

    private static List<JsonObject> inColumn(String columnId, List<JsonObject> videos) {
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject video : videos) {
            if (video.getAsJsonArray("columns").contains(new JsonPrimitive(columnId))) {
                in.add(video);
            }
        }
        return in;
    }

    private static List<JsonObject> live(List<JsonObject> videos) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject video : videos) {
            if ("channel".equals(video.get("kind").getAsString())) {
                live.add(video);
            }
        }
        return live;
    }

    private static List<JsonObject> notLive(List<JsonObject> videos) {
        List<JsonObject> rest = new ArrayList<>(videos);
        rest.removeAll(live(videos));
        return rest;
    }

    /** The videos of a home page card's columns, in column order, each once. */
    private static List<JsonObject> cardVideos(JsonObject card, List<JsonObject> videos) {
        List<JsonObject> source = new ArrayList<>();
        for (JsonElement column : card.getAsJsonArray("columns")) {
            for (JsonObject video : inColumn(column.getAsString(), videos)) {
                if (!source.contains(video)) {
                    source.add(video);
                }
            }
        }
        return source;
    }

    private static List<JsonObject> page(List<JsonObject> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonArray items(List<JsonObject> videos, String columnId) {
        JsonArray items = new JsonArray();
        for (JsonObject video : videos) {
            items.add(item(video, columnId));
        }
        return items;
    }

    /** A video as the Video bean reads it, listed in columnId (else its first column). */
    private static JsonObject item(JsonObject video, String columnId) {
        JsonObject item = video.deepCopy();
        JsonArray columns = item.remove("columns").getAsJsonArray();
        item.remove("kind");
        item.remove("programmes");
        JsonElement episodes = item.remove("episodes");
        if (episodes != null) {
            item.add("epsoideNum", episodes);
        }
        item.addProperty("columnId", columnId != null ? columnId : columns.get(0).getAsString());
        return item;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsString() : "";
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
