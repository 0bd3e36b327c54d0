/*
 * Static helpers for community forms: fixed choice lists for role and gender, and the rules of
 * paid questions. The answer permission is a bit set in the topic's answer type, with the low bits
 * (0x0F) for teachers and the bits in 0xF00 for parents. getAnswerPermissionText renders that set
 * from AnswerManager's options, and canUserAnswer tests a user against it. Times pass between the
 * server's full form and a short list form.
 */
package com.dq.itopic.tools;

import android.text.TextUtils;

import com.dq.itopic.activity.QuickAsk.bean.AnswerBean;
import com.dq.itopic.activity.QuickAsk.bean.AnswerManager;
import com.dq.itopic.bean.NameIDBean;
import com.dq.itopic.bean.TopicBean;
import com.dq.itopic.bean.UserBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The choices of the community's forms and small helpers around them.
 */
public class TopicUtils {

    /** The role of a teacher (user_role "2"; "1" is a parent). */
    private static final String ROLE_TEACHER = "2";

    /** A random 6-digit code. */
    public static String generateRandomCode() {
        // nextInt(1000000) gives 0 to 999999 and %06d keeps the leading zeros, so 42 becomes
        // "000042". A new Random is created on each call.
        return String.format("%06d", new Random().nextInt(1000000));
    }

    /** The roles a user registers as. */
    public static List<NameIDBean> getRoleOptions() {
        List<NameIDBean> options = new ArrayList<>();
        options.add(new NameIDBean("1", "家长"));
        options.add(new NameIDBean(ROLE_TEACHER, "老师"));
        return options;
    }

    public static List<NameIDBean> getGenderOptions() {
        List<NameIDBean> options = new ArrayList<>();
        options.add(new NameIDBean("1", "男"));
        options.add(new NameIDBean("2", "女"));
        return options;
    }

    public static boolean isTeacher(String roleId) {
        return ROLE_TEACHER.equals(roleId);
    }

    /**
     * Who may answer, as the release screen shows it: the teacher option and the parent option
     * (a chosen user's name in place of "指定…"), "不选择" left out.
     */
    public static String getAnswerPermissionText(int type, int flag, String name) {
        // Teacher options come before parent options, so the joined text lists them in that order.
        List<AnswerBean> options = new ArrayList<>(AnswerManager.getInstance().getTeacherList());
        options.addAll(AnswerManager.getInstance().getFamilyList());
        List<String> parts = new ArrayList<>();
        for (AnswerBean option : options) {
            int id = option.getAnswerId();
            // When a name is given, ids 4 and 1024 show it in place of their own label.
            String part = (id == 4 || id == 1024) && name != null ? name : option.getAnswerName();
            // An option is kept when its id equals type or flag, except ids 8 and 2048, and a
            // repeated label appears only once. With type 2 and flag 512, the result is the label
            // for id 2 and the label for id 512 joined by "、".
            if ((id == type || id == flag) && id != 8 && id != 2048 && !parts.contains(part)) {
                parts.add(part);
            }
        }
        return parts.isEmpty() ? "不选择" : TextUtils.join("、", parts);
    }

    /** The address up to its district: "中国北京市海淀区上地十街10号" gives "北京市海淀区". */
    public static String trimToDistrict(String address) {
        if (address == null) {
            return "";
        }
        // The lazy group stops at the first 区 or 县 after an optional leading 中国. An address with
        // neither character is returned whole: "北京市东城" comes back unchanged.
        Matcher m = Pattern.compile("^(?:中国)?(.*?[区县])").matcher(address);
        return m.find() ? m.group(1) : address;
    }

    /**
     * Whether the user may answer the question: its asker, or a user that its answer_user_type
     * lets in (all teachers/parents, certified ones, or the one chosen).
     */
    public static boolean canUserAnswer(TopicBean topic, UserBean user) {
        if (user == null || user.getUserid() == null) {
            return false;
        }
        // The asker may always answer their own question, whatever the permission bits say.
        if (user.getUserid().equals(topic.getMemberId())) {
            return true;
        }
        // Keeps only the bits for the user's own role: teachers keep the 0x0F bits, role "1" keeps
        // the 0xF00 bits, and any other role keeps none, so only the asker passes. With an answer
        // type of 258 (2|256), a teacher keeps 2 and needs certification, and a parent keeps 256
        // and may answer.
        int mine = topic.getAnswerUserType() & (isTeacher(user.getRole()) ? 0x0F : "1".equals(user.getRole()) ? 0xF00 : 0);
        // The checks run from widest to narrowest, so when several bits are set the first match
        // decides.
        if ((mine & (1 | 256)) != 0) {
            return true;
        }
        if ((mine & (2 | 512)) != 0) {
            return user.isQualified();
        }
        // The chosen-user bits also require the user's id to equal the topic's answer user id.
        return (mine & (4 | 1024)) != 0 && user.getUserid().equals(topic.getAnswerUserId());
    }

    /** The state of a question: waiting for answers, answered, settled or refunded. */
    public static String getAnswerStatusText(TopicBean topic) {
        Integer status = topic.getStatus();
        if (status == null || status < 1 || status > 4) {
            return "";
        }
        // Statuses 1 to 4 pick entries 0 to 3, so status 2 gives "已有回答，等待结算". Any other value,
        // null included, was already turned into "" above.
        return new String[]{"等待回答", "已有回答，等待结算", "已结算", "已退款"}[status - 1];
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss"). */
    public static Date parseTimestamp(String timestamp) throws ParseException {
        // A formatter is created per call, so calls from several threads share no SimpleDateFormat
        // state. The string is read in the default time zone, and a malformed one throws a
        // ParseException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timestamp);
    }

    /** A time as a list shows it: "MM-dd HH:mm". */
    public static String formatDate(Date date) {
        // No year is shown, so times on the same day of different years look alike.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(date);
    }
}
