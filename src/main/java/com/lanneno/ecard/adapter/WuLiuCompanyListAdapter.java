/*
 * Shows each WuLiuCompanyListBean's display name in a row and reports a tap on that name to the
 * OnCompanyChoiceListener registered through setOnCompanyChoiceListener.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.WuLiuCompanyListBean;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

public class WuLiuCompanyListAdapter extends SingleTypeViewAdapter<WuLiuCompanyListBean> {
    /**
     * Read when a name is tapped rather than when the row is bound, so setting or replacing it
     * later affects rows already on screen.
     */
    private OnCompanyChoiceListener mOnCompanyChoiceListener;

    public WuLiuCompanyListAdapter(Context context, List<WuLiuCompanyListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_wuliu_company_list_layout;
    }

    @Override
    public void bindToView(int position, View cellView, final WuLiuCompanyListBean wuLiuCompanyListBean) {
        TextView tv_company_name = (TextView) cellView.findViewById(R.id.tv_company_name);
        // Concatenating with an empty string turns whatever getDisplayName returns into a String,
        // so a null value shows as the text "null".
        tv_company_name.setText(""+wuLiuCompanyListBean.getDisplayName());
        tv_company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped until a listener has been registered.
                if(mOnCompanyChoiceListener != null){
                    mOnCompanyChoiceListener.onChoiced(wuLiuCompanyListBean);
                }
            }
        });
    }

    public interface OnCompanyChoiceListener {
        void onChoiced(WuLiuCompanyListBean wuLiuCompanyListBean);
    }

    public void setOnCompanyChoiceListener(OnCompanyChoiceListener onCompanyChoiceListener) {
        this.mOnCompanyChoiceListener = onCompanyChoiceListener;
    }
}
