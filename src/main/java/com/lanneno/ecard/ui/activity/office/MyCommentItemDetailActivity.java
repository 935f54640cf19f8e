/*
 * Shows the detail of one applied work item and lets the user rate it. The item arrives as a
 * MyWantCommentBean extra, and its id drives a detail request. That request's result fills the
 * header fields and the step-by-step flow list, and its appraised flag decides whether the stored
 * stars are shown or the evaluate button is enabled. Star changes from the rating bar store a 1..5
 * score in the tag of tv_satisfied_level, and the submit click reads it back and sends it with the
 * bean's examine code. Both requests report back through onHttpSucceed, told apart by their
 * request tags.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.MyWantCommentBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.WorkItemDetailBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitCommentPresenter;
import com.lanneno.ecard.http.mvp.presenter.WorkItemDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitCommentPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemDetailPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.view.RatingBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.DensityUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.List;

@BindContentView(R.layout.activity_my_comment_item_detail)
public class MyCommentItemDetailActivity extends BackActivity implements OnBaseHttpListener,RatingBar.OnStarChangeedListener {

    @BindView(id = R.id.tv_office_code, wordSize = 28)
    private TextView tv_office_code;

    @BindView(id = R.id.tv_office_dept, wordSize = 28)
    private TextView tv_office_dept;

    @BindView(id = R.id.tv_office_item, wordSize = 28)
    private TextView tv_office_item;

    @BindView(id = R.id.tv_apply_user, wordSize = 28)
    private TextView tv_apply_user;

    @BindView(id = R.id.tv_apply_time, wordSize = 28)
    private TextView tv_apply_time;

    @BindView(id = R.id.tv_already_banjie, wordSize = 28)
    private TextView tv_already_banjie;

    @BindView(id = R.id.img_i_evaluate)
    private ImageView img_i_evaluate;

    @BindView(id = R.id.ll_flow_item)
    private LinearLayout ll_flow_item;

    @BindView(id = R.id.tv_comment_level,wordSize = 36)
    private TextView tv_comment_level;

    @BindView(id = R.id.tv_cancel_comment,wordSize = 32)
    private TextView tv_cancel_comment;

    @BindView(id = R.id.tv_sure_comment,wordSize = 32)
    private TextView tv_sure_comment;

    @BindView(id = R.id.rl_comment_layout)
    private RelativeLayout rl_comment_layout;

    @BindView(id = R.id.tv_comment_status,wordSize = 32)
    private TextView tv_comment_status;

    @BindView(id = R.id.rl_comment_status)
    private RelativeLayout rl_comment_status;

    @BindView(id = R.id.ratingbar_status)
    private RatingBar ratingbar_status;

    @BindView(id = R.id.ratingbar)
    private RatingBar ratingbar;

    @BindView(id = R.id.tv_satisfied_level,wordSize = 36)
    private TextView tv_satisfied_level;

    @BindView(id = R.id.ll_very_unhappy)
    private LinearLayout ll_very_unhappy;

    @BindView(id = R.id.et_unhappy_reason)
    private EditText et_unhappy_reason;

    @BindView(id = R.id.iv_want_compalin)
    private ImageView iv_want_compalin;

    @BindView(id = R.id.tv_office_code_title,wordSize = 28)
    private TextView tv_office_code_title;

    @BindView(id = R.id.tv_title_note)
    private TextView tv_title_note;

    /**
     * Parsed detail response. It stays null until the COMMENT_DETAIL request succeeds and parses,
     * so click handlers that read it must check first.
     */
    private WorkItemDetailBean mDetailBean;
    /**
     * Sends the rating; its reply comes back to onHttpSucceed under the SUBMIT_COMMENT tag.
     */
    private SubmitCommentPresenter mSubmitCommentPresenter;

    /**
     * Item passed in by the caller: its id starts the detail request, its avgStar fills the
     * read-only rating and its examine code goes out with a new rating. Null when the extra is
     * missing.
     */
    private MyWantCommentBean myWantCommentBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FullScreenUtils.fullScreen (this);
        initData();
        // The listener is attached after initData has seeded the default score, so the tag holds 3
        // until the user moves the stars.
        initRatingBar ();
    }

    private void initRatingBar () {
        ratingbar.setOnStarChangedListener ( this );
    }

    private void initData() {


        // Default score 3 (basic satisfied) is sent if the user submits without touching the
        // stars. The tag holds an Integer, which the submit handler unboxes with an int cast.
        tv_satisfied_level.setTag (3);
        mSubmitCommentPresenter = new SubmitCommentPresenterImpl( this, this );

        getIntent().getBooleanExtra( "finish" , false );

        // Stays disabled until the detail response reports that the item has not been appraised.
        img_i_evaluate.setEnabled( false );
        myWantCommentBean = (MyWantCommentBean) getIntent().getSerializableExtra( TagEnumUtils.COMMENT_TO_DETAIL.getStatenum() );
        WorkItemDetailPresenter workItemDetailPresenter = new WorkItemDetailPresenterImpl( this, this );


        if (myWantCommentBean != null) {

            // The numeric id is sent as a string, and the request tag routes the reply to the
            // detail branch of onHttpSucceed.
            workItemDetailPresenter.getDtail( String.valueOf ( myWantCommentBean.getId() ), TagEnumUtils.COMMENT_DETAIL.getStatenum () );

        } else {
            // Without the bean no request is made, so the fields stay empty and the evaluate
            // button stays disabled.
            Toast.makeText( this,getResources ().getString ( R.string.comm_req_error ), Toast.LENGTH_SHORT ).show();
        }
    }

    /**
     * Called with the detail's appraised flag, and only 1 shows the read-only rating. The score
     * comes from the intent bean's avgStar, not from the detail response. For example, "4" sets
     * four stars and the satisfied label, and null hides the block again. Any other string leaves
     * the block visible with no star or label set.
     */
    public void showStarLayout(int isComment) {
        if (isComment ==1){
            rl_comment_status.setVisibility ( View.VISIBLE );
            tv_comment_status.setVisibility ( View.VISIBLE );
            if(myWantCommentBean.getAvgStar () != null){
              if(myWantCommentBean.getAvgStar ().equals ( "1" )){
                ratingbar_status.setStar ( 1 );
                  tv_comment_level.setText ( getResources().getString ( R.string.mywantcommentactivity_very_dissatisfied ) );
              } else if(myWantCommentBean.getAvgStar ().equals ( "2" )){
                ratingbar_status.setStar ( 2 );
                  tv_comment_level.setText ( getResources().getString ( R.string.mywantcommentactivity_dissatisfied ) );
              } else if(myWantCommentBean.getAvgStar ().equals ( "3" )){
                ratingbar_status.setStar ( 3 );
                  tv_comment_level.setText ( getResources().getString ( R.string.mywantcommentactivity_basic_satisfied ) );
              } else if(myWantCommentBean.getAvgStar ().equals ( "4" )){
                ratingbar_status.setStar ( 4 );
                  tv_comment_level.setText ( getResources().getString ( R.string.mywantcommentactivity_satisfied ) );
              } else if(myWantCommentBean.getAvgStar ().equals ( "5" )){
                ratingbar_status.setStar ( 5 );
                  tv_comment_level.setText ( getResources().getString ( R.string.mywantcommentactivity_very_satisfied ) );
              }
            }else {
                rl_comment_status.setVisibility ( View.GONE );
                tv_comment_status.setVisibility ( View.GONE );
            }

          }

    }

    @BindClick(value = {R.id.img_i_evaluate, R.id.iv_want_compalin,R.id.tv_cancel_comment,R.id.tv_sure_comment})
    public void clicked(View v) {
        // Loaded for every click but used only by the cancel and default branches.
        Animation anim = AnimationUtils.loadAnimation( MyCommentItemDetailActivity.this, R.anim.push_bottom_out );
        switch (v.getId()) {
            case R.id.img_i_evaluate:
                 //展开评价内容层
                Animation anim1 = AnimationUtils.loadAnimation( MyCommentItemDetailActivity.this, R.anim.push_bottom_in );
                showCommentLayout (true,anim1);
                break;

            case R.id.iv_want_compalin:
                // Needs mDetailBean, which is set only after the detail request succeeds; until
                // then the tap does nothing. getRepoId() must be a decimal string, because
                // Long.parseLong throws on anything else, null included.
                if (mDetailBean == null) {
                    break;
                }
                Intent intent = new Intent( MyCommentItemDetailActivity.this, LeaveWordConsultationActivity.class );
                // Opens the consultation screen as a complaint, passing the repoId, repoName,
                // department and orgnId values from the detail.
                intent.putExtra( TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum() );
                intent.putExtra( "repoId", Long.parseLong(mDetailBean.getRepoId()) );
                intent.putExtra( "itemName", mDetailBean.getRepoName() );
                intent.putExtra( "orgnName", mDetailBean.getDepartment() );
                intent.putExtra( "organId", mDetailBean.getOrgnId() );
                startActivity( intent );


                break;
            case R.id.tv_cancel_comment://取消评价

                showCommentLayout (false,anim);
                break;
            case R.id.tv_sure_comment://确定评价
                // Score 1..5 written by onChanged, or the default 3 set in initData.
                int star = (int) tv_satisfied_level.getTag ();
                String reason = null;
                // Only the lowest score needs a written reason; for any other score reason stays
                // null and the text field is ignored even if filled. When StringUtils.isNull
                // reports the field as empty, a toast is shown and nothing is sent.
                if (star == 1) {
                    if (!StringUtils.isNull(et_unhappy_reason)) {
                        reason = et_unhappy_reason.getText ().toString ();
                    } else{
                        T.showShort ( this, "请说明原因" );
                        return;
                    }
                }
                // The score is sent as a string, so 4 becomes "4". The examine code is read from
                // the intent bean, so this branch also needs that bean to be non-null.
                mSubmitCommentPresenter.comment(CommPersonMsg.getPerosnMsg(this,3), star+"", myWantCommentBean.getExamineCode(), reason, TagEnumUtils.SUBMIT_COMMENT.getStatenum());
                break;

                default:
                    // Reached only if clicked is called with a view outside the four bound ids.
                    showCommentLayout (false,anim);

                    break;
        }

    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.comment_detail;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.COMMENT_DETAIL.getStatenum().equals(requestTag)) {
            System.out.println ( responseBean.getResult().toString() +"评价详情"  );
            // The result object is turned back into JSON text with toString and then parsed. If
            // parsing yields null, the screen stays unfilled and mDetailBean stays null.
            mDetailBean = GsonUtils.json2Class( responseBean.getResult().toString(), WorkItemDetailBean.class );
            if (mDetailBean != null) {
                setFlow( mDetailBean );
                // An appraised item shows its rating and keeps the evaluate button disabled with
                // the greyed icon; any other flag value enables the button.
                if(mDetailBean.getIsAppraised () == 1){
                    showStarLayout ( mDetailBean.getIsAppraised () );
                    img_i_evaluate.setImageResource ( R.mipmap.ic_my_want_comment_unenable );
                    img_i_evaluate.setEnabled(false);
                }else {
                    img_i_evaluate.setImageResource ( R.mipmap.ic_my_want_comment );
                    img_i_evaluate.setEnabled(true);
                }
            }

        } else if (TagEnumUtils.SUBMIT_COMMENT.getStatenum ().equals ( requestTag )) {
            Toast.makeText( this, getResources().getString(R.string.comm_success) , Toast.LENGTH_SHORT ).show();
            Animation anim = AnimationUtils.loadAnimation ( this, R.anim.push_bottom_out );
            // Closes the rating panel with the slide-out animation once the server accepts the
            // rating.
            showCommentLayout ( false, anim );

            System.out.println ( ratingbar.getStar() +"数据" );
        }
    }


    public void setFlow(WorkItemDetailBean workItemDetailBean) {

    // Only an explicit "0" swaps the code caption; null or any other value keeps the layout's
    // default caption.
    if(workItemDetailBean.getIsBanJianCode()!= null && workItemDetailBean.getIsBanJianCode().equals ( "0" )) {
        tv_office_code_title.setText(getString(R.string.myofficeactivity_code_title));
    }
        tv_office_dept.setText(workItemDetailBean.getDepartment());
        tv_office_item.setText(workItemDetailBean.getRepoName());
        tv_office_code.setText(workItemDetailBean.getExamineCode());
        tv_apply_user.setText(workItemDetailBean.getApplyUser());

       // A null time leaves the view's existing text in place.
       if(workItemDetailBean.getExamineTime() != null ) {

           tv_apply_time.setText(workItemDetailBean.getExamineTime());
       }
        tv_already_banjie.setText(workItemDetailBean.getState());

        // One row is inflated for each track and appended in list order. The first and last
        // positions get special styling.
        List<WorkItemDetailBean.TracksBean> tracksBeen = workItemDetailBean.getTracks();
        if (tracksBeen != null) {
            for (int i = 0; i < tracksBeen.size(); i++) {

                WorkItemDetailBean.TracksBean track = tracksBeen.get(i);

                View flowItemLayout = View.inflate(this, R.layout.item_query_search_layout, null);
                TextView tv_flow_title = (TextView) flowItemLayout.findViewById(R.id.tv_flow_title);
                TextView tv_date = (TextView) flowItemLayout.findViewById(R.id.tv_date);
                View view_line = flowItemLayout.findViewById(R.id.view_line);
                View view_line_top = flowItemLayout.findViewById(R.id.view_line_top);
                ImageView iv_flow_icon = (ImageView) flowItemLayout.findViewById(R.id.iv_flow_icon);

                tv_flow_title.setText(track.getOutCodeName());
                if(track.getExamineTime () != null){
                    tv_date.setText(track.getExamineTime());
                }



                if (i == tracksBeen.size()-1 ) {//这里注意值不能是size()
                    // The last row ends the timeline: it hides the line below, uses a 20dp icon
                    // and colours its text with title_bar.
                    view_line.setVisibility(View.INVISIBLE);
                    iv_flow_icon.getLayoutParams().height = DensityUtils.dp2px(this, 20);
                    iv_flow_icon.getLayoutParams().width = DensityUtils.dp2px(this, 20);
                    iv_flow_icon.setImageResource(R.mipmap.ic_newest_item);
                    view_line.getLayoutParams().height = DensityUtils.dp2px(this, 13);
                    view_line_top.getLayoutParams().height = DensityUtils.dp2px(this, 12);
                    tv_date.setTextColor(getResources().getColor(R.color.title_bar));
                    tv_flow_title.setTextColor(getResources().getColor(R.color.title_bar));
                }
                // The first row hides its upward line. With a single track, both the first-row and
                // last-row styling apply to the same row.
                if (i == 0) {
                    view_line_top.setVisibility(View.INVISIBLE);
                }
                // Rows are added without clearing ll_flow_item first, so each call appends to
                // whatever rows are already there.
                ll_flow_item.addView(flowItemLayout);
            }

        }

    }

    /**
     * Failures of either request are not shown. After a failed detail request, the evaluate button
     * stays disabled and the complaint tap does nothing.
     */
    @Override
    public void onHttpFailed(Throwable ex, String requestTag) {
    }
    /**
     * Shows or hides the rating panel and attaches the given animation. Callers pass
     * push_bottom_in when opening and push_bottom_out when closing.
     */
    public void showCommentLayout (boolean isShow, Animation anim){

        rl_comment_layout.setVisibility ( isShow?View.VISIBLE:View.GONE );
        rl_comment_layout.setAnimation ( anim );
    }

    /**
     * The listener value is the 0-based star index: 0..4 become scores 1..5. Score 1 is the only
     * level that shows the reason field, which the submit handler then requires.
     */
    @Override
    public void onChanged(int star) {
        // Values outside 0..4 match no case and keep the previous score, label and reason-field
        // visibility.
        switch (star){
            case 1:
                tv_satisfied_level.setText ( getResources().getString ( R.string.mywantcommentactivity_dissatisfied ) );
                tv_satisfied_level.setTag ( 2 );
                ll_very_unhappy.setVisibility ( View.GONE );
                break;
            case 2:
                tv_satisfied_level.setText ( getResources().getString ( R.string.mywantcommentactivity_basic_satisfied ) );
                tv_satisfied_level.setTag ( 3 );
                ll_very_unhappy.setVisibility ( View.GONE );
                break;
            case 3:
                tv_satisfied_level.setText ( getResources().getString ( R.string.mywantcommentactivity_satisfied ) );
                tv_satisfied_level.setTag ( 4 );
                ll_very_unhappy.setVisibility ( View.GONE );
                break;
            case 4:
                tv_satisfied_level.setText ( getResources().getString ( R.string.mywantcommentactivity_very_satisfied ));
                tv_satisfied_level.setTag ( 5 );
                ll_very_unhappy.setVisibility ( View.GONE );
                break;
            case 0:
                tv_satisfied_level.setText ( getResources().getString ( R.string.mywantcommentactivity_very_dissatisfied ) );
                tv_satisfied_level.setTag ( 1 );
                ll_very_unhappy.setVisibility ( View.VISIBLE );
                break;
        }
    }
}
