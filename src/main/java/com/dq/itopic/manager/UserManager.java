/*
 * Owns the current UserBean. init loads it as JSON from the "itopic_user" preferences, saveUser
 * writes it back, and clearUser removes it while keeping the last mobile. Two listener lists are
 * shared by every screen: praise results fan out to PraiseListeners, and red packet payments go to
 * PictureListeners after the caller's own PaymentListener. Paid red packets are remembered in
 * memory only, keyed by topic id. init must run before anything reads the user.
 */
package com.dq.itopic.manager;

import android.content.Context;
import android.content.SharedPreferences;

import android.widget.Toast;

import com.dq.itopic.bean.BaseResponse;
import com.dq.itopic.bean.PraiseResponse;
import com.dq.itopic.bean.StringResponse;
import com.dq.itopic.bean.UserBean;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.JsonUtils;
import com.dq.itopic.tools.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import okhttp3.Response;

/**
 * Holds the logged-in user, kept in the preferences between runs, and what the user does to
 * topics for every screen that shows them: praise, and red packets paid to see a picture.
 */
public class UserManager {
    private final ITopicApplication app;
    private UserBean user;
    /**
     * Listeners stay in these lists until they are removed; nothing here drops them on its own.
     */
    private final List<PraiseListener> praiseListeners = new ArrayList<>();
    private final List<PictureListener> pictureListeners = new ArrayList<>();
    /**
     * Holds the topic ids whose red packet succeeded in this process. The set is lost when the
     * process ends, so isRedPacketPaid starts false again after a restart.
     */
    private final Set<String> paidRedPackets = new HashSet<>();

    public UserManager(ITopicApplication app) {
        this.app = app;
    }

    public void init() {
        // Reads back the JSON that saveUser wrote. Until this runs, getUser returns null and
        // getUserId returns "".
        user = JsonUtils.fromJson(preferences().getString("user", ""), UserBean.class);
    }

    public UserBean getUser() {
        return user;
    }

    /** The logged-in user, or an empty one when nobody is logged in. */
    public UserBean getLoginUser() {
        // The empty UserBean is new on each call and is not stored, so changes made to it are
        // lost.
        return user != null ? user : new UserBean();
    }

    /** The user changed (its topic count, say); saveUser keeps it. */
    public void updateUser(UserBean user) {
        // Changes memory only; the preferences keep the previous JSON until saveUser runs.
        this.user = user;
    }

    /** Keeps the user that logged in or registered, and its mobile for the next log in. */
    public void saveUser(UserBean user) {
        this.user = user;
        // The mobile is also stored under its own key, so it survives clearUser. user must be
        // non-null here.
        preferences().edit().putString("user", JsonUtils.toJson(user))
                .putString("mobile", user.getMobile()).apply();
    }

    /** Forgets the logged-in user; the saved mobile stays for the next log in. */
    public void clearUser() {
        user = null;
        preferences().edit().remove("user").apply();
    }

    /** The mobile of the last user saved, or "". */
    public String getSavedMobile() {
        return preferences().getString("mobile", "");
    }

    public String getUserId() {
        // Returns "" rather than null, both before a login and when the bean has no id, so the
        // value can go straight into request parameters.
        return user == null || user.getUserid() == null ? "" : user.getUserid();
    }

    private SharedPreferences preferences() {
        return app.getSharedPreferences("itopic_user", Context.MODE_PRIVATE);
    }

    /** Praises the topic, or takes the praise back; the praise listeners hear the new count. */
    public void praise(String topicId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", getUserId());
        params.put("topicid", topicId);
        OkHttpHelper.getInstance().post(ApiConfig.getBaseUrl() + "topic/praise", params,
                new BaseResponseCallback<PraiseResult>(PraiseResult.class) {
                    @Override
                    public void onSuccess(Response response, PraiseResult result) {
                        if (result.isSuccess()) {
                            // Iterates over a copy, so a listener may add or remove listeners from
                            // inside its callback without a ConcurrentModificationException.
                            for (PraiseListener l : new ArrayList<>(praiseListeners)) {
                                l.onPraiseChanged(result.getData());
                            }
                        } else {
                            // A server refusal is shown as a short toast with the server's
                            // message; no listener hears of it.
                            Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Pays a red packet from the user's coins (params: userid, topicid, price, to_memberid); once
     * paid, the topic's pictures show for the user and the picture listeners hear of it.
     */
    public void payRedPacket(final Map<String, String> params, final PaymentListener listener) {
        OkHttpHelper.getInstance().post(ApiConfig.getBaseUrl() + "order/redpacket", params,
                new BaseResponseCallback<StringResponse>(StringResponse.class) {
                    @Override
                    public void onSuccess(Response response, StringResponse result) {
                        // A params map without a "topicid" entry yields null here, and that null
                        // is then stored and passed to the picture listeners.
                        String topicId = params.get("topicid");
                        if (result.isSuccess()) {
                            // The id is recorded before any callback runs, so a listener that
                            // calls isRedPacketPaid already sees true.
                            paidRedPackets.add(topicId);
                        }
                        // The caller's listener hears first, for success and failure alike. Then
                        // every picture listener gets either the topic id or the error message.
                        listener.onPaid(result);
                        for (PictureListener l : new ArrayList<>(pictureListeners)) {
                            if (result.isSuccess()) {
                                l.onPicturesChanged(topicId);
                            } else {
                                l.onPictureError(result.getMessage());
                            }
                        }
                    }
                });
    }

    /** True once the user paid the topic's red packet in this run. */
    public boolean isRedPacketPaid(String topicId) {
        return paidRedPackets.contains(topicId);
    }

    public void addPraiseListener(PraiseListener l) {
        praiseListeners.add(l);
    }

    public void removePraiseListener(PraiseListener l) {
        praiseListeners.remove(l);
    }

    public void addPictureListener(PictureListener l) {
        pictureListeners.add(l);
    }

    public void removePictureListener(PictureListener l) {
        pictureListeners.remove(l);
    }

    public interface PraiseListener {
        void onPraiseChanged(PraiseResponse response);
    }

    public interface PictureListener {
        void onPicturesChanged(String topicId);

        void onPictureError(String message);
    }

    public interface PaymentListener {
        void onPaid(StringResponse response);
    }

    /** The answer of topic/praise. */
    @Getter
    @Setter
    public static class PraiseResult extends BaseResponse {
        /**
         * Lombok generates getData, which the praise callback passes on to the listeners.
         */
        private PraiseResponse data;
    }
}
