/*
 * Describes a chapter update as an id, an isUpdate flag and a list of BookChapterBean chapters,
 * and declares Serializable so it can be passed as a serialized value.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.io.Serializable;
import java.util.List;

public class BookChapterUpdateBean implements Serializable{

    /**
     * id : 1733148
     * list : [{"id":"123456dfdsr"}]
     * isUpdate : true
     */

    private String id;
    private boolean isUpdate;
    private List<BookChapterBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<BookChapterBean> getList() {
        return list;
    }

    public void setList(List<BookChapterBean> list) {
        this.list = list;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Pairs with isUpdate() as the bean-style accessors for the boolean field isUpdate.
     */
    public void setUpdate(boolean update) {
        isUpdate = update;
    }


}
