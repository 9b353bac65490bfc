/*
 * Binds the store's header row, which holds a banner carousel, a one-line notice ticker and four
 * menu shortcuts. When manOrWomanTag is non-zero, the notice bar, its two divider views and the
 * menu are hidden, and only the banner remains. The notice ticker runs through several members
 * together. onBind rebuilds the shared list field, initNotice posts a single self-reposting
 * Runnable to mHandler, and the attach listener set in initView pauses and resumes that Runnable.
 * Banner clicks come back through onItemClick, which reads the images field that the last bind
 * stored.
 */
package com.zallevik.tpbook.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.NoticeBean;
import com.zallevik.tpbook.ui.activity.AdviceActivity;
import com.zallevik.tpbook.ui.activity.AllTypeActivity;
import com.zallevik.tpbook.ui.activity.BookDetailActivity;
import com.zallevik.tpbook.ui.activity.BooksListActivity;
import com.zallevik.tpbook.ui.activity.ForWebActivity;
import com.zallevik.tpbook.ui.activity.LoginActivity;
import com.zallevik.tpbook.ui.activity.OverBooksActivity;
import com.zallevik.tpbook.ui.activity.TopListActivity;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.internal.StringUtil;

public class BookStoreTopHolder extends ViewHolderImpl<BookStoreBean.DataBean.TemplateListBean> implements OnItemClickListener {
    private ConvenientBanner convenientBanner;
    private Context context;
    private List<BookStoreBean.DataBean.BannerBean> images;
    private LinearLayout ll_menu_top;
    private LinearLayout fenlei, paihang, wanben, shudan;
    private RelativeLayout r1;
    private View v1, v2;
    private TextSwitcher tv_notice;
    /**
     * This list is shared with the ticker Runnable. Each bind clears and refills it in place, so a
     * running ticker picks up the new notices on its next turn without being recreated.
     */
    List<NoticeBean.DataBean> list = new ArrayList<>();

    public BookStoreTopHolder(Context con) {
        context = con;
    }

