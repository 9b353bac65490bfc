/*
 * Turns view actions into server requests and reports each result back to a single IMainView.
 * Every method except loadCategory passes an apiStores call to addSubscription together with an
 * ApiCallback. That callback's onSuccess sends the parsed bean to mvpView.getDataSuccess, and its
 * onFailure may send the message to getDataFail, so the view tells results apart by their class.
 * loadCategory instead chains RxJava operators on a RemoteRepository request. Most methods call
 * themselves again with the same arguments on a 401 whose message is "11", but what the view
 * receives in that case differs between methods. The constructor calls attachView before any
 * request method can run.
 */
package com.zallevik.tpbook.mvp.presenters;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.mvp.model.remote.RemoteRepository;
import com.zallevik.tpbook.mvp.model.request.AddBookOrListParam;
import com.zallevik.tpbook.mvp.model.request.AddReviewParam;
import com.zallevik.tpbook.mvp.model.request.AdviceParam;
import com.zallevik.tpbook.mvp.model.request.GetBookStoreParam;
import com.zallevik.tpbook.mvp.model.request.GetBooksListParam;
import com.zallevik.tpbook.mvp.model.request.GetCategoryBooksParam;
import com.zallevik.tpbook.mvp.model.request.StoryTopSearchReq;
import com.zallevik.tpbook.mvp.model.request.UpdateParam;
import com.zallevik.tpbook.mvp.model.request.UserInfoParam;
import com.zallevik.tpbook.mvp.model.request.WXAuthParam;
import com.zallevik.tpbook.mvp.model.response.AdviceBean;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.BooksListBean;
import com.zallevik.tpbook.mvp.model.response.BooksListDetailBean;
import com.zallevik.tpbook.mvp.model.response.CategoryBean;
import com.zallevik.tpbook.mvp.model.response.CategoryBooksBean;
import com.zallevik.tpbook.mvp.model.response.CustInfoBean;
import com.zallevik.tpbook.mvp.model.response.HotCommentPackage;
import com.zallevik.tpbook.mvp.model.response.LoginBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.model.response.NoticeBean;
import com.zallevik.tpbook.mvp.model.response.OnlyBooksListBean;
import com.zallevik.tpbook.mvp.model.response.RegisterBean;
import com.zallevik.tpbook.mvp.model.response.SMSResponseBean;
import com.zallevik.tpbook.mvp.model.response.SearchResponseBean;
import com.zallevik.tpbook.mvp.model.response.SignDaysBean;
import com.zallevik.tpbook.mvp.model.response.TopCategoryBean;
import com.zallevik.tpbook.mvp.model.response.TopListBean;
import com.zallevik.tpbook.mvp.model.response.UpdateBean;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.utils.MD5Utils;
import com.zallevik.tpbook.utils.RxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * mvpView, apiStores and addSubscription are inherited, not declared here, and every request
 * method relies on all three.
 */
public class MainPresenter extends BasePresenter<IMainView>{

    /**
     * No method in this class attaches a different view, so every callback reports to the view
     * given here.
     */
    public MainPresenter (IMainView view) {
        attachView(view);
    }

