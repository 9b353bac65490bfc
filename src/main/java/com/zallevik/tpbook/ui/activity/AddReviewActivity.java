/*
 * Collects a star rating and a review text of up to 300 characters and sends them for the book
 * whose "id" came in the intent extras. Tapping the toolbar send view checks the text,
 * Base64-encodes it, rounds the rating to a whole star count and passes the request to the
 * presenter. The presenter reports back through getDataSuccess, which closes the screen with
 * RESULT_OK only when the response status is 0.
 */
package com.zallevik.tpbook.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.model.request.AddReviewParam;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.utils.StatusBarUtil;

import org.jsoup.internal.StringUtil;

public class AddReviewActivity extends BaseActivity<MainPresenter> implements IMainView{
    @BindView(R.id.rs_star)
    AppCompatRatingBar rs_star;
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.tv_text_size)
    TextView tvTextSize;
    @BindView(R.id.toolbar_img)
    TextView toolbar_send;
    /**
     * Story id from the launching intent; stays null when the intent has no extras.
     */
    private String id;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_add_review;
    }

    @Override
    protected void initSome() {
        if (getIntent().getExtras()!=null){
            id = getIntent().getExtras().getString("id");
        }
        initToolBar("添加书评");
        toolbar_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isBlank(tvContent.getText().toString())){
                    toastShow("内容不能为空！");
                    return;
                }
                AddReviewParam param = new AddReviewParam();
                // The text's bytes are Base64-encoded before sending, so the comment field carries
                // encoded text, not the typed characters.
                String comment = Base64.encodeToString(tvContent.getText().toString().getBytes(), Base64.DEFAULT);
                // Rounds half up to a whole star: 3.5 gives (35+5)/10 = 4.0, so 4; 3.0 gives 3.5,
                // which the cast truncates to 3.
                int rate = (int) ((rs_star.getRating()*10+5)/10);
                param.setStarNum(rate);
                param.setComment(comment);
                param.setStoryId(id);
                mPresenter.addReview(param);
            }
        });
        rs_star.setNumStars(5);
        tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text over 300 characters is cut back to its first 300; setText then runs this
                // callback again with exactly 300 characters, which takes the else branch and
                // shows 300/300.
                if(s.length() > 300){
                    toastShow("内容最多输入300个字");
                    tvContent.setText(s.toString().substring(0,300));
                    tvTextSize.setText("300/300");
                }else
                tvTextSize.setText(s.length()+"/300");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void getDataSuccess(Object data) {
        if (data instanceof NormalBean){
            NormalBean normalBean = (NormalBean) data;
            // Status 0 means success; any other status leaves the screen open and shows the
            // server's message. A response of any other type is ignored.
            if (normalBean.getStatus()==0){
                toastShow("添加书评成功！");
                setResult(RESULT_OK);
                finish();
            }else {
                toastShow(normalBean.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String msg) {
        toastShow("服务异常，请稍后重试");
    }
}
