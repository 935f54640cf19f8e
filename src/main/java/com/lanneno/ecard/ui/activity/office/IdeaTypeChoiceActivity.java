/*
 * Picker that lists suggestion types from a string array and returns the one tapped. A tap sets
 * RESULT_OK with the chosen text under "type" and closes the screen; backing out returns no data.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

/**
 * 选择建议类型：点选一项后以 "type" 带回
 */
@BindContentView(R.layout.activity_idea_type_choice)
public class IdeaTypeChoiceActivity extends BackActivity {

    @BindView(id = R.id.lv_idea_type)
    private ListView lv_idea_type;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        // The same array feeds the adapter and the listener, so a row position maps to the text
        // shown in that row.
        final String[] types = getResources().getStringArray(R.array.ideatypechoiceactivity_types);
        lv_idea_type.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, types));
        lv_idea_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Tapping the second row, for example, returns types[1].
                intent.putExtra("type", types[position]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.ideatypechoiceactivity_title;
    }
}
