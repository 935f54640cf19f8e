/*
 * Shows the user's message list and marks messages read. On load, the list presenter is asked for
 * messages. Its success comes back through onHttpSucceed, where the JSON result becomes a new
 * adapter for the ListView. Clicking a row stores its position and id, then opens one of two
 * detail screens for a result. A RESULT_OK return sends a read request, and when that succeeds the
 * stored row is flagged as viewed and the list redrawn. Both presenters report to this one
 * listener, so the tag string is all that separates their callbacks.
 */
package com.lanneno.ecard.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MessageListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.MessageListBean;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.MessageListPresenter;
import com.lanneno.ecard.http.mvp.presenter.MessageReadPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MessageListPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.MessageReadPresenterImpl;
import com.lanneno.ecard.ui.activity.MyAppointmentDetailsActivity;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.List;

@BindContentView(R.layout.activity_my_message)
public class MyMessageActivity extends BackActivity implements OnBaseHttpListener, MessageListAdapter.OnMessageItemClick {

    /**
     * Filled through the BindView annotation rather than findViewById; it receives the adapter
     * built in onHttpSucceed.
     */
    @BindView( id = R.id.lv_my_message )
    private ListView lv_my_message;

    private MessageListPresenter mMessageListPresenter;
    private MessageReadPresenter mReadPresenter;
    /**
     * Stays null until the first list response arrives; the read-tag branch of onHttpSucceed works
     * on the rows it holds.
     */
    private MessageListAdapter messageListAdapter;

    @Override
    public void onLoad( Bundle savedInstanceState ) {
        super.onLoad( savedInstanceState );
        // FLAG_LAYOUT_NO_LIMITS is passed as both arguments, letting the window's layout extend
        // beyond the system bar bounds.
        setFullScreen( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
        initData();
    }

    private void initData() {
        // Each presenter gets this activity as both context and listener, so list and read results
        // land in the same two callbacks.
        mMessageListPresenter = new MessageListPresenterImpl( this, this );
        mReadPresenter = new MessageReadPresenterImpl( this, this );
        // The person value is fetched with index 3 as it stands; the MESSAGE_LIST tag routes the
        // response to the first branch of onHttpSucceed.
        mMessageListPresenter.getMessageList( CommPersonMsg.getPerosnMsg( this, 3 ), TagEnumUtils.MESSAGE_LIST.getStatenum() );
    }

    @Override
    public View addRightView() {
        TextView tv = new TextView( this );
        tv.setTextSize( TypedValue.COMPLEX_UNIT_SP, 16 );
        tv.setText( R.string.mymessageactivity_right_title );
        tv.setTextColor( 0xffffffff );
        tv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Sends an empty notice id with the MESSAGE_READED tag, so its success takes the
                // same branch as a single-message read.
                mReadPresenter.setMessageRead( "", TagEnumUtils.MESSAGE_READED.getStatenum() );
            }
        } );

        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mymessageactivity_title;
    }


    @Override
    public void onHttpSucceed( ResponseBean resultBean, String tag ) {
        // Compares the tag string itself, so a tag matching neither constant is ignored silently.
        if ( tag.equals( TagEnumUtils.MESSAGE_LIST.getStatenum() ) ) {
            System.out.println( resultBean.getResult().toString()+"消息列表" );
            // The result object is turned back into its string form and parsed as a JSON array of
            // MessageListBean.
            List< MessageListBean > messageList = GsonUtils.json2List( resultBean.getResult().toString(), MessageListBean.class );
            // Each list response builds a fresh adapter that replaces any earlier one; the click
            // listener is attached after setAdapter.
            messageListAdapter = new MessageListAdapter( this, messageList );
            lv_my_message.setAdapter( messageListAdapter );
            messageListAdapter.setOnMessageItemClick( this );
        } else if ( tag.equals( TagEnumUtils.MESSAGE_READED.getStatenum() ) ) {
            // Uses the position stored by onMessageClick to set isView to 1 on that row, then
            // notifies the adapter so the row is redrawn.
            messageListAdapter.getDataList().get( mMesagePosition ).setIsView( 1 );
            if ( messageListAdapter != null ) {
                messageListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHttpFailed( Throwable throwable, String tag ) {
        // Every failure, list or read, shows the throwable's message with "!!" appended as a short
        // toast.
        T.showShort( this, throwable.getMessage() + "!!" );
    }


    /**
     * Id of the last clicked message, sent to the read presenter once its detail screen returns
     * RESULT_OK.
     */
    private String mNoticeId;
    /**
     * Holds -1 until a row is clicked; afterwards it is the adapter position of the last clicked
     * message.
     */
    private int mMesagePosition = -1;

    @Override
    public void onMessageClick( int pos, MessageListBean bean ) {
        mMesagePosition = pos;
        mNoticeId = bean.getId();
        // Types 1 to 5 inclusive open the work item detail, with a bean carrying only the object
        // id. Any other type, for example 0 or 6, opens the appointment detail with the type and
        // object id as extras.
        if ( bean.getType() >= 1 && bean.getType() <= 5 ) {
            Intent intent = new Intent( this, WorkItemDetailActivity.class );
            intent.putExtra( "already", false );
            MyWorkItemBean itemBean = new MyWorkItemBean();
            itemBean.setId( bean.getObjectId() );
            intent.putExtra( "workBean", itemBean );
            // Request code 0 is the one onActivityResult checks, and both branches use it.
            startActivityForResult( intent, 0 );
        } else {
            Intent intent = new Intent( this, MyAppointmentDetailsActivity.class );
            intent.putExtra( "msg", true );
            intent.putExtra( "msgType", bean.getType() );
            intent.putExtra( "DETAIL_ID", bean.getObjectId() );
            startActivityForResult( intent, 0 );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        if ( requestCode == 0 ) {
            // Only a RESULT_OK return marks the message read; any other result code leaves it
            // unread and the row unchanged.
            if ( resultCode == RESULT_OK ) {
                mReadPresenter.setMessageRead( mNoticeId, TagEnumUtils.MESSAGE_READED.getStatenum() );
            }
        }
    }

    @Override
    public void finish() {
        // Reports RESULT_OK to the caller on every exit, whatever happened on this screen.
        setResult( RESULT_OK );
        super.finish();
    }

}
