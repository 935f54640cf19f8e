/*
 * Binds ArticalBean items into rows of item_artical_list_layout through SingleTypeViewAdapter,
 * showing a date and a title, and opens ArticalDetailActivity on tap. The type string given to the
 * constructor goes into every launch intent together with the article id.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ArticalBean;
import com.lanneno.ecard.ui.activity.ArticalDetailActivity;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

public class ArticalListAdapter extends SingleTypeViewAdapter<ArticalBean> {
    private String mType;
    /**
     * These view fields are overwritten on every bind, so they hold only the most recently bound
     * row's views.
     */
    private TextView tv_artical_time;
    private TextView tv_artical_title;
    private LinearLayout ll_artical_item;

    public ArticalListAdapter(Context context, List<ArticalBean> dataList, String type) {
        super(context, dataList);
        mType = type;

    }

    @Override
    public void bindToView(int position, View view, final ArticalBean articalBean) {
        ll_artical_item = (LinearLayout) view.findViewById(R.id.ll_artical_item);
        tv_artical_time = (TextView) view.findViewById(R.id.tv_artical_time);
        tv_artical_title = (TextView) view.findViewById(R.id.tv_artical_title);
        if (articalBean.getTIME() != null) {
            // Keeps only the text before the first space: a TIME of "A B" shows "A", and a value
            // with no space shows whole.
            String[] split = articalBean.getTIME().split(" ");
            tv_artical_time.setText(split[0]);
        } else {
            tv_artical_time.setText("");
        }
        tv_artical_title.setText(articalBean.getTITLE());
        ll_artical_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ArticalDetailActivity.class);
                // Extras are keyed "articalId" and "type".
                intent.putExtra("articalId",articalBean.getID());
                intent.putExtra("type",mType);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_artical_list_layout;
    }
}