    @Override
    public void initView() {
        convenientBanner = findById(R.id.convenientBanner);
        fenlei = findById(R.id.tv_fenlei);
        paihang = findById(R.id.tv_paihang);
        wanben = findById(R.id.tv_over);
        shudan = findById(R.id.tv_shudan);

        ll_menu_top=findById(R.id.ll_menu_top);
        r1=findById(R.id.r_1);
        v1=findById(R.id.v_1);
        v2= findById(R.id.v_2);

        tv_notice = findById(R.id.tv_notice);
        // The factory supplies the TextViews that the switcher alternates between: 13sp gray text
        // on white, built with the holder's context.
        tv_notice.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(context);
                try {
                    t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    t.setBackgroundColor(context.getResources().getColor(R.color.white));
                    t.setTextColor(context.getResources().getColor(R.color.gray_2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return t;
            }
        });
        // The handler is created here and not at field declaration, so it exists before the attach
        // listener or initNotice can use it.
        mHandler = new Handler();
        // The ticker stops when the row leaves the window (scrolled away or the screen closed) and
        // goes on 5000 ms after it comes back, unless a turn is still pending.
        tv_notice.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // thread is null until the first notice list is bound, so attaching before any
                // bind starts nothing.
                if (thread != null && !mHandler.hasMessages(0)) {
                    mHandler.postDelayed(thread, 5000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clearing every callback removes the pending ticker turn, so no text changes
                // while the row is off screen.
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    public void onBind(final BookStoreBean.DataBean.TemplateListBean bean, int position) {
        // A null or empty banner list skips initBanner, so the carousel keeps whatever pages an
        // earlier bind gave it.
        images = bean.getBanners();
        if (images != null && images.size() > 0) {
            initBanner();
        }

        if (bean.getManOrWomanTag() != 0) {
            r1.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        } else {
            r1.setVisibility(View.VISIBLE);
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
            // Both branches leave the list ending with a synthetic feedback entry of type 110. For
            // example, two server notices give a three-entry list, and none gives a one-entry
            // list, so the ticker always has something to show.
            if (bean.getNotices() != null && bean.getNotices().size() > 0) {
                list.clear();
                list.addAll(bean.getNotices());
                NoticeBean.DataBean feedbackNotice = new NoticeBean.DataBean();
                feedbackNotice.setNoticeDes("添加客服吐槽一下！");
                feedbackNotice.setNoticeType(110);
                list.add(feedbackNotice);
                initNotice(list);
            } else {
                list.clear();
                NoticeBean.DataBean feedbackNotice = new NoticeBean.DataBean();
                feedbackNotice.setNoticeDes("添加客服吐槽一下！");
                feedbackNotice.setNoticeType(110);
                list.add(feedbackNotice);
                initNotice(list);
            }
        }

        // The menu listeners are set only in the visible case and are set again on every such
        // bind; each one opens its screen through the stored context.
        if (bean.getManOrWomanTag() != 0) {
            ll_menu_top.setVisibility(View.GONE);
        } else {
            ll_menu_top.setVisibility(View.VISIBLE);
            fenlei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, AllTypeActivity.class));
                }
            });
            paihang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, TopListActivity.class));
                }
            });
            shudan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, BooksListActivity.class));
                }
            });

            wanben.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, OverBooksActivity.class));
                }
            });
        }
    }

    /**
     * mSwitcherCount is never reset, so after a rebind the ticker continues from count % newSize
     * rather than from the first notice.
     */
    private int mSwitcherCount = 0;
    private Handler mHandler;
    private Thread thread;

    /**
     * Only the first call with a non-empty list creates the Runnable. Later calls find thread set
     * and do nothing, because the running Runnable already reads the same shared list. The Thread
     * object is never started; it is only used as a Runnable for mHandler.
     */
    private synchronized void initNotice(final List<NoticeBean.DataBean> notices) {
        if (notices != null && notices.size() > 0 && thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With three entries, successive turns show index 0, 1, 2, 0, and so on.
                        final int index = mSwitcherCount % notices.size();
                        Log.e("index::", "" + index);
                        tv_notice.setText(notices.get(index).getNoticeDes());
                        // The click listener is rebound on each turn and captures that turn's
                        // index. A tap acts on the notice currently shown: type 3 with a non-blank
                        // URL opens the web page, type 2 opens the book detail by id, type 110
                        // opens the advice screen, and any other type does nothing.
                        tv_notice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (notices.get(index).getNoticeType() == 3 && !StringUtil.isBlank(notices.get(index).getNoticeUrl())) {
                                        context.startActivity(new Intent(context, ForWebActivity.class).putExtra("url", notices.get(index).getNoticeUrl()));
                                    } else if (notices.get(index).getNoticeType() == 2) {
                                        BookDetailActivity.startActivity(context, "" + notices.get(index).getId());
                                    } else if (notices.get(index).getNoticeType() == 110) {
                                        context.startActivity(new Intent(context, AdviceActivity.class));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        mSwitcherCount++;
                        // The runnable repeats every 5000 ms on mHandler (the main thread) while
                        // the row is in the window.
                        mHandler.postDelayed(this, 5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The views are touched on the main thread only.
            mHandler.post(thread);
        }
    }


    /**
     * 初始化BANNER轮播器
     */
    private void initBanner() {
        // setPages feeds the images list to the carousel, creating one LocalImageHolderView per
        // page from item_banner. This holder handles clicks, and the dot indicator sits at the
        // right.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, images)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_point, R.drawable.ic_point_foucesd})
                .setOnItemClickListener(this)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }


    /**
     * 当前BANNERHolderView
     */
    public class LocalImageHolderView extends Holder<BookStoreBean.DataBean.BannerBean> {
        /**
         * Inner (non-static) class, so updateUI can use the enclosing holder's context for Glide.
         */
        private ImageView imageView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.img_banner);
        }

        @Override
        public void updateUI(BookStoreBean.DataBean.BannerBean data) {
            Glide.with(context).load(data.getImageUrl()).into(imageView);
        }
    }

    /**
     * 开始
     * 暂停
     *
     * @param start
     */
    public void setTurning(boolean start) {
        // A start request on an idle banner begins turning every 5000 ms; every other call goes to
        // stopTurning.
        if (start && !convenientBanner.isTurning()) {
            convenientBanner.startTurning(5000);
        } else {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the images from the last bind. Link type 1 with a non-blank URL opens
        // it in the web screen, and type 2 treats linkUrl as the book id. Type 3 opens login only
        // when the user is not logged in; otherwise nothing happens.
        if (images.get(position).getLinkType() == 1 && !StringUtil.isBlank(images.get(position).getLinkUrl())) {
            context.startActivity(new Intent(context, ForWebActivity.class).putExtra("url", images.get(position).getLinkUrl()));
        } else if (images.get(position).getLinkType() == 2) {
            BookDetailActivity.startActivity(context, images.get(position).getLinkUrl());
        } else if (images.get(position).getLinkType() == 3 && !BaseService.getInstance().isLogin) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_nice_top;
    }
}
