// Stand-in for the app's servers, for local runs and tests: the in-memory store behind StubServer.
// It is seeded from stubs/server/seed.json (or the file named by the system property "stub.seed");
// every answer the server gives is computed from this state and the request.
package stub.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Store {

  /** A refused request: status -1 means "login expired", any other non-zero status a failure. */
  public static final class Failure extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final int status;

    public Failure(int status, String message) {
      super(message);
      this.status = status;
    }
  }

  /** Field names = the seed's keys; the answers' keys are set in categoryJson and articleJson. */
  public static final class Category {
    String id;
    String parent_id;
    String name;
    String description;
    String icon;
    List<String> titles; // seed only: article titles of a sub-category
  }

  public static final class Article {
    int id;
    String category_id;
    String title;
    String created_dt;
    String author;
    int pv;
    String content;
  }

  public static final class User {
    int id;
    String email;
    String password;
    String name; // dq sign-up
    int coins; // dq: what red packets are paid from
    Map<String, String> profile = new LinkedHashMap<>(); // dq sign-up: avatar, role, sex, years, invitation_code

    public int id() {
      return id;
    }

    public String email() {
      return email;
    }

    public String name() {
      return name;
    }

    public Map<String, String> profile() {
      return profile;
    }
  }

  /** The shape of seed.json. */
  private static final class Seed {
    Map<String, String> version;
    Map<String, String> dq_version;
    List<User> users;
    List<Category> categories;
    Filler articles;
    List<Topic> topics;
    List<Comment> comments;
    List<VideoChannel> video_channels;
    List<Video> videos;
    List<Comment> video_comments;
  }

  private static final class Filler {
    int per_category;
    String newest_dt;
    int step_minutes;
    List<String> authors;
    String content;
  }

  private String version;
  private String versionDescription;
  private int dqVersionCode;
  private String dqVersionName;
  private final List<User> users = new ArrayList<>();
  private final Map<String, User> tokens = new HashMap<>();
  private final List<Category> categories = new ArrayList<>();
  private final List<Article> articles = new ArrayList<>(); // ascending id = ascending date
  private final Map<Integer, List<Integer>> stars = new HashMap<>(); // user id -> article ids, newest last
  private final Map<String, String> smsCodes = new HashMap<>();
  private final List<byte[]> uploads = new ArrayList<>(); // dq user/upload, index = file number
  private final Map<Integer, List<Integer>> actions = new HashMap<>(); // dq user/doaction: user id -> action types
  private final List<String> feedback = new ArrayList<>(); // "account: text", oldest first
  private final Random random = new Random();

  /** Reads the seed from the system property "stub.seed", else stubs/server/seed.json. */
  public static Store fromSeed() {
    String path = System.getProperty("stub.seed", "stubs/server/seed.json");
    try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
      return new Store(new Gson().fromJson(in, Seed.class));
    } catch (IOException e) {
      throw new UncheckedIOException("cannot read stub seed " + path, e);
    }
  }

  private Store(Seed seed) {
    version = seed.version.get("version");
    versionDescription = seed.version.get("description");
    dqVersionCode = Integer.parseInt(seed.dq_version.get("code"));
    dqVersionName = seed.dq_version.get("name");
    for (User u : seed.users) {
      u.id = users.size() + 1;
      users.add(u);
    }
    categories.addAll(seed.categories);
    seedTopics(seed.topics, seed.comments);
    seedVideos(seed.video_channels, seed.videos, seed.video_comments);
    // Articles: per_category ones for each sub-category, dealt round-robin so that ids (and dates)
    // interleave the categories; the highest id is the newest and is dated newest_dt.
    List<Category> subs = new ArrayList<>();
    for (Category c : categories) {
      if (!"0".equals(c.parent_id)) {
        subs.add(c);
      }
    }
    Filler f = seed.articles;
    int total = f.per_category * subs.size();
    long newest = parseDate(f.newest_dt).getTime();
    for (int n = 0; n < total; n++) {
      Category c = subs.get(n % subs.size());
      int k = n / subs.size(); // k-th article of this category
      String base = c.titles.get(k % c.titles.size());
      Article a = new Article();
      a.id = n + 1;
      a.category_id = c.id;
      a.title = k < c.titles.size() ? base : base + "（" + (k / c.titles.size() + 1) + "）";
      a.created_dt = formatDate(new Date(newest - (total - 1 - n) * f.step_minutes * 60000L));
      a.author = f.authors.get(n % f.authors.size());
      a.pv = (n * 37) % 500;
      a.content = String.format(f.content, a.title, c.name, c.description);
      articles.add(a);
    }
  }

  private static Date parseDate(String s) {
    try {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
    } catch (java.text.ParseException e) {
      throw new IllegalArgumentException(s, e);
    }
  }

  private static String formatDate(Date d) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
  }

  // ---- versions ------------------------------------------------------------------------------

  /** The snail version answer (common/get-version); a test raises it to make the update dialog show. */
  public synchronized void setVersion(String version, String description) {
    this.version = version;
    this.versionDescription = description;
  }

  public synchronized String version() {
    return version;
  }

  public synchronized String versionDescription() {
    return versionDescription;
  }

  /** The dq version answer (version/getlastversion): a new one exists when code > the app's versionCode. */
  public synchronized void setDqVersion(int code, String name) {
    this.dqVersionCode = code;
    this.dqVersionName = name;
  }

  public synchronized int dqVersionCode() {
    return dqVersionCode;
  }

  public synchronized String dqVersionName() {
    return dqVersionName;
  }

  // ---- users ---------------------------------------------------------------------------------

  /** The "email" may hold a phone number or an e-mail address. */
  public synchronized User register(String email, String password) {
    if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
      throw new Failure(1, "账号和密码不能为空");
    }
    if (findUser(email.trim()) != null) {
      throw new Failure(2, "该账号已被注册");
    }
    User u = new User();
    u.id = users.size() + 1;
    u.email = email.trim();
    u.password = password;
    users.add(u);
    return u;
  }

  /** Returns a new token for the user. */
  public synchronized String login(String email, String password) {
    User u = email == null ? null : findUser(email.trim());
    if (u == null) {
      throw new Failure(1, "账号不存在");
    }
    if (!u.password.equals(password)) {
      throw new Failure(2, "密码错误");
    }
    String token = UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, u);
    return token;
  }

  /** The user a token belongs to, or null when the store does not know the token. */
  public synchronized User userOf(String token) {
    return tokens.get(token);
  }

  public synchronized User findUser(String email) {
    for (User u : users) {
      if (u.email.equals(email)) {
        return u;
      }
    }
    return null;
  }

  /** "Sends" a 6-digit SMS code: the caller writes it to the log. */
  public synchronized String sendSmsCode(String mobile) {
    String code = String.format("%06d", random.nextInt(1000000));
    smsCodes.put(mobile, code);
    return code;
  }

  public synchronized boolean checkSmsCode(String mobile, String code) {
    return code != null && code.equals(smsCodes.get(mobile));
  }

  /** dq user/update_password: the user (by id) gets the new password when the old one matches. */
  public synchronized void changePassword(String userid, String oldPassword, String newPassword) {
    User u = userById(userid);
    if (!u.password.equals(oldPassword)) {
      throw new Failure(2, "原密码错误");
    }
    if (newPassword == null || newPassword.isEmpty()) {
      throw new Failure(1, "新密码不能为空");
    }
    u.password = newPassword;
  }

  /** dq feedback/submit: keeps the user's text; feedback() gives back all of it, oldest first. */
  public synchronized void addFeedback(String userid, String content) {
    User u = userById(userid);
    if (content == null || content.trim().isEmpty()) {
      throw new Failure(1, "内容不能为空");
    }
    feedback.add(u.email + ": " + content);
  }

  public synchronized List<String> feedback() {
    return new ArrayList<>(feedback);
  }

  /** The user whose id (as the dq code sends it) is userid; a failure when there is none. */
  private User userById(String userid) {
    for (User u : users) {
      if (String.valueOf(u.id).equals(userid)) {
        return u;
      }
    }
    throw new Failure(1, "请先登录");
  }

  // ---- dq accounts: mobile sign-up and log in, pictures, actions, find password ----------------

  /** dq user/register: a user by mobile, with a name and the profile the form gives; logged in. */
  public synchronized Map<String, Object> registerMobile(String mobile, String password, String name,
      Map<String, String> profile) {
    User u = register(mobile, password);
    u.name = name;
    u.profile.putAll(profile);
    return dqUserJson(u, login(mobile, password));
  }

  /** dq log in by mobile (JSON user/login): the user with a new token. */
  public synchronized Map<String, Object> loginMobile(String mobile, String password) {
    String token = login(mobile, password);
    return dqUserJson(tokens.get(token), token);
  }

  private Map<String, Object> dqUserJson(User u, String token) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("userid", String.valueOf(u.id));
    m.put("mobile", u.email);
    m.put("name", u.name == null ? u.email : u.name);
    m.put("avatar", avatarJson(u));
    m.put("role", u.profile.get("role"));
    m.put("qualified", "1".equals(u.profile.get("qualified")));
    m.put("token", token);
    return m;
  }

  /** dq user/upload: keeps the file; its path on the server, under which it is served back. */
  public synchronized String saveUpload(byte[] bytes) {
    uploads.add(bytes);
    return "/uploads/" + uploads.size() + ".png";
  }

  /** The file saved under the path saveUpload gave, or null. */
  public synchronized byte[] upload(String path) {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("/uploads/(\\d+)\\.png").matcher(path);
    int n = m.matches() ? Integer.parseInt(m.group(1)) : 0;
    return n >= 1 && n <= uploads.size() ? uploads.get(n - 1) : null;
  }

  /** dq user/doaction: notes that the user (by id) did the action. */
  public synchronized void recordAction(String userid, int actionType) {
    User u = userById(userid);
    List<Integer> list = actions.get(u.id);
    if (list == null) {
      list = new ArrayList<>();
      actions.put(u.id, list);
    }
    list.add(actionType);
  }

  /** The actions the user did, oldest first. */
  public synchronized List<Integer> actions(int userId) {
    List<Integer> list = actions.get(userId);
    return list == null ? new ArrayList<Integer>() : new ArrayList<>(list);
  }

  /** user/reset-password: the mobile's user gets the new password when the SMS code sent to it matches. */
  public synchronized void resetPassword(String mobile, String code, String password) {
    if (!checkSmsCode(mobile, code)) {
      throw new Failure(1, "验证码错误");
    }
    User u = findUser(mobile);
    if (u == null) {
      throw new Failure(2, "该手机号尚未注册");
    }
    if (password == null || password.isEmpty()) {
      throw new Failure(1, "新密码不能为空");
    }
    u.password = password;
    smsCodes.remove(mobile);
  }

  // ---- dq topics: posts and paid questions, comments, praise, red packets ----------------------

  /** A post (type 1) or a paid question (type 2; status 1 open, 2 answered, 3 settled, 4 refunded). */
  public static final class Topic {
    int id;
    int member_id;
    String member; // seed: the author's account
    int type = 1;
    String content;
    String address;
    Double latitude;
    Double longitude;
    boolean anonymous;
    boolean redpacket; // its picture shows to those who paid a red packet
    int picture_count; // seed: that many placeholder pictures
    List<String> pictures = new ArrayList<>();
    Integer status;
    Float price;
    int answer_user_type;
    String answer_user; // seed: the account chosen to answer
    String answer_user_id;
    String created_at;
    final List<Integer> praisers = new ArrayList<>();
    final List<Integer> payers = new ArrayList<>();

    public int id() {
      return id;
    }
  }

  /** A comment; to is the member it replies to, 0 for none. */
  public static final class Comment {
    int id;
    int topic;
    String member; // seed: the author's account
    String to_member; // seed: the account replied to
    String vid; // seed: the video a video comment is on
    int member_id;
    int to;
    String content;
    String created_at;
  }

  /** A red packet paid to see a topic's picture. */
  public static final class RedPacket {
    public final int payer;
    public final int author;
    public final int topic;
    public final int coins;
    public final String created_at;

    RedPacket(int payer, int author, int topic, int coins, String createdAt) {
      this.payer = payer;
      this.author = author;
      this.topic = topic;
      this.coins = coins;
      this.created_at = createdAt;
    }
  }

  /** A 1x1 PNG: the seed's placeholder pictures. */
  private static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
  private static final int DQ_PAGE_SIZE = 10;

  private final List<Topic> topics = new ArrayList<>(); // ascending id
  private final List<Comment> comments = new ArrayList<>(); // ascending id
  private final List<RedPacket> redPackets = new ArrayList<>(); // oldest first
  private final java.util.Set<String> paidPrepays = new java.util.HashSet<>(); // paid, not yet spent on a question

  private void seedTopics(List<Topic> seedTopics, List<Comment> seedComments) {
    for (Topic t : seedTopics == null ? new ArrayList<Topic>() : seedTopics) {
      t.member_id = findUser(t.member).id;
      t.answer_user_id = t.answer_user == null ? null : String.valueOf(findUser(t.answer_user).id);
      for (int i = 0; i < t.picture_count; i++) {
        t.pictures.add(saveUpload(PLACEHOLDER_PNG));
      }
      t.id = topics.size() + 1;
      topics.add(t);
    }
    for (Comment c : seedComments == null ? new ArrayList<Comment>() : seedComments) {
      c.member_id = findUser(c.member).id;
      c.to = c.to_member == null ? 0 : findUser(c.to_member).id;
      c.id = comments.size() + 1;
      comments.add(c);
    }
  }

  /** The dq user whose id is userid, or null. */
  private User dqUser(String userid) {
    for (User u : users) {
      if (String.valueOf(u.id).equals(userid)) {
        return u;
      }
    }
    return null;
  }

  public synchronized Topic topic(int id) {
    for (Topic t : topics) {
      if (t.id == id) {
        return t;
      }
    }
    throw new Failure(1, "话题不存在");
  }

  public synchronized int coins(int userId) {
    return dqUser(String.valueOf(userId)).coins;
  }

  public synchronized void setCoins(int userId, int coins) {
    dqUser(String.valueOf(userId)).coins = coins;
  }

  public synchronized List<RedPacket> redPackets() {
    return new ArrayList<>(redPackets);
  }

  /**
   * topic/release: a post or a paid question of the user (by id), with its photos. A question
   * needs its payment (a paid prepay order) first.
   */
  public synchronized Topic releaseTopic(String userid, Map<String, String> f, List<byte[]> photos) {
    User u = dqUser(userid);
    if (u == null) {
      throw new Failure(1, "请先登录");
    }
    if (f.get("content") == null || f.get("content").trim().isEmpty()) {
      throw new Failure(1, "内容不能为空");
    }
    Topic t = new Topic();
    t.type = "2".equals(f.get("type")) ? 2 : 1;
    if (t.type == 2 && !paidPrepays.remove(String.valueOf(f.get("prepay_order_number")))
        && useCoupon(u.id, f.get("coupon_number"), false) < 1200) {
      throw new Failure(1, "请先支付");
    }
    useCoupon(u.id, f.get("coupon_number"), true);
    t.member_id = u.id;
    t.content = f.get("content").trim();
    t.address = f.get("address");
    t.latitude = f.get("latitude") == null ? null : Double.valueOf(f.get("latitude"));
    t.longitude = f.get("longitude") == null ? null : Double.valueOf(f.get("longitude"));
    t.anonymous = "1".equals(f.get("is_anonymous"));
    t.redpacket = "1".equals(f.get("redpacket"));
    if (t.type == 2) {
      t.status = 1;
      t.price = 12f;
      t.answer_user_type = f.get("answer_user_type") == null ? 0 : Integer.parseInt(f.get("answer_user_type"));
      t.answer_user_id = f.get("answer_user_id");
    }
    for (byte[] photo : photos) {
      t.pictures.add(saveUpload(photo));
    }
    t.created_at = formatDate(new Date());
    t.id = topics.isEmpty() ? 1 : topics.get(topics.size() - 1).id + 1;
    topics.add(t);
    return t;
  }

  /** Deletes the user's (by id) own topic and its comments. */
  public synchronized void deleteTopic(String userid, int topicId) {
    Topic t = topic(topicId);
    if (!String.valueOf(t.member_id).equals(userid)) {
      throw new Failure(1, "只能删除自己的话题");
    }
    topics.remove(t);
    for (int i = comments.size() - 1; i >= 0; i--) {
      if (comments.get(i).topic == topicId) {
        comments.remove(i);
      }
    }
  }

  /** topic/comment: the user's comment (or reply, toMemberId not empty); its id. */
  public synchronized int addComment(User u, int topicId, String toMemberId, String content) {
    Topic t = topic(topicId);
    if (content == null || content.trim().isEmpty()) {
      throw new Failure(1, "内容不能为空");
    }
    if (t.type == 2 && t.status != null && t.status > 2) {
      throw new Failure(1, "问题已结束");
    }
    if (t.type == 2 && t.status != null && t.status == 1 && u.id != t.member_id) {
      t.status = 2; // answered
    }
    Comment c = new Comment();
    c.id = comments.isEmpty() ? 1 : comments.get(comments.size() - 1).id + 1;
    c.topic = topicId;
    c.member_id = u.id;
    c.to = toMemberId == null || toMemberId.isEmpty() ? 0 : Integer.parseInt(toMemberId);
    c.content = content.trim();
    c.created_at = formatDate(new Date());
    comments.add(c);
    return c.id;
  }

  /** topic/praise: praises the topic for the user (by id), or takes it back. */
  public synchronized Map<String, Object> togglePraise(String userid, int topicId) {
    User u = dqUser(userid);
    if (u == null) {
      throw new Failure(1, "请先登录");
    }
    Topic t = topic(topicId);
    boolean still = !t.praisers.remove(Integer.valueOf(u.id));
    if (still) {
      t.praisers.add(u.id);
    }
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("topicid", String.valueOf(t.id));
    m.put("praiseCnt", t.praisers.size());
    m.put("stillPraise", still);
    return m;
  }

  /** order/redpacket: the user (by id) pays coins to the author to see the topic's picture; coins left. */
  public synchronized String payRedPacket(String userid, int topicId, String price) {
    User u = dqUser(userid);
    if (u == null) {
      throw new Failure(1, "请先登录");
    }
    Topic t = topic(topicId);
    if (!t.redpacket) {
      throw new Failure(1, "这条动态没有红包");
    }
    int coins = Math.round(Float.parseFloat(price));
    if (coins <= 0) {
      throw new Failure(1, "红包金额不正确");
    }
    if (u.coins < coins) {
      throw new Failure(2, "金币不足");
    }
    u.coins -= coins;
    dqUser(String.valueOf(t.member_id)).coins += coins;
    t.payers.add(u.id);
    redPackets.add(new RedPacket(u.id, t.member_id, t.id, coins, formatDate(new Date())));
    return String.valueOf(u.coins);
  }

  /** The topics, newest first: a member's (hisuserid; their anonymous ones only to themselves) or all. */
  public synchronized Map<String, Object> topicPage(String viewerId, String hisuserid, String keyword, int page) {
    List<Topic> found = new ArrayList<>();
    for (Topic t : topics) {
      boolean mine = String.valueOf(t.member_id).equals(hisuserid);
      if ((hisuserid == null || hisuserid.isEmpty() || (mine && (!t.anonymous || hisuserid.equals(viewerId))))
          && (keyword == null || (!keyword.isEmpty() && t.content.toLowerCase().contains(keyword.toLowerCase())))) {
        found.add(0, t);
      }
    }
    User viewer = dqUser(viewerId);
    List<Object> items = new ArrayList<>();
    for (Topic t : found) {
      items.add(topicJson(t, viewer));
    }
    return dqPage(items, page);
  }

  /** A topic as the app's TopicBean reads it, for the viewing user (may be null). */
  public synchronized Map<String, Object> topicJson(Topic t, User viewer) {
    User author = dqUser(String.valueOf(t.member_id));
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("topicId", String.valueOf(t.id));
    m.put("type", t.type);
    m.put("content", t.content);
    m.put("address", t.address);
    m.put("timeString", t.created_at.substring(0, 16));
    List<Object> pictures = new ArrayList<>();
    for (String p : t.pictures) {
      pictures.add(avatarJson(p));
    }
    m.put("picture", pictures);
    m.put("isAnonymous", t.anonymous);
    m.put("memberId", String.valueOf(author.id));
    m.put("memberName", author.name == null ? author.email : author.name);
    m.put("memberAvatar", avatarJson(author));
    m.put("status", t.status);
    m.put("hasCut", false);
    if (t.price != null) {
      Map<String, Object> transaction = new LinkedHashMap<>();
      transaction.put("price", t.price);
      m.put("transaction", transaction);
    }
    m.put("answerUserType", t.answer_user_type);
    m.put("answerUserId", t.answer_user_id);
    m.put("praiseCount", t.praisers.size());
    m.put("praised", viewer != null && t.praisers.contains(viewer.id));
    List<Object> latest = new ArrayList<>();
    for (Comment c : commentsOf(t.id)) {
      if (latest.size() < 3) {
        latest.add(commentJson(c));
      }
    }
    m.put("commentCount", commentsOf(t.id).size());
    m.put("comments", latest);
    m.put("redpacket", t.redpacket);
    m.put("redpacketPaid", viewer != null && t.payers.contains(viewer.id));
    return m;
  }

  public synchronized Map<String, Object> topicJson(int topicId, String viewerId) {
    return topicJson(topic(topicId), dqUser(viewerId));
  }

  /** The topic's comments, newest first. */
  private List<Comment> commentsOf(int topicId) {
    List<Comment> out = new ArrayList<>();
    for (Comment c : comments) {
      if (c.topic == topicId) {
        out.add(0, c);
      }
    }
    return out;
  }

  /** topic/commentlist: a page of the topic's comments, newest first. */
  public synchronized Map<String, Object> commentPage(int topicId, int page) {
    topic(topicId);
    List<Object> items = new ArrayList<>();
    for (Comment c : commentsOf(topicId)) {
      items.add(commentJson(c));
    }
    return dqPage(items, page);
  }

  /** topic/praiselist: a page of those who praised the topic, in the order they did. */
  public synchronized Map<String, Object> praisePage(int topicId, int page) {
    List<Object> items = new ArrayList<>();
    for (Integer id : topic(topicId).praisers) {
      User u = dqUser(String.valueOf(id));
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("memberId", String.valueOf(u.id));
      m.put("memberName", u.name == null ? u.email : u.name);
      m.put("memberAvatar", avatarJson(u));
      items.add(m);
    }
    return dqPage(items, page);
  }

  private Map<String, Object> commentJson(Comment c) {
    User u = dqUser(String.valueOf(c.member_id));
    User to = c.to == 0 ? null : dqUser(String.valueOf(c.to));
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("id", String.valueOf(c.id));
    m.put("memberId", String.valueOf(u.id));
    m.put("memberName", u.name == null ? u.email : u.name);
    m.put("memberAvatar", avatarJson(u));
    m.put("content", c.content);
    m.put("timeString", c.created_at.substring(0, 16));
    m.put("toMemberId", to == null ? "0" : String.valueOf(to.id));
    m.put("toMemberName", to == null ? null : to.name == null ? to.email : to.name);
    m.put("toMemberAvatar", to == null ? null : avatarJson(to));
    return m;
  }

  // ---- dq payment, coupons, settlement, wallet, invited users -----------------------------------
  // The stand-in for the payment service: a prepay is unpaid until a test's own call marks it paid.

  private static final class Prepay {
    int userId;
    int amountFen;
    boolean paid;
  }

  private final Map<String, Prepay> prepays = new HashMap<>(); // prepay order number -> order
  private final Map<Integer, List<Map<String, Object>>> coupons = new HashMap<>(); // user id -> coupons
  private final Map<Integer, Integer> balances = new HashMap<>(); // user id -> fen
  private final Map<Integer, List<Map<String, Object>>> transactions = new HashMap<>(); // user id -> newest first
  private final java.util.Set<Integer> wechatBound = new java.util.HashSet<>();

  /** account/prepay: a WeChat prepay order of amount fen for the user, not yet paid. */
  public synchronized Map<String, Object> createPrepay(User u, String type, int amountFen) {
    if (!"wechat".equals(type) || amountFen <= 0) {
      throw new Failure(1, "参数错误");
    }
    Prepay p = new Prepay();
    p.userId = u.id;
    p.amountFen = amountFen;
    String number = "P" + (prepays.size() + 1);
    prepays.put(number, p);
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("appid", "YOUR_WECHAT_APP_ID");
    m.put("partnerid", "stub");
    m.put("prepayid", "wx" + number);
    m.put("package", "Sign=WXPay");
    m.put("noncestr", Integer.toHexString(random.nextInt()));
    m.put("timestamp", System.currentTimeMillis() / 1000);
    // The sign and partnerid answers are fixed strings in this stub, unlike the parameters WeChat
    // Pay gives an app for payment, where partnerid is the merchant's id and sign is a signature
    // computed over the other fields; WeChat checks that signature before it lets the payment go
    // ahead.
    m.put("sign", "stub");
    m.put("prepay_order_number", number);
    return m;
  }

  /** A test's own call: the payment service reports the prepay order paid. */
  public synchronized void markPrepayPaid(String number) {
    prepays.get(number).paid = true;
    paidPrepays.add(number);
  }

  /** The prepay order numbers, oldest first. */
  public synchronized List<String> prepayNumbers() {
    List<String> list = new ArrayList<>(prepays.keySet());
    list.sort((a, b) -> Integer.parseInt(a.substring(1)) - Integer.parseInt(b.substring(1)));
    return list;
  }

  /** account/prepay-status: {recharge_amount} of the user's paid order; unpaid is an error. */
  public synchronized Map<String, Object> prepayStatus(User u, String number) {
    Prepay p = prepays.get(number);
    if (p == null || p.userId != u.id) {
      throw new Failure(1, "订单不存在");
    }
    if (!p.paid) {
      throw new Failure(1, "订单未支付");
    }
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("recharge_amount", p.amountFen);
    return m;
  }

  /** A test's own call: gives the user an unused coupon worth priceFen; its number. */
  public synchronized String giveCoupon(int userId, String name, int priceFen) {
    Map<String, Object> c = new LinkedHashMap<>();
    int n = 0;
    for (List<Map<String, Object>> l : coupons.values()) {
      n += l.size();
    }
    c.put("coupon_number", "C" + (n + 1));
    c.put("name", name);
    c.put("price_fen", priceFen);
    c.put("start_time", formatDate(new Date()));
    c.put("end_time", formatDate(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
    c.put("status", 1);
    coupons.computeIfAbsent(userId, k -> new ArrayList<>()).add(c);
    return (String) c.get("coupon_number");
  }

  /** user/coupon: the user's coupons of a status (1 = unused) as a Retrofit list page. */
  public synchronized Map<String, Object> couponPage(User u, int status, int page, int size) {
    List<Object> all = new ArrayList<>();
    for (Map<String, Object> c : coupons.getOrDefault(u.id, new ArrayList<>())) {
      if (Integer.valueOf(status).equals(c.get("status"))) {
        all.add(c);
      }
    }
    return listPage(all, page, size);
  }

  /** The user's unused coupon's value in fen (0 when there is none by that number); spend: mark it used. */
  private int useCoupon(int userId, String number, boolean spend) {
    for (Map<String, Object> c : coupons.getOrDefault(userId, new ArrayList<>())) {
      if (c.get("coupon_number").equals(number) && Integer.valueOf(1).equals(c.get("status"))) {
        if (spend) {
          c.put("status", 2);
        }
        return (Integer) c.get("price_fen");
      }
    }
    return 0;
  }

  /** topic/settlement: the asker splits the question's bounty equally among the answerers. */
  public synchronized void settle(User u, int topicId, List<String> userIds) {
    Topic t = topic(topicId);
    if (t.member_id != u.id || t.type != 2) {
      throw new Failure(1, "只能结算自己的问题");
    }
    if (Integer.valueOf(3).equals(t.status) || Integer.valueOf(4).equals(t.status)) {
      throw new Failure(1, "问题已结算");
    }
    java.util.Set<Integer> ids = new java.util.LinkedHashSet<>();
    for (String id : userIds) {
      User a = dqUser(id);
      if (a == null || a.id == u.id) {
        throw new Failure(1, "回答者无效");
      }
      ids.add(a.id);
    }
    if (ids.isEmpty()) {
      throw new Failure(1, "请至少选择一个回答者");
    }
    int total = Math.round((t.price == null ? 0f : t.price) * 100);
    for (int id : ids) {
      addMoney(id, total / ids.size(), 2, "问题奖金");
    }
    t.status = 3;
  }

  /** Adds fen (negative: takes) to the user's balance, with a transaction of the type and label. */
  public synchronized void addMoney(int userId, int fen, int type, String label) {
    balances.put(userId, balances.getOrDefault(userId, 0) + fen);
    Map<String, Object> m = new LinkedHashMap<>();
    int n = 0;
    for (List<Map<String, Object>> l : transactions.values()) {
      n += l.size();
    }
    m.put("transaction_number", "T" + (n + 1));
    m.put("transaction_type", type);
    m.put("transaction_type_label", label);
    m.put("dt_created", formatDate(new Date()));
    m.put("system_fee", 0f);
    m.put("payment_fee", 0f);
    m.put("price", fen / 100f);
    m.put("valid_price", fen / 100f);
    transactions.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, m);
  }

  /** The user's balance in fen. */
  public synchronized int balance(int userId) {
    return balances.getOrDefault(userId, 0);
  }

  /** account/balance: {balance (yuan), is_app_bind_wechat}. */
  public synchronized Map<String, Object> balanceJson(User u) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("balance", balance(u.id) / 100f);
    m.put("is_app_bind_wechat", wechatBound.contains(u.id));
    return m;
  }

  /** account/bind-wechat: binds the user's WeChat account with the code of a WeChat sign-in. */
  public synchronized void bindWechat(User u, String code) {
    if (code == null || code.isEmpty()) {
      throw new Failure(1, "微信授权失败");
    }
    wechatBound.add(u.id);
  }

  /** account/withdrawal: amount fen of the balance to the bound WeChat account, at least 1 yuan. */
  public synchronized void withdraw(User u, int amountFen) {
    if (!wechatBound.contains(u.id)) {
      throw new Failure(1, "请先绑定微信");
    }
    if (amountFen < 100 || amountFen > balance(u.id)) {
      throw new Failure(1, "提现金额无效");
    }
    addMoney(u.id, -amountFen, 3, "提现");
  }

  /** account/transaction-list: the user's transactions, newest first, as a Retrofit list page. */
  public synchronized Map<String, Object> transactionPage(User u, int page, int size) {
    return listPage(new ArrayList<Object>(transactions.getOrDefault(u.id, new ArrayList<>())), page, size);
  }

  /** account/transaction-detail: one of the user's transactions. */
  public synchronized Map<String, Object> transaction(User u, String number) {
    for (Map<String, Object> m : transactions.getOrDefault(u.id, new ArrayList<>())) {
      if (m.get("transaction_number").equals(number)) {
        return m;
      }
    }
    throw new Failure(1, "交易不存在");
  }

  /** user/invite-list: the users who signed up with the user's invitation code (the account). */
  public synchronized Map<String, Object> invitedPage(User u, int page, int size) {
    List<Object> all = new ArrayList<>();
    for (User i : users) {
      if (u.email.equals(i.profile.get("invitation_code"))) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("transaction_type_label", i.name == null ? i.email : i.name);
        m.put("price", 0f);
        all.add(m);
      }
    }
    return listPage(all, page, size);
  }

  /** {page_index, total_page, list}: page (from 1) of the items, size a page. */
  private static Map<String, Object> listPage(List<Object> all, int page, int size) {
    int from = Math.max(0, (page - 1) * size);
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("page_index", page);
    m.put("total_page", Math.max(1, (all.size() + size - 1) / size));
    m.put("list", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    return m;
  }

  /** user/search: certified users of a role ("1" parents, "2" teachers), as a Retrofit list page. */
  public synchronized Map<String, Object> searchUsers(String role, int page, int size) {
    List<Object> all = new ArrayList<>();
    for (User u : users) {
      if (role != null && role.equals(u.profile.get("role")) && "1".equals(u.profile.get("qualified"))) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", String.valueOf(u.id));
        m.put("name", u.name == null ? u.email : u.name);
        m.put("intro", u.profile.get("intro"));
        m.put("avatar", avatarJson(u));
        all.add(m);
      }
    }
    int from = Math.max(0, (page - 1) * size);
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("page_index", page);
    m.put("total_page", Math.max(1, (all.size() + size - 1) / size));
    m.put("list", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    return m;
  }

  private static Map<String, Object> avatarJson(String path) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("original", path == null ? "" : path);
    m.put("small", path == null ? "" : path);
    return m;
  }

  private static Map<String, Object> avatarJson(User u) {
    return avatarJson(u.profile.get("avatar"));
  }

  /** {items, hasMore}: page (from 1) of the items, DQ_PAGE_SIZE a page. */
  private static Map<String, Object> dqPage(List<Object> all, int page) {
    int from = Math.max(0, (page - 1) * DQ_PAGE_SIZE);
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("items", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + DQ_PAGE_SIZE, all.size()))));
    m.put("hasMore", from + DQ_PAGE_SIZE < all.size());
    return m;
  }

  // ---- dq reminders, missions, coin logs, a user's home page ---------------------------------

  private final Map<Integer, List<String>> signDays = new HashMap<>(); // user id -> days signed in
  private final Map<Integer, List<Map<String, Object>>> missionLog = new HashMap<>(); // user id -> entries, oldest first
  private static final int SIGN_COINS = 5;

  /**
   * remind/getlist: the user's reminders of a kind, newest first: 1 comments on their topics,
   * 2 praises of their topics, 3 comments that mention "@name".
   */
  public synchronized Map<String, Object> remindPage(String userid, int remindType, int page) {
    User u = userById(userid);
    List<Object> items = new ArrayList<>();
    if (remindType == 2) {
      for (Topic t : topics) {
        if (t.member_id == u.id) {
          for (Integer praiser : t.praisers) {
            if (praiser != u.id) {
              items.add(0, remindJson(dqUser(String.valueOf(praiser)), "赞了这条动态", t.created_at, t));
            }
          }
        }
      }
    } else {
      for (Comment c : comments) {
        Topic t = topic(c.topic);
        boolean hit = remindType == 1 ? t.member_id == u.id && c.member_id != u.id
            : remindType == 3 && c.content.contains("@" + (u.name == null ? u.email : u.name));
        if (hit) {
          items.add(0, remindJson(dqUser(String.valueOf(c.member_id)), c.content, c.created_at, t));
        }
      }
    }
    return dqPage(items, page);
  }

  private Map<String, Object> remindJson(User from, String content, String createdAt, Topic t) {
    User author = dqUser(String.valueOf(t.member_id));
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("commentUserid", String.valueOf(from.id));
    m.put("commentUserName", from.name == null ? from.email : from.name);
    m.put("commentUserAvatar", avatarJson(from));
    m.put("commentContent", content);
    m.put("createdAt", createdAt);
    m.put("topicid", String.valueOf(t.id));
    m.put("topicUserName", author.name == null ? author.email : author.name);
    m.put("topicUserAvatar", avatarJson(author));
    m.put("topicContent", t.content);
    List<Object> pictures = new ArrayList<>();
    for (String p : t.pictures) {
      pictures.add(avatarJson(p));
    }
    m.put("picture", pictures);
    return m;
  }

  /** mission/sign: the user's daily sign-in, once a day; the coins it gave. */
  public synchronized String sign(String userid) {
    User u = userById(userid);
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    List<String> days = signDays.computeIfAbsent(u.id, k -> new ArrayList<>());
    if (days.contains(today)) {
      throw new Failure(1, "今天已经签到过了");
    }
    days.add(today);
    u.coins += SIGN_COINS;
    Map<String, Object> entry = new LinkedHashMap<>();
    entry.put("name", "每日签到");
    entry.put("point", SIGN_COINS);
    entry.put("createdAt", formatDate(new Date()));
    missionLog.computeIfAbsent(u.id, k -> new ArrayList<>()).add(entry);
    return String.valueOf(SIGN_COINS);
  }

  /** mission/progress: shares (action 2), praised topics, follows (action 102) of the user. */
  public synchronized Map<String, Object> missionProgress(String userid) {
    User u = userById(userid);
    int praised = 0;
    for (Topic t : topics) {
      praised += t.praisers.contains(u.id) ? 1 : 0;
    }
    List<Integer> done = actions(u.id);
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("2", java.util.Collections.frequency(done, 2));
    m.put("3", praised);
    m.put("102", java.util.Collections.frequency(done, 102));
    return m;
  }

  /** mission/missionlog: the coins the user's missions gave, newest first. */
  public synchronized Map<String, Object> missionLogPage(String userid, int page) {
    User u = userById(userid);
    List<Object> items = new ArrayList<>(missionLog.getOrDefault(u.id, new ArrayList<>()));
    java.util.Collections.reverse(items);
    return dqPage(items, page);
  }

  /** order/spendinglog (sent) or order/redpacketlog (received): the user's red packets, newest first. */
  public synchronized Map<String, Object> redPacketLogPage(String userid, boolean received, int page) {
    User u = userById(userid);
    List<Object> items = new ArrayList<>();
    for (RedPacket p : redPackets) {
      if ((received ? p.author : p.payer) == u.id) {
        User payer = dqUser(String.valueOf(p.payer));
        User author = dqUser(String.valueOf(p.author));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("price", received ? p.coins : -p.coins);
        m.put("payerName", payer.name == null ? payer.email : payer.name);
        m.put("authorName", author.name == null ? author.email : author.name);
        m.put("createdAt", p.created_at);
        items.add(0, m);
      }
    }
    return dqPage(items, page);
  }

  /** user/info: a user as their home page shows them. */
  public synchronized Map<String, Object> userInfo(String userid) {
    User u = userById(userid);
    int count = 0;
    for (Topic t : topics) {
      count += t.member_id == u.id && !t.anonymous ? 1 : 0;
    }
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("userid", String.valueOf(u.id));
    m.put("name", u.name == null ? u.email : u.name);
    m.put("avatar", avatarJson(u));
    m.put("background", avatarJson(u.profile.get("background")));
    m.put("topicCount", count);
    return m;
  }

  /** user/update, user/upload of type "background": sets a picture of the user's profile. */
  public synchronized Map<String, Object> setProfilePicture(String userid, String key, String path) {
    User u = userById(userid);
    if (path == null || path.isEmpty()) {
      throw new Failure(1, "没有图片");
    }
    u.profile.put(key, path);
    return userInfo(userid);
  }

  // ---- dq videos: a channel's feed (the NetEase-style host), the app's own videos, comments ----

  /** Seed: a channel of the video feed with count videos whose titles cycle through titles. */
  private static final class VideoChannel {
    String id;
    int count;
    List<String> titles;
  }

  /** A video: of a channel's feed (channel set) or the app's own, released by member_id. */
  public static final class Video {
    String vid;
    String channel;
    String member; // seed: the author's account of an own video
    int member_id;
    String title;
    String address;
    String cover; // the cover's path under /uploads/
    byte[] file; // served under /videos/<vid>.mp4
    String created_at;
  }

  /** A 24-byte MP4 header (an ftyp box): the seed's placeholder video files. */
  private static final byte[] PLACEHOLDER_MP4 = java.util.Base64.getDecoder().decode("AAAAGGZ0eXBtcDQyAAAAAG1wNDJpc29t");

  private final List<Video> videos = new ArrayList<>(); // channels' in feed order, then own ones oldest first
  private final Map<String, List<Comment>> videoComments = new HashMap<>(); // vid -> comments, oldest first
  private int ownVideoCount;

  private void seedVideos(List<VideoChannel> channels, List<Video> own, List<Comment> comments) {
    for (VideoChannel c : channels == null ? new ArrayList<VideoChannel>() : channels) {
      for (int n = 1; n <= c.count; n++) {
        Video v = new Video();
        v.vid = c.id + "_" + n;
        v.channel = c.id;
        String base = c.titles.get((n - 1) % c.titles.size());
        v.title = n <= c.titles.size() ? base : base + "（" + ((n - 1) / c.titles.size() + 1) + "）";
        v.cover = saveUpload(PLACEHOLDER_PNG);
        v.file = PLACEHOLDER_MP4;
        videos.add(v);
      }
    }
    for (Video v : own == null ? new ArrayList<Video>() : own) {
      v.member_id = findUser(v.member).id;
      v.vid = String.valueOf(++ownVideoCount);
      v.cover = saveUpload(PLACEHOLDER_PNG);
      v.file = PLACEHOLDER_MP4;
      videos.add(v);
    }
    for (Comment c : comments == null ? new ArrayList<Comment>() : comments) {
      c.member_id = findUser(c.member).id;
      c.to = c.to_member == null ? 0 : findUser(c.to_member).id;
      addVideoComment(c.vid, c);
    }
  }

  /** The video of the id, or a refusal. */
  private Video video(String vid) {
    for (Video v : videos) {
      if (v.vid.equals(vid)) {
        return v;
      }
    }
    throw new Failure(1, "视频不存在");
  }

  /** A video as the app's VideoBean reads it; base is the server's address for its files. */
  private static Map<String, Object> videoJson(Video v, String base) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("vid", v.vid);
    m.put("title", v.title);
    m.put("cover", v.cover == null || v.cover.startsWith("http") ? v.cover : base + v.cover);
    m.put("mp4_url", base + "/videos/" + v.vid + ".mp4");
    return m;
  }

  /** The feed's videos number from (from 1) to to of the channel, or null for an unknown channel. */
  public synchronized List<Map<String, Object>> channelVideos(String channel, int from, int to, String base) {
    List<Video> all = new ArrayList<>();
    for (Video v : videos) {
      if (channel.equals(v.channel)) {
        all.add(v);
      }
    }
    if (all.isEmpty()) {
      return null;
    }
    List<Map<String, Object>> out = new ArrayList<>();
    for (int i = Math.max(1, from); i <= Math.min(to, all.size()); i++) {
      out.add(videoJson(all.get(i - 1), base));
    }
    return out;
  }

  /** video/getlist: a page of the app's own videos, newest first. */
  public synchronized Map<String, Object> ownVideoPage(int page, String base) {
    List<Object> items = new ArrayList<>();
    for (Video v : videos) {
      if (v.channel == null) {
        items.add(0, videoJson(v, base));
      }
    }
    return dqPage(items, page);
  }

  /** video/release: the user's (by id) video file with its cover (an uploaded path) and text; its vid. */
  public synchronized String releaseVideo(String userid, String content, String cover, String address, List<byte[]> files) {
    User u = dqUser(userid);
    if (u == null) {
      throw new Failure(1, "请先登录");
    }
    if (files.isEmpty()) {
      throw new Failure(1, "没有收到视频");
    }
    Video v = new Video();
    v.vid = String.valueOf(++ownVideoCount);
    v.member_id = u.id;
    v.title = content == null ? "" : content.trim();
    v.cover = cover;
    v.address = address;
    v.file = files.get(0);
    v.created_at = formatDate(new Date());
    videos.add(v);
    return v.vid;
  }

  /** video/commentlist: a page of the video's comments, newest first. */
  public synchronized Map<String, Object> videoCommentPage(String vid, int page) {
    video(vid);
    List<Object> items = new ArrayList<>();
    List<Comment> list = videoComments.get(vid);
    for (Comment c : list == null ? new ArrayList<Comment>() : list) {
      items.add(0, commentJson(c));
    }
    return dqPage(items, page);
  }

  /** video/comment: the user's (by id) comment on the video; its id. */
  public synchronized String addVideoComment(String userid, String vid, String content) {
    User u = dqUser(userid);
    if (u == null) {
      throw new Failure(1, "请先登录");
    }
    video(vid);
    if (content == null || content.trim().isEmpty()) {
      throw new Failure(1, "内容不能为空");
    }
    Comment c = new Comment();
    c.member_id = u.id;
    c.content = content.trim();
    c.created_at = formatDate(new Date());
    addVideoComment(vid, c);
    return String.valueOf(c.id);
  }

  private void addVideoComment(String vid, Comment c) {
    List<Comment> list = videoComments.get(vid);
    if (list == null) {
      list = new ArrayList<>();
      videoComments.put(vid, list);
    }
    int count = 0;
    for (List<Comment> l : videoComments.values()) {
      count += l.size();
    }
    c.id = count + 1;
    list.add(c);
  }

  /** The video's file, or null. */
  public synchronized byte[] videoFile(String vid) {
    for (Video v : videos) {
      if (v.vid.equals(vid)) {
        return v.file;
      }
    }
    return null;
  }

  // ---- categories and articles ---------------------------------------------------------------

  /** All categories as category/all-active answers them. */
  public synchronized List<Map<String, Object>> categoriesJson() {
    List<Map<String, Object>> out = new ArrayList<>();
    for (Category c : categories) {
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("id", c.id);
      m.put("parent_id", c.parent_id);
      m.put("name", c.name);
      m.put("description", c.description);
      m.put("icon", c.icon);
      out.add(m);
    }
    return out;
  }

  public synchronized String newestDate() {
    return articles.isEmpty() ? "" : articles.get(articles.size() - 1).created_dt;
  }

  public synchronized Article article(int id) {
    for (Article a : articles) {
      if (a.id == id) {
        return a;
      }
    }
    return null;
  }

  /** Counts a read (news/page). */
  public synchronized Article readArticle(int id) {
    Article a = article(id);
    if (a != null) {
      a.pv++;
    }
    return a;
  }

  /**
   * Articles newest first. categoryId null or 0 = all; a top-level category includes its
   * sub-categories. orientation "forward" = older than startPos, "backward" = newer than startPos.
   */
  public synchronized List<Article> articles(Integer categoryId, String orientation, Integer startPos) {
    List<String> cats = new ArrayList<>();
    if (categoryId != null && categoryId != 0) {
      String id = String.valueOf(categoryId);
      cats.add(id);
      for (Category c : categories) {
        if (id.equals(c.parent_id)) {
          cats.add(c.id);
        }
      }
    }
    boolean forward = "forward".equals(orientation) && startPos != null;
    boolean backward = "backward".equals(orientation) && startPos != null;
    List<Article> out = new ArrayList<>();
    for (Article a : articles) {
      if ((cats.isEmpty() || cats.contains(a.category_id))
          && (!forward || a.id < startPos) && (!backward || a.id > startPos)) {
        out.add(0, a);
      }
    }
    return out;
  }

  public synchronized void star(User u, int articleId) {
    if (article(articleId) == null) {
      throw new Failure(1, "文章不存在");
    }
    List<Integer> list = starList(u);
    if (!list.contains(articleId)) {
      list.add(articleId);
    }
  }

  public synchronized void unstar(User u, int articleId) {
    starList(u).remove(Integer.valueOf(articleId));
  }

  public synchronized boolean isStarred(User u, int articleId) {
    return u != null && starList(u).contains(articleId);
  }

  /** The user's starred articles, the latest starred first. */
  public synchronized List<Article> starred(User u) {
    List<Article> out = new ArrayList<>();
    for (Integer id : starList(u)) {
      out.add(0, article(id));
    }
    return out;
  }

  private List<Integer> starList(User u) {
    List<Integer> list = stars.get(u.id);
    if (list == null) {
      list = new ArrayList<>();
      stars.put(u.id, list);
    }
    return list;
  }

  /** The article as the app's CmsArticle reads it, with star_status for this user (null = none). */
  public synchronized Map<String, Object> articleJson(Article a, User u) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("id", String.valueOf(a.id));
    m.put("category_id", a.category_id);
    m.put("title", a.title);
    m.put("created_dt", a.created_dt);
    m.put("author", a.author);
    m.put("pv", a.pv);
    m.put("star_status", isStarred(u, a.id) ? 1 : 0);
    m.put("content", a.content);
    return m;
  }
}
