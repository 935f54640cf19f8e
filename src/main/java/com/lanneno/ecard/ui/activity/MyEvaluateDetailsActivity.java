/*
 * Shows one evaluation record that an earlier screen passed in as a Serializable intent extra,
 * without any network call. A boolean extra "already" decides whether the evaluate button is
 * enabled and which icon it shows. Its two image buttons share one click handler. That handler
 * opens the leave-word page in complaint mode or the comment page.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.CommentBean;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.view.RatingBar;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

@BindContentView(R.layout.activity_my_evaluate_details)
public class MyEvaluateDetailsActivity extends BaseActivity {

  @BindView(id = R.id.tv_dept, wordSize = 28)
  private TextView tv_dept;

  @BindView(id = R.id.tv_item, wordSize = 28)
  private TextView tv_item;

  @BindView(id = R.id.tv_item_code, wordSize = 28)
  private TextView tv_item_code;

  @BindView(id = R.id.tv_apply_person, wordSize = 28)
  private TextView tv_apply_person;

  @BindView(id = R.id.tv_time, wordSize = 28)
  private TextView tv_time;

  @BindView(id = R.id.tv_status, wordSize = 28)
  private TextView tv_status;

  @BindView(id = R.id.ratingbar)
  private RatingBar ratingbar;

  @BindView(id = R.id.iv_want_compalin)
  private ImageView iv_want_compalin;

  @BindView(id = R.id.img_i_evaluate)
  private ImageView img_i_evaluate;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SimpleTitleBar titleBar = new SimpleTitleBar(this);
    titleBar.SetTitleText("我的评价详情");
    titleBar.setLeftListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    initData();
  }

  @Override public void onLoad(Bundle savedInstanceState) {}

  private void initData() {
    boolean already = getIntent().getBooleanExtra("already", false);
    // If this extra is missing, the text views keep their layout contents, but the button state
    // below is still applied.
    CommentBean mCommentBean = (CommentBean) getIntent().getSerializableExtra(TagEnumUtils.COMMENT_TO_DETAIL.getStatenum());
    if (mCommentBean != null) {
      tv_dept.setText(mCommentBean.getOrganization());
      tv_item.setText(mCommentBean.getItemName());
      tv_item_code.setText(mCommentBean.getItemCode());
      tv_apply_person.setText(mCommentBean.getApplyPerson());
      tv_time.setText(mCommentBean.getApplyTime());
      tv_status.setText(mCommentBean.getStatus());
      // A comment status of 0 is shown as one star, so 0 gives 1 and 3 gives 3.
      ratingbar.setStar(mCommentBean.getCommentStatus() == 0 ? 1 : mCommentBean.getCommentStatus());
    }
    // When already is true the button is disabled and greyed, so its click handler does not fire.
    if (already) {
      img_i_evaluate.setEnabled(false);
      img_i_evaluate.setImageResource(R.mipmap.ic_my_want_comment_unenable);
    } else {
      img_i_evaluate.setEnabled(true);
      img_i_evaluate.setImageResource(R.mipmap.ic_my_want_comment);
    }
  }
  /**
   * Both image views are bound to this method and told apart by view id.
   */
  @BindClick({ R.id.iv_want_compalin, R.id.img_i_evaluate })
  public void clicked(View view) {
    switch (view.getId()) {
      case R.id.iv_want_compalin:
        toCompalinPage();
        break;
      case R.id.img_i_evaluate:
        toMyWantCommentPage();
        break;
      default:
        break;
    }
  }

  public void toCompalinPage() {
    Intent intent = new Intent(this, LeaveWordConsultationActivity.class);
    // The extra tells the leave-word page to work as a complaint rather than a consultation.
    intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum());
    startActivity(intent);
  }

  public void toMyWantCommentPage() {
    Intent intent = new Intent(this, MyWantCommentActivity.class);
    // Nothing from this record is passed to the comment page.
    startActivity(intent);
  }
}
