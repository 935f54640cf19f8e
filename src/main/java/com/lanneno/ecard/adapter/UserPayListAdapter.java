/*
 * Lists UserPayBean entries through SingleTypeViewAdapter with the item_my_pay_list row, labelling
 * the department and the item name with fixed Chinese prefixes. Tapping a row opens
 * PayDetailActivity and passes the whole bean as the "pay" extra.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.UserPayBean;
import com.lanneno.ecard.ui.activity.user.PayDetailActivity;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

public class UserPayListAdapter extends SingleTypeViewAdapter<UserPayBean> {

    public UserPayListAdapter(Context context, List<UserPayBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindToView(int position, View view, final UserPayBean userPayBean) {
        RelativeLayout rl_pay_item = (RelativeLayout) view.findViewById(R.id.rl_pay_item);
        TextView tv_pay_item = (TextView) view.findViewById(R.id.tv_pay_item);
        TextView tv_pay_dept = (TextView) view.findViewById(R.id.tv_pay_dept);

        // String concatenation turns a null department or name into the text null after the
        // prefix.
        tv_pay_dept.setText("实施机构:" + userPayBean.getDepartment());
        tv_pay_item.setText("事项名称:" + userPayBean.getRepoName());

        rl_pay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PayDetailActivity.class);
                // Passing the bean itself as an extra needs UserPayBean to be Serializable or
                // Parcelable for this putExtra overload to compile.
                intent.putExtra("pay", userPayBean);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_my_pay_list;
    }
}
