/*
 * Turns push-message and API JSON into beans. Four methods delegate to JsonUtils.fromJson and
 * return null when parsing fails. parseVideoList reads an array by hand with org.json.
 */
package com.dq.itopic.tools;

import com.dq.itopic.bean.AvatarBean;
import com.dq.itopic.bean.BasePushResult;
import com.dq.itopic.bean.FansPushBean;
import com.dq.itopic.bean.RemindPushBean;
import com.dq.itopic.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushJsonParser {
    public static RemindPushBean parseRemindPush(String body) {
        return JsonUtils.fromJson(body, RemindPushBean.class);
    }

    public static BasePushResult parseBasePushResult(String body) {
        return JsonUtils.fromJson(body, BasePushResult.class);
    }

    public static FansPushBean parseFansPush(String body) {
        return JsonUtils.fromJson(body, FansPushBean.class);
    }

    public static AvatarBean parseAvatar(String body){
        return JsonUtils.fromJson(body, AvatarBean.class);
    }

    /**
     * Copies mp4_url, cover, vid and title from each array element in order. A missing key, an
     * element that is not an object or a missing field throws JSONException, so no partial list is
     * returned; an empty array gives an empty list.
     */
    public static List<VideoBean> parseVideoList(String body, String key) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        JSONArray array = jsonObject.getJSONArray(key);
        List<VideoBean> entities = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            VideoBean entity = new VideoBean();
            entity.setMp4_url(obj.getString("mp4_url"));
            entity.setCover(obj.getString("cover"));
            entity.setVid(obj.getString("vid"));
            entity.setTitle(obj.getString("title"));

            entities.add(entity);
        }

        return entities;
    }
}
