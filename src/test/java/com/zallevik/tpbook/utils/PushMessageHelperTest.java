package com.zallevik.tpbook.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallevik.tpbook.base.TPBookApplication;
import com.zallevik.tpbook.mvp.model.response.UMengMSGBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMessageHelperTest {

    @Test
    public void storesListsAndDeletesMessages() {
        PushMessageHelper helper = PushMessageHelper.getsInstance(TPBookApplication.get());
        helper.saveMsg(new UMengMSGBean(null, "公告一", "<p>一</p>", "2024-01-01 08:00:00", false));
        helper.saveMsg(new UMengMSGBean(null, "公告二", "<p>二</p>", "2024-01-02 08:00:00", false));

        List<UMengMSGBean> msgs = helper.findAllMsgs();
        assertEquals(2, msgs.size());
        assertEquals("公告二", msgs.get(0).getTitle());

        helper.deleteMsg(msgs.get(0).getId() + "");
        msgs = helper.findAllMsgs();
        assertEquals(1, msgs.size());
        assertEquals("公告一", msgs.get(0).getTitle());

        helper.deleteAllMsg();
        assertTrue(helper.findAllMsgs().isEmpty());
        assertEquals(0, TPBookApplication.get().getDaoSession().getUMengMSGBeanDao().count());
    }
}
