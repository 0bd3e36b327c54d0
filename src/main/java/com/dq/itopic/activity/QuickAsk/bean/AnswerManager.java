/*
 * Holds two fixed option lists for who may answer, one for teachers and one for parents, built
 * once in the constructor and shared through a lazily created instance. Teacher ids are 1, 2, 4
 * and 8, and parent ids are 256, 512, 1024 and 2048, each a distinct power of two. The lookup
 * methods turn a stored id back into its index in a list, so a saved choice can be shown at its
 * position.
 */
package com.dq.itopic.activity.QuickAsk.bean;

import java.util.ArrayList;
import java.util.List;

public class AnswerManager {
    private static AnswerManager sMe = null;
    /**
     * Filled in the constructor; a list passed to the setter replaces it, and later lookups search
     * the replacement.
     */
    private List<AnswerBean> teacherList = new ArrayList<>();
    private List<AnswerBean> familyList;

    /**
     * Creates the instance on the first call and returns that same one afterwards. The constructor
     * is public, so other instances with their own lists can still be made.
     */
    public static AnswerManager getInstance() {
        if (sMe == null) {
            sMe = new AnswerManager();
        }
        return sMe;
    }

    /**
     * Option order here sets the positions the lookups return, so reordering these blocks changes
     * every index that callers store or display.
     */
    public AnswerManager() {
        AnswerBean answerBean = new AnswerBean();
        answerBean.setAnswerId(1);
        answerBean.setAnswerName("所有老师");
        teacherList.add(answerBean);

       answerBean = new AnswerBean();
       answerBean.setAnswerId(2);
       answerBean.setAnswerName("平台认证老师");
       teacherList.add(answerBean);

        answerBean = new AnswerBean();
        answerBean.setAnswerId(4);
        answerBean.setAnswerName("指定老师");
        teacherList.add(answerBean);

        answerBean = new AnswerBean();
        answerBean.setAnswerId(8);
        answerBean.setAnswerName("不选择");
        teacherList.add(answerBean);

        familyList = new ArrayList<>();
        answerBean = new AnswerBean();
        answerBean.setAnswerId(256);
        answerBean.setAnswerName("所有家长");
        familyList.add(answerBean);

        answerBean = new AnswerBean();
        answerBean.setAnswerId(512);
        answerBean.setAnswerName("平台认证家长");
        familyList.add(answerBean);

        answerBean = new AnswerBean();
        answerBean.setAnswerId(1024);
        answerBean.setAnswerName("指定家长");
        familyList.add(answerBean);

        answerBean = new AnswerBean();
        answerBean.setAnswerId(2048);
        answerBean.setAnswerName("不选择");
        familyList.add(answerBean);


    }

    public List<AnswerBean> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<AnswerBean> familyList) {
        this.familyList = familyList;
    }

    public List<AnswerBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<AnswerBean> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * Returns the index of the first bean whose id equals answerId. Returns -1 when the list is
     * null or has no match; for example, id 4 in the teacher list gives 2.
     */
    public static int getPositionInList(List<AnswerBean> list, int answerId) {
        if (list != null) {
            int position = 0;
            for (AnswerBean bean : list) {
                if (bean.getAnswerId() == answerId) {
                    return position;
                }
                position++;
            }
            return -1;

        } else {
            return -1;
        }
    }

    /**
     * Same search, limited to the parent list: 1024 gives 2, and a teacher id such as 4 gives -1.
     */
    public int getHouseHolderPosition( int answerId) {
        if (familyList != null) {
            int position = 0;
            for (AnswerBean bean : familyList) {
                if (bean.getAnswerId() == answerId) {
                    return position;
                }
                position++;
            }
            return -1;

        } else {
            return -1;
        }
    }

}
