/*
 * Lists the user's shipping addresses and lets them add, edit, delete, set a default or, in choice
 * mode, pick one to return to the caller. Every server call goes through one of three presenters,
 * and the reply comes back to onHttpSucceed or onHttpFailed with a request tag that decides how it
 * is applied. Row actions from the adapter record the tapped position in mPos before the request,
 * so the delete reply can remove that row. The list is fetched at start, after coming back from
 * the new or edit screen, and after a default is set.
 */
package com.lanneno.ecard.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.AddressManagerAdapter;
import com.lanneno.ecard.http.mvp.model.AddressBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.DeleteAdressPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetAdressListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SetDefaultPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.DeleteAdressPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetAdressListPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SetDefaultPresenterImpl;
import com.lanneno.ecard.ui.activity.office.OnlineBidActivity;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.List;

@BindContentView(R.layout.activity_management_address)
public class ManagementAddressActivity extends BaseActivity
        implements AddressManagerAdapter.OnAreaEditClick, OnBaseHttpListener {
    @BindView(id = R.id.btn_new_address)
    private RelativeLayout btn_new_address;
    @BindView(id = R.id.rv_address_list)
    private RecyclerView rv_address_list;

    private GetAdressListPresenter mGetAdressListPresenter;
    private AddressManagerAdapter mAddressAdapter;
    private DeleteAdressPresenter mDeleteAdressPresenter;
    private SetDefaultPresenter mSetDefaultPresenter;
    private List<AddressBean> mAddressBeanList;
    private UserInfoBean mUserBean;
    private AddressBean mShipBean;
    /**
     * Position of the last row acted on through edit, setDefaultArea or setDelArea; -1 means no
     * row has been chosen yet, and in that case the delete reply removes nothing.
     */
    private int mPos = -1;
    /**
     * Read from the launching intent's choiceAddress extra, default 0; only the value 10001 turns
     * row taps into a selection returned to the caller.
     */
    private int mChoiceAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData uses mGetAdressListPresenter and rv_address_list, so the presenters created in
        // onLoad and the bound views must both exist once super.onCreate returns.
        initData();
        SimpleTitleBar titleBar =new SimpleTitleBar(this);
        titleBar.SetTitleText("收件地址");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mChoiceAddress = getIntent().getIntExtra("choiceAddress",0);
    }

    private void initData() {
        // A user passed in the intent is preferred; CommPersonMsg supplies the stored user only
        // when that extra is absent.
        mUserBean = (UserInfoBean) getIntent().getSerializableExtra(TagEnumUtils.USER_BEAN.getStatenum());
        if (mUserBean==null){
            mUserBean = CommPersonMsg.getUserBean(this);
        }

        // The reply is handled in onHttpSucceed under the GET_ADRESS_LIST tag, which parses the
        // list and hands it to the adapter through setData.
        mGetAdressListPresenter.getAdressList(mUserBean.getId()+"",TagEnumUtils.GET_ADRESS_LIST.getStatenum());

        rv_address_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAddressAdapter = new AddressManagerAdapter(this,mAddressBeanList);
        rv_address_list.setAdapter(mAddressAdapter);
        // The activity receives the edit, default, delete and item-tap callbacks from every row.
        mAddressAdapter.setOnAreaEditClickListener(this);

    }

    @BindClick(R.id.btn_new_address)
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.btn_new_address:
                Intent intent=new Intent(ManagementAddressActivity.this,NewAddressActivity.class);
                // false tells NewAddressActivity to create rather than edit; the request code lets
                // onActivityResult reload the list on return.
                intent.putExtra(TagEnumUtils.IS_EDIT_ADDRESS.getStatenum(),false);
                startActivityForResult(intent,ValueEnumUtils.NEW_ADDRESS.getStatenum());
                break;

            default:
                break;
        }
    }

    @Override
    public void edit(AddressBean shipAddressBean,int pos) {
        mShipBean = shipAddressBean;
        mPos = pos;
        Intent intent=new Intent(ManagementAddressActivity.this,NewAddressActivity.class);
        intent.putExtra(TagEnumUtils.IS_EDIT_ADDRESS.getStatenum(),true);
        // The address being edited is sent under the USER_BEAN key.
        intent.putExtra(TagEnumUtils.USER_BEAN.getStatenum(),shipAddressBean);
        startActivityForResult(intent,ValueEnumUtils.EDIT_ADDRESS.getStatenum());
    }

    @Override
    public void setDefaultArea(AddressBean shipAddressBean, int pos) {
        mPos = pos;
        // The local list is not touched here; a successful SET_DEFAULT reply triggers a full
        // refetch instead.
        mSetDefaultPresenter.setDefault(shipAddressBean.getId()+"",TagEnumUtils.SET_DEFAULT.getStatenum());
    }

    @Override
    public void setDelArea(final AddressBean shipAddressBean, int pos) {
        // mPos is set before the dialog opens, even if the user then cancels; a later delete reply
        // removes whatever row mPos names at that time.
        mPos = pos;
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage("是否确认删除");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button sends the delete request; the row is removed
                        // locally once the DELETE_ADRESS reply succeeds.
                        mDeleteAdressPresenter.deleteAdress(""+shipAddressBean.getId(),TagEnumUtils.DELETE_ADRESS.getStatenum());
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    @Override
    public void onItemClicks(AddressBean addressBean) {
        // Only in choice mode (choiceAddress 10001) does a tap return a result; otherwise it does
        // nothing. The address text joins area and detail with no separator, so area "A" and
        // adress "B" give "AB".
        if(mChoiceAddress==10001){
            Intent intent = new Intent(this,OnlineBidActivity.class);
            intent.putExtra("addressId",""+addressBean.getId());
            intent.putExtra("address",addressBean.getArea()+addressBean.getAdress());
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Both request codes trigger the same refetch and resultCode is not checked, so returning
       // with back also reloads the list.
       if (requestCode==ValueEnumUtils.EDIT_ADDRESS.getStatenum()){
           mGetAdressListPresenter.getAdressList(mUserBean.getId()+"",TagEnumUtils.GET_ADRESS_LIST.getStatenum());
       }else if (requestCode==ValueEnumUtils.NEW_ADDRESS.getStatenum()){
           mGetAdressListPresenter.getAdressList(mUserBean.getId()+"",TagEnumUtils.GET_ADRESS_LIST.getStatenum());

       }
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // Each presenter is given this activity, which implements OnBaseHttpListener; the tag
        // passed with each call is what onHttpSucceed matches on.
        mGetAdressListPresenter = new GetAdressListPresenterImpl(this,this);
        mDeleteAdressPresenter = new DeleteAdressPresenterImpl(this,this);
        mSetDefaultPresenter = new SetDefaultPresenterImpl(this,this);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // The request tag selects the branch; a tag matching none of the three is ignored.
        if (TagEnumUtils.GET_ADRESS_LIST.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString()+"地址列表");

            // The previous list is emptied first, then the reference is replaced by a newly parsed
            // list that is handed to the adapter.
            if(mAddressBeanList!=null){
                mAddressBeanList.clear();
            }

            mAddressBeanList= GsonUtils.json2List(responseBean.getResult().toString(),AddressBean.class);

            mAddressAdapter.setData(mAddressBeanList);

        }else if (TagEnumUtils.DELETE_ADRESS.getStatenum().equals(requestTag)){
            if (mPos!=-1){
                // A delete updates only the affected row, whereas setting a default refetches the
                // whole list.
                mAddressAdapter.removeData(mPos);
            }

        }else if (TagEnumUtils.SET_DEFAULT.getStatenum().equals(requestTag)){
            mGetAdressListPresenter.getAdressList(mUserBean.getId()+"",TagEnumUtils.GET_ADRESS_LIST.getStatenum());

        }
    }

    @Override
    public void onHttpFailed(Throwable t, String requestTag) {
        // Every failed request, whatever its tag, only shows the error message with "!" appended;
        // mPos and the list stay as they were.
        T.showShort(this,t.getMessage()+"!");
    }
}
