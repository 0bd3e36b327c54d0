/*
 * Response envelope for a paged reminder list: the BaseResponse fields plus a data block that adds
 * a list of RemindBean items to PagerData.
 */
package com.dq.itopic.bean;

import java.io.Serializable;
import java.util.List;

public class RemindListResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -3100299924567238696L;


    public RemindListData getData() {
        return data;
    }

    public void setData(RemindListData d) {
        data = d;
    }

    private RemindListData data;

    /**
     * Declared as a non-static inner class, so every instance belongs to an enclosing
     * RemindListResponse.
     */
    public class RemindListData extends PagerData implements Serializable {

        public List<RemindBean> getItems() {
            return items;
        }

        public void setItems(List<RemindBean> items) {
            this.items = items;
        }

        private static final long serialVersionUID = 2992714119670787789L;
        private List<RemindBean> items;

    }

}
