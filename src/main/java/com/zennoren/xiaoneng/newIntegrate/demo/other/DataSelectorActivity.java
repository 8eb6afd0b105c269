/*
 * Shows the string array passed in the launching intent as a list and returns the tapped entry to
 * the caller. startActivityForResult packs the array and a result code into the intent, onCreate
 * reads both back and binds the list, and onItemClick turns the tapped entry into result extras
 * before finishing.
 */
package com.zennoren.xiaoneng.newIntegrate.demo.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.lorrolor.base.NBaseActivity;

import com.zennoren.R;

/**
 * 描    述：选择数据
 */
public class DataSelectorActivity extends NBaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Static, so every instance returns the result code from the most recent
     * startActivityForResult call; the intent carries it too, for a screen restored after the
     * process was killed.
     */
    private static int resultCode;

    public static final String LIST_KEY = "LIST_KEY";
    public static final String RESULT_CODE_KEY = "RESULT_CODE_KEY";

    private String[] list;

    /**
     * The caller's onActivityResult gets requestCode as the request code and resultCode as the
     * result code, because onItemClick passes resultCode to setResult.
     */
    public static void startActivityForResult(Activity context, String[] list, int resultCode, int requestCode) {
        Intent intent = new Intent(context, DataSelectorActivity.class);
        intent.putExtra(LIST_KEY, list);
        intent.putExtra(RESULT_CODE_KEY, resultCode);
        DataSelectorActivity.resultCode = resultCode;
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = getIntent().getStringArrayExtra(LIST_KEY);
        // The intent extra wins; the static value is used only when the extra is absent.
        resultCode = getIntent().getIntExtra(RESULT_CODE_KEY, resultCode);

        ListView selectList = $(R.id.select_list);
        selectList.setAdapter(new ArrayAdapter(this, R.layout.item_select, list));
        selectList.setOnItemClickListener(this);

        $(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            if (list.length <= i) {
                return;
            }
            String currentStr = list[i];
            Intent data = new Intent();
            // Entries are split on newlines. One containing "http" gives its first line as NAME
            // and its second as URL. This test runs first, so an entry holding both "http" and
            // "template" takes this branch.
            if (currentStr.contains("http")) {
                data.putExtra("NAME", currentStr.split("\n")[0]);
                data.putExtra("URL", currentStr.split("\n")[1]);
            } else if (currentStr.contains("template")) {
                // Only the second line is kept, as templateid; the first line is dropped.
                data.putExtra("templateid", currentStr.split("\n")[1]);
            } else {
                data.putExtra("NAME", currentStr);
            }
            setResult(resultCode, data);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_data_seletor;
    }
}
