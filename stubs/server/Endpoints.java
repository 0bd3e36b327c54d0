// Stand-in for the app's servers, for local runs and tests: the endpoints StubServer answers, one
// registration each. s.status(...) = Retrofit ApiService envelope {status, message, data};
// s.code(...) = dq OkHttpHelper envelope {code, message, data}; s.raw(...) = a page or a file.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Endpoints {

  private Endpoints() {
  }

  static void register(final StubServer s) {
    final Store store = s.store();

    // ---- Retrofit ApiService (base https://course-a.example/v1/) ----
    s.status("/v1/common/get-version", r -> {
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("version", store.version());
      m.put("url", s.baseUrl() + "/download/snail-" + store.version() + ".apk");
      m.put("description", store.versionDescription());
      return m;
    });

    s.status("/v1/category/all-active", r -> store.categoriesJson());

    // has_news: an article newer than latest_dt ("yyyy-MM-dd HH:mm:ss", so text order is time order)
    s.status("/v1/news/has-hot", r -> {
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("has_news", store.newestDate().compareTo(String.valueOf(r.param("latest_dt"))) > 0);
      return m;
    });

    s.status("/v1/news/list", r -> {
      Store.User u = user(store, r, false);
      int size = pageSize(r);
      String orientation = r.param("orientation");
      Integer start = r.intParam("start_pos");
      List<Store.Article> all = store.articles(r.intParam("category_id"), orientation, start);
      if (start != null && ("forward".equals(orientation) || "backward".equals(orientation))) {
        // forward: the newest ones older than start_pos; backward: the ones just newer than it
        List<Store.Article> part = "forward".equals(orientation)
            ? all.subList(0, Math.min(size, all.size()))
            : all.subList(Math.max(0, all.size() - size), all.size());
        return page(store, u, part, 1, size, totalPages(all.size(), size));
      }
      return page(store, u, all, r.intParam("page_index", 1), size, totalPages(all.size(), size));
    });

    s.status("/v1/news/page", r -> {
      Store.User u = user(store, r, false);
      Store.Article a = store.readArticle(r.intParam("id", 0));
      if (a == null) {
        throw new Store.Failure(1, "文章不存在");
      }
      return store.articleJson(a, u);
    });

    s.status("/v1/news/star", r -> {
      store.star(user(store, r, true), newsId(r));
      return null;
    });

    s.status("/v1/news/unstar", r -> {
      store.unstar(user(store, r, true), newsId(r));
      return null;
    });

    s.status("/v1/star/list", r -> {
      Store.User u = user(store, r, true);
      List<Store.Article> all = store.starred(u);
      int size = pageSize(r);
      return page(store, u, all, r.intParam("page_index", 1), size, totalPages(all.size(), size));
    });

    s.status("/v1/user/register", r -> {
      store.register(r.param("email"), r.param("password"));
      return null;
    });

    s.status("/v1/user/login", r -> {
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("token", store.login(r.param("email"), r.param("password")));
      return m;
    });

    s.status("/v1/user/get-captcha", r -> {
      String mobile = r.required("mobile");
      if (!mobile.matches("1\\d{10}")) {
        throw new Store.Failure(1, "手机号格式不正确");
      }
      StubServer.log("SMS to " + mobile + ": code " + store.sendSmsCode(mobile));
      return null;
    });

    s.status("/v1/user/validate-captcha", r -> {
      if (!store.checkSmsCode(r.param("mobile"), r.param("verify_code"))) {
        throw new Store.Failure(1, "验证码错误");
      }
      return null;
    });

    s.status("/v1/user/reset-password", r -> {
      store.resetPassword(r.param("mobile"), r.param("verify_code"), r.param("password"));
      return null;
    });

    // the dq mobile log in: a JSON body on the edu host, answered in the dq envelope
    s.code("json /v1/user/login", r -> store.loginMobile(r.param("mobile"), r.param("password")));

    // ---- dq OkHttpHelper (base https://forum-a.example/) ----
    s.code("/user/register", r -> {
      Map<String, String> profile = new LinkedHashMap<>();
      for (String key : new String[] {"avatar", "role", "sex", "birth_year", "teaching_start_year", "invitation_code"}) {
        if (r.param(key) != null && !r.param(key).isEmpty()) {
          profile.put(key, r.param(key));
        }
      }
      return store.registerMobile(r.param("mobile"), r.param("password"), r.param("name"), profile);
    });

    s.code("/user/upload", r -> {
      List<byte[]> files = r.files();
      if (files.isEmpty()) {
        throw new Store.Failure(1, "没有收到文件");
      }
      String path = store.saveUpload(files.get(0));
      if ("background".equals(r.param("type"))) {
        store.setProfilePicture(r.param("userid"), "background", path);
      }
      return path;
    });

    s.code("/user/doaction", r -> {
      store.recordAction(r.param("userid"), r.intParam("actiontype", 0));
      return null;
    });

    s.code("/version/getlastversion", r -> {
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("code", store.dqVersionCode());
      m.put("name", store.dqVersionName());
      m.put("package_url", s.baseUrl() + "/download/snail-" + store.dqVersionName() + ".apk");
      return m;
    });

    s.code("/user/update_password", r -> {
      store.changePassword(r.param("userid"), r.param("old_password"), r.param("new_password"));
      return null;
    });

    s.code("/feedback/submit", r -> {
      store.addFeedback(r.param("userid"), r.param("content"));
      return null;
    });

    // ---- dq topics: lists, detail, comments, praise, red packets, release ----
    s.code("/topic/userlist", r -> store.topicPage(r.param("userid"), r.param("hisuserid"), null, r.intParam("page", 1)));

    s.code("/topic/search", r -> store.topicPage(r.param("userid"), null,
        r.param("keyword") == null ? "" : r.param("keyword").trim(), r.intParam("page", 1)));

    s.code("/topic/detail", r -> store.topicJson(r.intParam("topicid", 0), r.param("userid")));

    s.code("/topic/commentlist", r -> store.commentPage(r.intParam("topicid", 0), r.intParam("page", 1)));

    s.code("/topic/praiselist", r -> store.praisePage(r.intParam("topicid", 0), r.intParam("page", 1)));

    s.code("/topic/praise", r -> store.togglePraise(r.param("userid"), r.intParam("topicid", 0)));

    s.code("/topic/delete", r -> {
      store.deleteTopic(r.param("userid"), r.intParam("topicid", 0));
      return null;
    });

    s.code("/order/redpacket", r -> store.payRedPacket(r.param("userid"), r.intParam("topicid", 0), r.required("price")));

    // multipart: the form's fields and its photo[] files
    s.code("/v1/topic/release", r -> {
      Map<String, String> fields = new LinkedHashMap<>();
      for (String key : new String[] {"content", "address", "latitude", "longitude", "is_anonymous", "redpacket", "type",
          "answer_user_type", "answer_user_id", "prepay_order_number", "coupon_number"}) {
        fields.put(key, r.param(key));
      }
      return store.releaseTopic(r.param("userid"), fields, r.files()).id();
    });

    s.status("/v1/topic/comment", r -> store.addComment(user(store, r, true), r.intParam("topic_id", 0),
        r.param("to_member_id"), r.param("content")));

    // ---- dq reminders, missions, coin logs, a user's home page ----
    s.code("/remind/getlist", r -> store.remindPage(r.param("userid"), r.intParam("remindtype", 0), r.intParam("page", 1)));

    s.code("/mission/sign", r -> store.sign(r.param("userid")));

    s.code("/mission/progress", r -> store.missionProgress(r.param("userid")));

    s.code("/mission/missionlog", r -> store.missionLogPage(r.param("memberid"), r.intParam("page", 1)));

    s.code("/order/spendinglog", r -> store.redPacketLogPage(r.param("memberid"), false, r.intParam("page", 1)));

    s.code("/order/redpacketlog", r -> store.redPacketLogPage(r.param("memberid"), true, r.intParam("page", 1)));

    s.code("/user/info", r -> store.userInfo(r.param("userid")));

    s.code("/user/update", r -> store.setProfilePicture(r.param("userid"), "avatar", r.param("avatar")));

    s.status("/v1/user/search", r -> store.searchUsers(r.param("user_role"), r.intParam("page_index", 1), pageSize(r)));

    // ---- dq payment (WeChat pay stand-in: unpaid until a test marks it paid), coupons, wallet ----
    s.status("/v1/account/prepay", r -> store.createPrepay(user(store, r, true), r.param("payment_type"),
        r.intParam("amount", 0)));

    s.status("/v1/account/prepay-status", r -> store.prepayStatus(user(store, r, true), r.param("prepay_order_number")));

    s.status("/v1/user/coupon", r -> store.couponPage(user(store, r, true), r.intParam("status", 1),
        r.intParam("page_index", 1), pageSize(r)));

    s.status("/v1/topic/settlement", r -> {
      store.settle(user(store, r, true), r.intParam("topic_id", 0), r.params("user_id_list[]"));
      return null;
    });

    s.status("/v1/account/balance", r -> store.balanceJson(user(store, r, true)));

    s.status("/v1/account/bind-wechat", r -> {
      store.bindWechat(user(store, r, true), r.param("code"));
      return null;
    });

    s.status("/v1/account/withdrawal", r -> {
      store.withdraw(user(store, r, true), r.intParam("amount_fen", 0));
      return null;
    });

    s.status("/v1/account/transaction-list", r -> store.transactionPage(user(store, r, true),
        r.intParam("page_index", 1), pageSize(r)));

    s.status("/v1/account/transaction-detail", r -> store.transaction(user(store, r, true), r.param("transaction_number")));

    s.status("/v1/user/invite-list", r -> store.invitedPage(user(store, r, true), r.intParam("page_index", 1), pageSize(r)));

    // the page a shared topic links to
    s.raw("/topic/view", r -> {
      Map<String, Object> t = store.topicJson(r.intParam("id", 0), null);
      String name = Boolean.TRUE.equals(t.get("isAnonymous")) ? "匿名" : String.valueOf(t.get("memberName"));
      return html(200, "<h1>" + esc(name) + "</h1>\n<p>" + esc(String.valueOf(t.get("content"))) + "</p>");
    });

    // ---- dq videos: the app's own (released with a cover from user/upload), comments ----
    s.code("/video/getlist", r -> store.ownVideoPage(r.intParam("page", 1), s.baseUrl()));

    // multipart: userid, content, cover, address and the file
    s.code("/video/release", r -> store.releaseVideo(r.param("userid"), r.param("content"), r.param("cover"),
        r.param("address"), r.files()));

    s.code("/video/commentlist", r -> store.videoCommentPage(r.param("vid"), r.intParam("page", 1)));

    s.code("/video/comment", r -> store.addVideoComment(r.param("userid"), r.param("vid"), r.param("content")));

    // the video channel host (c.m.163.com): {channel: [videos]} for the items a to b (from 1)
    s.raw("/nc/video/list/*", r -> {
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("/nc/video/list/([^/]+)/y/(\\d+)-(\\d+)\\.html").matcher(r.path);
      List<Map<String, Object>> list = m.matches()
          ? store.channelVideos(m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), s.baseUrl()) : null;
      Map<String, Object> feed = new LinkedHashMap<>();
      if (list != null) {
        feed.put(m.group(1), list);
      }
      return new StubServer.Raw(list == null ? 404 : 200, "application/json; charset=utf-8",
          new com.google.gson.Gson().toJson(feed).getBytes(StandardCharsets.UTF_8));
    });

    // the videos' files
    s.raw("/videos/*", r -> {
      byte[] bytes = store.videoFile(r.path.replaceAll("^/videos/|\\.mp4$", ""));
      return bytes == null
          ? new StubServer.Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8))
          : new StubServer.Raw(200, "video/mp4", bytes);
    });

    // ---- pages and files ----
    // the download page whose address the Me tab copies
    s.raw("/app.html", r -> html(200, "<h1>小蜗牛</h1>\n<p><a href=\"" + s.baseUrl() + "/download/snail-"
        + store.version() + ".apk\">下载 " + esc(store.version()) + "</a></p>"));

    // pictures sent to user/upload
    s.raw("/uploads/*", r -> {
      byte[] bytes = store.upload(r.path);
      return bytes == null
          ? new StubServer.Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8))
          : new StubServer.Raw(200, "image/png", bytes);
    });

    s.raw("/news/view", r -> {
      Store.Article a = store.article(r.intParam("id", 0));
      if (a == null) {
        return html(404, "<h1>文章不存在</h1>");
      }
      return html(200, "<h1>" + esc(a.title) + "</h1>\n<p class=\"meta\">" + esc(a.author) + " · "
          + esc(a.created_dt) + " · 阅读 " + a.pv + "</p>\n<p>" + esc(a.content).replace("\n", "</p>\n<p>") + "</p>");
    });

    s.raw("/download/*", r -> {
      String name = r.path.substring("/download/".length());
      if (!name.matches("[\\w.-]+\\.apk")) {
        return new StubServer.Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
      }
      // The package served is the app's own resource package (its manifest names the app), or
      // the file that the property stub.apk names.
      java.nio.file.Path apk = java.nio.file.Paths.get(System.getProperty("stub.apk", "target/resources.ap_"));
      if (!java.nio.file.Files.isRegularFile(apk)) {
        return new StubServer.Raw(404, "text/plain; charset=utf-8", "no package".getBytes(StandardCharsets.UTF_8));
      }
      return new StubServer.Raw(200, "application/vnd.android.package-archive", java.nio.file.Files.readAllBytes(apk));
    });
  }

  // ---- helpers ---------------------------------------------------------------------------------

  /** The token's user. An unknown token gives -1 (login expired); a missing one too when required. */
  static Store.User user(Store store, StubServer.Request r, boolean required) {
    String token = r.param("token");
    if (token == null || token.isEmpty()) {
      if (required) {
        throw new Store.Failure(-1, "请先登录");
      }
      return null;
    }
    Store.User u = store.userOf(token);
    if (u == null) {
      throw new Store.Failure(-1, "登录已过期，请重新登录");
    }
    return u;
  }

  private static int newsId(StubServer.Request r) {
    Integer id = r.intParam("news_id");
    if (id == null) {
      throw new Store.Failure(1, "缺少参数: news_id");
    }
    return id;
  }

  private static int pageSize(StubServer.Request r) {
    int size = r.intParam("page_size", 20);
    return size > 0 ? size : 20;
  }

  private static int totalPages(int count, int size) {
    return Math.max(1, (count + size - 1) / size);
  }

  /** {page_index, total_page, list}: page pageIndex (from 1) of the list, size items a page. */
  private static Map<String, Object> page(Store store, Store.User u, List<Store.Article> all,
      int pageIndex, int size, int totalPage) {
    int index = Math.max(1, pageIndex);
    List<Map<String, Object>> list = new ArrayList<>();
    int from = (index - 1) * size;
    for (int i = from; i < Math.min(all.size(), from + size); i++) {
      list.add(store.articleJson(all.get(i), u));
    }
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("page_index", index);
    m.put("total_page", totalPage);
    m.put("list", list);
    return m;
  }

  private static StubServer.Raw html(int code, String body) {
    String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
        + "<meta name=\"viewport\" content=\"width=device-width\"></head>\n<body>\n" + body + "\n</body></html>\n";
    return new StubServer.Raw(code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
  }

  private static String esc(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
