/*
 * Composite search box that inflates item_seach_layout into this LinearLayout and forwards user
 * actions to two optional listeners. Typing, the search icon and the keyboard's search action all
 * end in OnSearchClicked.onSearch, with typing gated by mIsAutoSearch. Taps on the input or on the
 * hint text go to OnSearchGetFocus. Setters restyle the inner views, two methods post delayed
 * focus requests that open the keyboard through KeyBoardUtils, and getSearchIndex reads the typed
 * text for callers that search on demand.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.utils.KeyBoardUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.fk.uikitlib.base.other.T;

public class SearchView extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {
    /**
     * Defaults to true, so every edit triggers onSearch until setAutoSearch(false) is called.
     */
    private boolean mIsAutoSearch = true;
    private Context mContext;
    private RelativeLayout ll_dept_all;
    private EditText et_search_input;
    private ImageView iv_search_icon;
    private TextView tv_hint_text;
    private OnSearchClicked mOnSearchClicked;
    private OnSearchGetFocus mOnSearchGetFocus;

    public SearchView(Context context) {
        super(context);
        mContext = context;
        init(mContext);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(mContext);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        init(mContext);
    }

    /**
     * Every constructor calls this, so the child views exist before any setter runs. The layout is
     * inflated without a parent and then added as this view's only child, and this object itself
     * is registered as each listener.
     */
    private void init(Context context) {
        View contentView = View.inflate(context, R.layout.item_seach_layout, null);
        ll_dept_all = (RelativeLayout) contentView.findViewById(R.id.ll_dept_all);
        et_search_input = (EditText) contentView.findViewById(R.id.et_search_input);
        iv_search_icon = (ImageView) contentView.findViewById(R.id.iv_search_icon);
        tv_hint_text = (TextView) contentView.findViewById(R.id.tv_hint_text);
        et_search_input.setOnEditorActionListener(this);
        et_search_input.setOnClickListener(this);
        et_search_input.addTextChangedListener(this);
        tv_hint_text.setOnClickListener(this);
        iv_search_icon.setOnClickListener(this);
        addView(contentView);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, including text set from code. A null Editable is sent as an empty
        // string, and nothing happens without a listener.
        if (mOnSearchClicked!=null&&mIsAutoSearch) {
            mOnSearchClicked.onSearch(s == null ? "" : s.toString());
        }
    }

    /**
     * 是否在输入时自动搜索
     *
     * @param auto
     */
    public void setAutoSearch(boolean auto) {
        mIsAutoSearch = auto;
    }


    //设置搜索提示信息
    public void setHintText(String hint) {
        tv_hint_text.setText(hint);
    }

    //设置搜索提示信息
    public void setHintText(int resId) {
        tv_hint_text.setText(resId);
    }

    //设置搜索ICON
    public void setSearchIcon(int resId) {
        iv_search_icon.setImageResource(resId);
    }

    //设置搜索BG
    public void setSearchBg(int resId) {
        ll_dept_all.setBackgroundResource(resId);
    }

    //设置输入文字颜色
    public void setInputTextColor(int textColor) {
        et_search_input.setTextColor(textColor);
    }

    /**
     * 获取焦点开启键盘
     *
     * @param isOpen
     */
    public void openKeyBorad(boolean isOpen) {
        if (isOpen) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the UI thread. Focus and keyboard wait 1500 ms, and the focus
            // listener is told only after the keyboard request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    et_search_input.requestFocus();
                    //获取焦点后打开键盘
                    KeyBoardUtils.openKeybord(et_search_input, mContext);
                    if (mOnSearchGetFocus != null) {
                        mOnSearchGetFocus.onSearchFocus();
                    }
                }

            }, 1500);
        }
    }


    /**
     * 隐藏提示文字，显示输入框
     * 可选是否弹出键盘
     *
     * @param flag
     */
    public void showHintText(boolean flag) {
        // The hint and the input swap visibility at once; only the focus and keyboard request is
        // delayed, by 1000 ms.
        tv_hint_text.setVisibility(GONE);
        et_search_input.setVisibility(VISIBLE);
        if (flag) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    et_search_input.requestFocus();
                    //获取焦点后打开键盘
                    KeyBoardUtils.openKeybord(et_search_input, mContext);
                }

            }, 1000);
        }
    }


    /**
     * Returns null and calls T.showShort with the mainfragment_search string when the text is
     * missing or StringUtils.isNull reports it empty. Otherwise it returns the text as typed,
     * untrimmed.
     */
    public String getSearchIndex(Context context) {
        String et_search_info = null;
        if (et_search_input.getText() == null) {
            T.showShort(context, context.getResources().getString(R.string.mainfragment_search));
        } else {
            if (StringUtils.isNull(et_search_input.getText().toString())) {
                T.showShort(context, context.getResources().getString(R.string.mainfragment_search));
            } else {
                et_search_info = et_search_input.getText().toString();

            }
        }
        return et_search_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps on the input and on the hint text report focus the same way; only the icon
            // starts a search.
            case R.id.et_search_input:
                if (mOnSearchGetFocus != null) {
                    mOnSearchGetFocus.onSearchFocus();
                }
                break;
            case R.id.tv_hint_text:
                if (mOnSearchGetFocus != null) {
                    mOnSearchGetFocus.onSearchFocus();
                }
                break;
            case R.id.iv_search_icon:
                //搜索
                if (mOnSearchClicked != null) {
                    // The icon searches whatever mIsAutoSearch is set to and passes the raw text,
                    // which may be empty.
                    mOnSearchClicked.onSearch(et_search_input.getText().toString());
                }
                break;
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the IME search action or a hardware search key; event is null for a plain
        // IME action, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            if (mOnSearchClicked != null) {
                mOnSearchClicked.onSearch(v.getText().toString());
            }
            // Returns true even with no listener, which consumes the action. Other actions return
            // false so the editor handles them normally.
            return true;
        }
        return false;
    }

    public void setOnSearchClicked(OnSearchClicked onSearchClicked) {
        mOnSearchClicked = onSearchClicked;
    }

    public void setOnSearchGetFocus(OnSearchGetFocus onSearchGetFocus) {
        mOnSearchGetFocus = onSearchGetFocus;
    }


    /**
     * Receives the keyword from typing, from the search icon or from the keyboard's search action.
     */
    public interface OnSearchClicked {
        void onSearch(String keyword);
    }

    /**
     * Called from taps on the input or the hint text, and after openKeyBorad focuses the input.
     */
    public interface OnSearchGetFocus {
        void onSearchFocus();
    }
}
