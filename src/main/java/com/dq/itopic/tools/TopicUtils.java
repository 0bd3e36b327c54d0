package com.dq.itopic.tools;

import com.dq.itopic.bean.NameIDBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The choices of the community's forms and small helpers around them.
 */
public class TopicUtils {

    /** The role of a teacher (user_role "2"; "1" is a parent). */
    private static final String ROLE_TEACHER = "2";

    /** A random 6-digit code. */
    public static String generateRandomCode() {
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
}