    /**
     * Sends the name and password with no 401 retry and no loading indicator. A failure with any
     * code goes straight to getDataFail.
     */
    public void doLogin (String name,String pass) {

        // Overwrites the accessToken of the shared BaseService singleton with an HTTP Basic value.
        // It is "Basic " followed by clientId and clientSecret, joined by a colon and passed
        // through jdkBase64Encoder, so id "a" and secret "b" encode the text "a:b". This runs
        // before the login request is created.
        BaseService.getInstance().accessToken = "Basic " + BaseService.jdkBase64Encoder(BaseService.getInstance().clientId + ":" + BaseService.getInstance().clientSecret);

        addSubscription(apiStores.doLogin(name,pass) ,new ApiCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg,int code) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks the server to send an SMS code, with no 401 retry.
     */
    public void getCode (String name ,WXAuthParam param) {

        // Gson turns this map into the JSON body, with the auth param as a nested object under
        // "wechatAuthorization". HashMap fixes no key order, which JSON objects do not need.
        Map<String,Object> map = new HashMap<>();
        map.put("username",name);
        map.put("wechatAuthorization", param);

        // The indicator is shown before subscribing and hidden again in this callback's onFinish.
        mvpView.showLoading("发送中...");
        addSubscription(apiStores.sendSms(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map))), new ApiCallback<SMSResponseBean>() {
            @Override
            public void onSuccess(SMSResponseBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg,int code) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Checks an SMS code. The code travels under the key "password", beside the username and the
     * auth param, in the same JSON form that getCode uses. There is no loading indicator and no
     * 401 retry.
     */
    public void checkCode (String name ,String code,WXAuthParam param) {
        Map<String,Object> map = new HashMap<>();
        map.put("username",name);
        map.put("password",code);
        map.put("wechatAuthorization", param);

        addSubscription(apiStores.checkSms(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map))), new ApiCallback<SMSResponseBean>() {
            @Override
            public void onSuccess(SMSResponseBean model) {
                // getCode and this method both deliver SMSResponseBean, but only this one calls
                // setType, here with 110.
                model.setType(110);
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg,int code) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds the same three-key JSON body as checkCode, with the chosen password under "password".
     * Failures with any code go straight to getDataFail.
     */
    public void register (String username,String password,WXAuthParam param) {
        Map<String,Object> map = new HashMap<>();
        map.put("username",username);
        map.put("password",password);
        map.put("wechatAuthorization", param);

        addSubscription(apiStores.register(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map))), new ApiCallback<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg,int code) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Sends the auth param object itself to apiStores.WXAuth rather than a hand-built JSON body.
     * The Context is only carried into the repeated call.
     */
    public void WXAuth (WXAuthParam param,Context cxt) {

        addSubscription(apiStores.WXAuth(param), new ApiCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean model) {
                // WXAuth and WXBindAuth both set type 120, so the view sees the same type value on
                // a NormalBean from either.
                model.setType(120);
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg,int code) {
                // Here the request is reissued with the same arguments, and the view gets no
                // getDataFail for the attempt it replaces. There is no retry count, so each
                // failure of this kind starts another request.
                if(code == 401 && msg.equals("11")) { //过期
                    WXAuth(param, cxt);
                } else {
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Works like WXAuth, except in how a 401 with message "11" is handled.
     */
    public void WXBindAuth (WXAuthParam param) {
        addSubscription(apiStores.WXAuthBind(param), new ApiCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean model) {
                model.setType(120);
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg,int code) {
                // A 401 "11" starts a new request and still falls through to getDataFail. The view
                // can therefore get a failure and later a success for one call.
                if(code == 401 && msg.equals("11")) { //过期
                    WXBindAuth(param);
                }
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The Context is not used here except to pass it into the repeated call.
     */
    public void modifyUserInfo(UserInfoParam param, Context cxt) {
        addSubscription(apiStores.modifyInfo(param), new ApiCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg,int code) {
                // Failures split on the code first. A 401 never reaches the view: only the message
                // "11" repeats the request, and any other 401 message ends with neither a retry
                // nor a getDataFail. Non-401 codes go to getDataFail. getUserInfo through
                // getBooksFromList follow this same pattern.
                if(code == 401) {
                    if(msg.equals("11")) { //过期
                        modifyUserInfo (param,cxt);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Takes no arguments, so the repeat after a 401 "11" is an identical request.
     */
    public void getUserInfo() {
        addSubscription(apiStores.getUserInfo(), new ApiCallback<CustInfoBean>() {

            @Override
            public void onSuccess(CustInfoBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) { //过期
                        getUserInfo ();
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reports the installed versionName to the server.
     */
    public void checkUpdate (Context cxt) {
        UpdateParam param = new UpdateParam();
        // getPackageName names this app's own package, so the lookup reads the running app's
        // version. Flags 0 ask for no extra package data.
        String pk = cxt.getPackageName();
        try {
            param.version = cxt.getPackageManager().getPackageInfo(pk, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup throws, only the stack trace is printed. The request still goes out,
            // with param.version left at whatever a new UpdateParam holds.
            e.printStackTrace();
        }
        addSubscription(apiStores.checkUpdate(param), new ApiCallback<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        checkUpdate (cxt);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                // Only hideLoading is called here. This method makes no matching showLoading call.
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Submits feedback under a loading indicator, which is hidden in onFinish. 401 handling
     * matches modifyUserInfo.
     */
    public void advice (AdviceParam param) {
        mvpView.showLoading("反馈中...");

        addSubscription(apiStores.advice(param), new ApiCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                // The repeat calls advice again, so showLoading runs once more for the new
                // request.
                if(code == 401) {
                    if(msg.equals("11")) {
                        advice(param);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Loads the store page for the given sex value.
     */
    public void getBookStore (int sex) {
        addSubscription(apiStores.bookStore(sex), new ApiCallback<BookStoreBean>() {
            @Override
            public void onSuccess(BookStoreBean model) {
                // This method and getBookStoreLikes both deliver BookStoreBean to the same
                // getDataSuccess. The more flag is false from here and true from
                // getBookStoreLikes.
                model.setMore(false);
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        getBookStore(sex);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shares its param class with getBookStoreLikes, but it delivers a SearchResponseBean and sets
     * no more flag.
     */
    public void getBookStoreMore(GetBookStoreParam param) {
        addSubscription(apiStores.bookStoreMore(param), new ApiCallback<SearchResponseBean>() {
            @Override
            public void onSuccess(SearchResponseBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        getBookStoreMore(param);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads liked books and marks the result with setMore(true), so it differs from getBookStore's
     * BookStoreBean.
     */
    public void getBookStoreLikes(GetBookStoreParam param) {
        addSubscription(apiStores.bookStoreLikes(param), new ApiCallback<BookStoreBean>() {
            @Override
            public void onSuccess(BookStoreBean model) {
                model.setMore(true);
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        getBookStoreLikes(param);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The final modifier is not needed for the anonymous callback. The other methods capture
     * parameters that are only effectively final.
     */
    public void addReview (final AddReviewParam param) {
        addSubscription(apiStores.addReview(param), new ApiCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        addReview(param);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Builds a fresh param with only the story id set. The retry passes the id, so the repeat
     * builds its own param.
     */
    public void refreshComment(final String id) {
        GetBookStoreParam param = new GetBookStoreParam();
        param.setStoryId(id);
        addSubscription(apiStores.getHotCommnentPackage(param), new ApiCallback<HotCommentPackage>() {
            @Override
            public void onSuccess(HotCommentPackage hcp) {
                mvpView.getDataSuccess(hcp);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        refreshComment(id);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows a loading text before the request and hides it in onFinish. A repeat after a 401 "11"
     * shows it again.
     */
    public void getCategory() {
        mvpView.showLoading("获取分类中...");
        addSubscription(apiStores.getCategory(), new ApiCallback<CategoryBean>() {
            @Override
            public void onSuccess(CategoryBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        getCategory();
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Passes the category query through unchanged and delivers a CategoryBooksBean.
     */
    public void getCategoryBooks (GetCategoryBooksParam gcbp) {
        addSubscription(apiStores.getCategoryBooks(gcbp), new ApiCallback<CategoryBooksBean>() {
            @Override
            public void onSuccess(CategoryBooksBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        getCategoryBooks(gcbp);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Takes no arguments, so a 401 "11" repeat is an identical request.
     */
    public void getTopListCategory () {
        addSubscription(apiStores.getTopListCategory(), new ApiCallback<TopCategoryBean>() {
            @Override
            public void onSuccess(TopCategoryBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        getTopListCategory();
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Delivers a TopListBean for the given search request.
     */
    public void getTopList (StoryTopSearchReq param) {
        addSubscription(apiStores.getTopList(param), new ApiCallback<TopListBean>() {
            @Override
            public void onSuccess(TopListBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        getTopList(param);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Delivers a BooksListBean. getMySavaList delivers the same class, so the view cannot tell the
     * two apart by type alone.
     */
    public void getBooksList (GetBooksListParam param) {
        addSubscription(apiStores.getBooksList(param), new ApiCallback<BooksListBean>() {
            @Override
            public void onSuccess(BooksListBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        getBooksList (param);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads the books in one list by id under a loading indicator, which is hidden in onFinish.
     */
    public void getBooksFromList (String id) {
        mvpView.showLoading("书单列表加载中...");
        addSubscription(apiStores.getBooksFromList(id), new ApiCallback<BooksListDetailBean>() {
            @Override
            public void onSuccess(BooksListDetailBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401) {
                    if(msg.equals("11")) {
                        getBooksFromList (id);
                    }
                } else
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    // Set while the add request is reissued once after a token refresh.
    private boolean mRetryAdd;

    /**
     * Adds a book or list through apiStores.addToBooks. The mRetryAdd flag limits the 401 "11"
     * repeat, so it does not repeat without bound.
     */
    public void addToSelfOrMove(AddBookOrListParam param) {
        addSubscription(apiStores.addToBooks(param), new ApiCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean model) {
                mRetryAdd = false;
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                // A 401 with message "11" reissues the request once, and the view gets no
                // getDataFail for it. A second "11" in a row, like any other failure, is passed
                // on and ends the retry.
                if(code == 401 && msg.equals("11")) {
                    // Toggling sets the limit. A first "11" flips false to true and retries. If
                    // that retry fails with "11" too, true flips back to false and control falls
                    // through to getDataFail. The flag is one field, so overlapping add calls
                    // share it.
                    mRetryAdd = !mRetryAdd;
                    if (mRetryAdd) {
                        addToSelfOrMove (param);
                        return;
                    }
                } else if (code != 401) {
                    // A 401 with another message leaves the flag unchanged. If it arrives during a
                    // retry, the flag stays true, and the next "11" flips it to false and reports
                    // instead of retrying.
                    mRetryAdd = false;
                }
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Fetches one page of saved entries. pageNo goes to setPageNum unchanged, so page 2 asks the
     * server for its page 2, up to 20 entries.
     */
    public void getMySavaList (final int pageNo) {
        GetBookStoreParam param = new GetBookStoreParam();
        param.setPageSize(20);
        param.setPageNum(pageNo);
        addSubscription(apiStores.getMyBookArray(param), new ApiCallback<BooksListBean>() {
            @Override
            public void onSuccess(BooksListBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                // A 401 "11" repeats the request and still reaches getDataFail below.
                // someOtherBooks, sign, signDays, getNotice, getAdviceList and useTicket handle
                // failures the same way.
                if(code == 401 && msg.equals("11")) {
                    getMySavaList (pageNo);
                }
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads books similar to bookId under a loading indicator. A repeat calls showLoading again,
     * and each request's onFinish calls hideLoading.
     */
    public void someOtherBooks(String bookId) {
        mvpView.showLoading("同类推荐中...");
        addSubscription(apiStores.moreSameBooks(bookId), new ApiCallback<OnlyBooksListBean>() {
            @Override
            public void onSuccess(OnlyBooksListBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401 && msg.equals("11")) {
                    someOtherBooks(bookId);
                }
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Fetches the chapter list from RemoteRepository, turns each entry into a BookChapterBean and
     * hands the finished list to the view. There is no 401 retry. Any error, including one thrown
     * while building entries, reaches the error handler, since an exception thrown inside
     * doOnSuccess becomes an error signal in RxJava.
     */
    public void loadCategory(String bookId) {
        // A new list on every load keeps chapters from another load out of this result.
        List<BookChapterBean> list = new ArrayList<>();
        addSubscription(RemoteRepository.getInstance()
                .getBookChapters(bookId)
                .doOnSuccess(bean-> {
                    // each entry is "<chapterId>_<title>"
                    for (int i = 0; i < bean.getChapterList().size(); i++) {
                        String chapterListItem = bean.getChapterList().get(i);
                        String link = bean.getLink();
                        // Only the first underscore splits the entry, so "12_a_b" gives id "12"
                        // and title "a_b". With no underscore, indexOf returns -1 and substring(0,
                        // -1) throws StringIndexOutOfBoundsException. The load then ends in the
                        // error handler, and the view gets no partial list.
                        String mId = chapterListItem.substring(0, chapterListItem.indexOf("_"));
                        String title = chapterListItem.substring(chapterListItem.indexOf("_") + 1);
                        // String.replace swaps every literal "[chapterId]" in the template, so
                        // "book/[chapterId]" with id "12" becomes "book/12". The template itself
                        // is not changed, so each pass starts from it again.
                        String reallink = link.replace("[chapterId]",mId);
                        BookChapterBean item = new BookChapterBean();
                        item.setmId(mId);
                        item.setLink(reallink);
                        item.setTitle(title);
                        // The item id is computed from the finished link, not from mId.
                        item.setId(MD5Utils.strToMd5By16(reallink));
                        item.setBookId(bookId);
                        // contentPath, filterWords and removePath come from the one response and
                        // are copied onto every chapter item.
                        item.setContentPath(bean.getContentPath());
                        item.filterWords = bean.filterWords;
                        item.setRemovePath(bean.getRemovePath());
                        list.add(item);
                    }

                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(bean -> {
                    // The emitted value is ignored. The list handed over is the one that
                    // doOnSuccess filled before this subscriber runs, so the building step must
                    // stay in doOnSuccess, ahead of this call.
                    mvpView.getDataSuccess(list);
                }, e -> {
                    // The view receives the throwable's message, which Throwable allows to be
                    // null.
                    mvpView.getDataFail(e.getMessage());
                })
        );

    }

    /**
     * Takes no arguments and delivers a NormalBean. A 401 "11" repeats it and also reports the
     * failure.
     */
    public void sign () {
        addSubscription(apiStores.sign (), new ApiCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401 && msg.equals("11")) {
                    sign();
                }
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Takes no arguments and delivers a SignDaysBean, with the same failure handling as sign.
     */
    public void signDays () {
        addSubscription(apiStores.getSignDays (), new ApiCallback<SignDaysBean>() {
            @Override
            public void onSuccess(SignDaysBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401 && msg.equals("11")) {
                    signDays();
                }
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Takes no arguments and delivers a NoticeBean. Its failure handling matches sign.
     */
    public void getNotice () {
        addSubscription(apiStores.getNotice (), new ApiCallback<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401 && msg.equals("11")) {
                    getNotice();
                }
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getAdviceList (int pageNo) {
        // Page 3, for example, produces the body {"pageNum":3,"pageSize":20}. Gson writes both as
        // JSON numbers, though key order is not fixed.
        Map<String,Object> map = new HashMap<>();
        map.put("pageNum",pageNo);
        map.put("pageSize",20);
        addSubscription(apiStores.getAdviceList (RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map))), new ApiCallback<AdviceBean>() {
            @Override
            public void onSuccess(AdviceBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401 && msg.equals("11")) {
                    getAdviceList(pageNo);
                }
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The json string goes to ticketUse as given, with no map or Gson step here. A 401 "11"
     * repeats it with the same string.
     */
    public void useTicket (String json) {
        addSubscription(apiStores.ticketUse (json), new ApiCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code == 401 && msg.equals("11")) {
                    useTicket(json);
                }
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
