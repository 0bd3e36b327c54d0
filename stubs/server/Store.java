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
    m.put("avatar", u.profile.get("avatar"));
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
