/*
 * Form that creates or edits a delivery address and saves it through a presenter. onLoad picks the
 * mode from the IS_EDIT_ADDRESS flag. When editing, it fills the fields from the passed
 * AddressBean; otherwise it starts from an empty bean. On save, the bean is refilled from the
 * trimmed fields and sent together with a value read from CommPersonMsg. The success callback
 * parses the saved address from the reply and returns its id and the joined area and street text
 * as RESULT_OK extras. A failure only shows the error message and leaves the screen open.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.AddressBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SaveAdressPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SaveAdressPresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

/**
 * 新建或编辑收件地址。编辑时地址在 USER_BEAN 键下传入；保存成功后返回 addressId 与 address
 */
@BindContentView(R.layout.activity_new_address)
public class NewAddressActivity extends BaseActivity implements OnBaseHttpListener {
    @BindView(id = R.id.et_accept_name)
    private EditText et_accept_name;
    @BindView(id = R.id.et_phone)
    private EditText et_phone;
    @BindView(id = R.id.et_area)
    private EditText et_area;
    @BindView(id = R.id.et_adress)
    private EditText et_adress;
    @BindView(id = R.id.cb_default)
    private CheckBox cb_default;
    @BindView(id = R.id.btn_save_address)
    private Button btn_save_address;

    /**
     * The address being edited. Fields that are not on the form keep the values they arrived with
     * and go out with the save request.
     */
    private AddressBean mAddressBean;
    private SaveAdressPresenter mSaveAdressPresenter;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // The presenter reports its results back to this activity through OnBaseHttpListener.
        mSaveAdressPresenter = new SaveAdressPresenterImpl(this, this);
        boolean isEdit = getIntent().getBooleanExtra(TagEnumUtils.IS_EDIT_ADDRESS.getStatenum(), false);
        SimpleTitleBar titleBar = new SimpleTitleBar(this);
        titleBar.SetTitleText(isEdit ? "编辑收件地址" : "新建收件地址");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The bean is read only in edit mode. If the extra is missing, a new empty bean is used,
        // so edit mode without data acts like create but keeps the edit title.
        mAddressBean = isEdit ? (AddressBean) getIntent().getSerializableExtra(TagEnumUtils.USER_BEAN.getStatenum()) : null;
        if (mAddressBean == null) {
            mAddressBean = new AddressBean();
        } else {
            et_accept_name.setText(mAddressBean.getAcceptName());
            et_phone.setText(mAddressBean.getPhone());
            et_area.setText(mAddressBean.getArea());
            et_adress.setText(mAddressBean.getAdress());
            cb_default.setChecked(mAddressBean.isIsDefault());
        }
    }

    /**
     * All four text fields must pass StringUtils.isNull; the default checkbox may be in either
     * state.
     */
    @BindClick(R.id.btn_save_address)
    public void clicked(View view) {
        if (StringUtils.isNull(et_accept_name) || StringUtils.isNull(et_phone)
                || StringUtils.isNull(et_area) || StringUtils.isNull(et_adress)) {
            T.showShort(this, "请填写收件人、电话和地址");
            return;
        }
        mAddressBean.setAcceptName(et_accept_name.getText().toString().trim());
        mAddressBean.setPhone(et_phone.getText().toString().trim());
        mAddressBean.setArea(et_area.getText().toString().trim());
        mAddressBean.setAdress(et_adress.getText().toString().trim());
        mAddressBean.setIsDefault(cb_default.isChecked());
        // The second argument is the person value at index 3 of CommPersonMsg, and the tag lets
        // onHttpSucceed recognise the reply.
        mSaveAdressPresenter.saveAdress(mAddressBean, CommPersonMsg.getPerosnMsg(this, 3), TagEnumUtils.SAVE_ADRESS.getStatenum());
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Only the SAVE_ADRESS reply is handled; any other tag is ignored.
        if (TagEnumUtils.SAVE_ADRESS.getStatenum().equals(requestTag)) {
            AddressBean saved = GsonUtils.json2Class(responseBean.getResult().toString(), AddressBean.class);
            Intent intent = new Intent();
            // The id becomes a string by concatenation. Area and street are joined with no
            // separator, so area "A District" and street "1 Road" give "A District1 Road".
            intent.putExtra("addressId", "" + saved.getId());
            intent.putExtra("address", saved.getArea() + saved.getAdress());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable t, String requestTag) {
        // Any failed request only shows its message with "!" appended; the form keeps what the
        // user typed.
        T.showShort(this, t.getMessage() + "!");
    }
}
