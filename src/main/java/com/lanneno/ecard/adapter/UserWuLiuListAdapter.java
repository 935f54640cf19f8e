/*
 * Binds each UserKuaiDiBean into an item_my_pay_list row that shows the department and the item
 * name, plus one button whose label and action depend on the type fixed at construction. With type
 * 0 the button passes the bean to the listener set through setOnWriteSendClickListener. With any
 * other type it starts WuLiuDetailActivity with the bean as the "kuaidi" extra.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.UserKuaiDiBean;
import com.lanneno.ecard.ui.activity.user.WuLiuDetailActivity;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

public class UserWuLiuListAdapter extends SingleTypeViewAdapter<UserKuaiDiBean> {

    /**
     * Set once by the constructor; 0 selects the send-materials action, and every other value
     * selects the view-logistics action.
     */
    private int mType;
    private OnWriteSendClickListener mWriteSendClick;



    public UserWuLiuListAdapter(Context context, List<UserKuaiDiBean> dataList,int type) {
        super(context, dataList);
        this.mType = type;
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_my_pay_list;
    }

    @Override
    public void bindToView(int position, View cellView, final UserKuaiDiBean kuaiDiBean) {
        RelativeLayout layout = (RelativeLayout) cellView.findViewById(R.id.rl_pay_item);
        TextView tv_pay_item = (TextView) cellView.findViewById(R.id.tv_pay_item);
        TextView tv_pay_dept = (TextView) cellView.findViewById(R.id.tv_pay_dept);
        Button btn_type = (Button) cellView.findViewById(R.id.btn_type);

        tv_pay_dept.setText("实施机构:" + kuaiDiBean.getDepartment());
        tv_pay_item.setText("事项名称:" + kuaiDiBean.getRepoName());
        // The label and the click branch both test mType == 0, so a row's text always matches what
        // its button does.
        btn_type.setText(mType == 0 ? "寄送材料": "查看物流");
        btn_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if(mType == 0){
                    // The listener field is read at click time, so it can be set after rows are
                    // bound; if it is still unset, type-0 clicks do nothing.
                    if(mWriteSendClick != null){
                        mWriteSendClick.onWriteSend(kuaiDiBean);
                    }
                }else {
                    intent.setClass(getContext(), WuLiuDetailActivity.class);
                    // The bean travels as an Intent extra, so UserKuaiDiBean has to be
                    // Serializable or Parcelable for this putExtra to compile.
                    intent.putExtra("kuaidi",kuaiDiBean);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    public interface OnWriteSendClickListener{
        void onWriteSend(UserKuaiDiBean kuaiDiBean);
    }
    public void setOnWriteSendClickListener(OnWriteSendClickListener writeSendClickListener){
        this.mWriteSendClick = writeSendClickListener;
    }
}
