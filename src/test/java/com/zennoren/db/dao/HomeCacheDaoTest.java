/*
 * Checks the three home-page cache DAOs directly against the database of a Robolectric plain
 * Application. Each test clears its tables first, inserts beans, then reads them back through the
 * select methods and compares them field by field. The second test also shows that an emptied
 * table reads back as null, not as an empty list.
 */
package com.zennoren.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.zennoren.bean.HomeInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home page's local cache, which the offline home reads; the DAOs alone, on a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeCacheDaoTest {
    /**
     * Every DAO in both tests is built on this one context, so they all share the same database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newsRowsComeBackWhole() {
        NewsDao dao = new NewsDao(context);
        // Clearing first makes the size check of exactly 1 hold, whatever rows an earlier test
        // left behind.
        dao.clearTableNews();
        HomeInfoBean.DataBean.NewsBean news = new HomeInfoBean.DataBean.NewsBean();
        news.setId("7");
        news.setName("通关新规");
        news.setImg("http://127.0.0.1/files/n7.png");
        news.setTime("2026-12-01 09:30:00");
        news.setUrl("http://127.0.0.1/pages/news/7.html");
        dao.insertDataNews(news);

        // All five fields set above must survive the round trip, so a column left out of either
        // the insert or the select fails one of these checks.
        List<HomeInfoBean.DataBean.NewsBean> read = dao.selectAllNews();
        assertEquals(1, read.size());
        assertEquals("7", read.get(0).getId());
        assertEquals("通关新规", read.get(0).getName());
        assertEquals("http://127.0.0.1/files/n7.png", read.get(0).getImg());
        assertEquals("2026-12-01 09:30:00", read.get(0).getTime());
        assertEquals("http://127.0.0.1/pages/news/7.html", read.get(0).getUrl());
    }

    @Test
    public void businessAndNoticeRowsKeepOrderAndClearLeavesNull() {
        BusinessDao businessDao = new BusinessDao(context);
        NoticeDao noticeDao = new NoticeDao(context);
        businessDao.clearTableBusiness();
        noticeDao.clearTableNotice();
        // Ids 1 and 2 are inserted in this order, so the index checks below show that selects
        // return rows in insertion order.
        for (int i = 1; i <= 2; i++) {
            HomeInfoBean.DataBean.BusinessBean business = new HomeInfoBean.DataBean.BusinessBean();
            business.setId(String.valueOf(i));
            business.setName("业务" + i);
            business.setImg("img" + i);
            business.setState("1");
            businessDao.insertDataBusiness(business);
            HomeInfoBean.DataBean.NoticeBean notice = new HomeInfoBean.DataBean.NoticeBean();
            notice.setId(String.valueOf(i));
            notice.setName("公告" + i);
            noticeDao.insertDataNotice(notice);
        }

        List<HomeInfoBean.DataBean.BusinessBean> businesses = businessDao.selectAllBusiness();
        assertEquals(2, businesses.size());
        assertEquals("业务1", businesses.get(0).getName());
        assertEquals("img2", businesses.get(1).getImg());
        assertEquals("1", businesses.get(1).getState());
        assertEquals("公告2", noticeDao.selectAllNotice().get(1).getName());

        // After a clear, selectAllBusiness returns null rather than an empty list, so callers of
        // the cache must check for null.
        businessDao.clearTableBusiness();
        assertNull(businessDao.selectAllBusiness());
    }
}
