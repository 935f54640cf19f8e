/*
 * Title-bar activity base whose onLoad does nothing, leaving setup to subclasses.
 */
package com.lanneno.ecard.base;

import android.os.Bundle;

/**
 * 带标题栏(含搜索框)的Activity基类
 */
public abstract class BasicActivity extends BaseTitleBarActivity {

    @Override
    public void onLoad(Bundle savedInstanceState) {
    }
}
