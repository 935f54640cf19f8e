/*
 * Lets the user enter a courier tracking number and choose a courier company, then saves both
 * against an application. The UserKuaiDiBean arrives as the "kuaidi" intent extra. The company is
 * picked in ChoiceKuaidiCompanyActivity, which is started for a result with request code 10001 and
 * returns the choice as the "wuliu" extra. Saving sends the company's display name, the typed code
 * and the application id through the presenter. On success the activity returns RESULT_OK and
 * closes; on failure it shows the error message and stays open.
 */
package com.lanneno.ecard.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserKuaiDiBean;
import com.lanneno.ecard.http.mvp.model.WuLiuCompanyListBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SaveWuliuPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SaveWuliuPresenterImpl;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 * desc   : 填写物流信息界面
 */
@BindContentView(R.layout.activity_write_send_message)
public class WriteSendMessageActivity extends BackActivity implements OnBaseHttpListener{
    @BindView(id = R.id.et_kuaidi_code)
    private EditText et_kuaidi_code;
    @BindView( id = R.id.et_kuaidi_unit)
    private TextView et_kuaidi_unit;

    private SaveWuliuPresenter mSaveWuliuPresenter;

    /**
     * Read once from the intent in initData; only its apply id is used, on save.
     */
    private UserKuaiDiBean mUserKuadi;
    /**
     * Stays null until a company is picked, and while null the save is refused.
     */
    private WuLiuCompanyListBean mCompanyListBean;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        initData();
    }

    @BindClick({R.id.btn_save, R.id.rl_choice_unit})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save://保存
                // The checks run in order: the code field first, and the company check only after
                // it passes, so each tap shows at most one prompt.
                if(StringUtils.isNull(et_kuaidi_code))
                    T.showShort(this, R.string.write_wuliu_code);
                else if (mCompanyListBean==null)
                    T.showShort(this, R.string.choice_wuliu_company);
                else {
                    String code = et_kuaidi_code.getText().toString();
                    mSaveWuliuPresenter.saveMsg(mCompanyListBean.getDisplayName(),code,mUserKuadi.getApply_id(), TagEnumUtils.SAVE_WULIU_MESSAGE.getStatenum());
                }
                break;
            case R.id.rl_choice_unit://选择物流公司
                // 10001 must match the request code tested in onActivityResult, or the picked
                // company is never stored.
                startActivityForResult(new Intent(this,ChoiceKuaidiCompanyActivity.class), 10001);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the current company choice unchanged.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            // A null intent also keeps the earlier choice.
            if (null != data) {
                mCompanyListBean = (WuLiuCompanyListBean) data.getSerializableExtra("wuliu");
                // Concatenating with "" turns the display name into a String, so a null name shows
                // as "null".
                et_kuaidi_unit.setText(""+mCompanyListBean.getDisplayName());
            }
        }
    }

    /**
     * 初始化
     */
    private void initData() {
        mUserKuadi = (UserKuaiDiBean) getIntent().getSerializableExtra("kuaidi");
        mSaveWuliuPresenter = new SaveWuliuPresenterImpl(this, this);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.writesendmessageactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean bean, String requestTag) {
        T.showShort(this,R.string.save_success);
        // RESULT_OK tells the activity that started this one that the save went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onHttpFailed(Throwable t, String requestTag) {
        T.showShort(this, t.getMessage() + "!");

    }
}
