/*
 * Lists countries and regions read from a raw JSON resource and returns the code of the one
 * tapped. initView reads the file through readAreaCodes, sorts the shared list with
 * PinyinComparator and gives it to AreaCodeAdapter, which reads that same list for every row. The
 * sort must come before rows are drawn, because the letter headers rely on rows with the same
 * letter being next to each other.
 */
package com.zennoren.activity.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.country.GsonImpl;
import com.zennoren.country.PinyinComparator;
import com.zennoren.country.SortModel;
import com.zennoren.parameter.IntentParameter;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 选择国家和地区: the countries and regions of res/raw/area_code.json, sorted by their letter; a tap
 * returns RESULTCODE_3 with the String extra "code" (digits, no "+").
 */
public class AreaCodeActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Shared by the click listener and the adapter. A position means the same entry to both,
     * because the list is filled and sorted once in initView and not changed after that.
     */
    List<SortModel> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_code_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        initView();
    }

    private void initView() {
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);
        tx_title.setText(getResources().getString(R.string.area_code_title));

        // Arrays.asList returns a fixed-size list, so its entries are copied into this ArrayList
        // rather than used directly.
        list.addAll(readAreaCodes());
        Collections.sort(list, new PinyinComparator());
        listview.setAdapter(new AreaCodeAdapter());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The code is passed as stored, without the "+" that the row shows in front of it.
                intent.putExtra("code", list.get(position).getCode());
                setResult(IntentParameter.RESULTCODE_3, intent);
                finish();
            }
        });
    }

    /**
     * Reads the whole resource into memory in 4096-byte chunks, decodes it as UTF-8 and parses it
     * as a JSON array of SortModel. try-with-resources closes the stream. On an IOException it
     * logs the error and returns an empty list, which leaves the screen empty.
     */
    private List<SortModel> readAreaCodes() {
        try (InputStream in = getResources().openRawResource(R.raw.area_code)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Arrays.asList(new GsonImpl().toObject(out.toString("UTF-8"), SortModel[].class));
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
        }
    }

    /**
     * Each row shows its letter above it when it is the first of that letter.
     */
    class AreaCodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; every view in the row is set below, so a reused row keeps
            // nothing from its earlier entry.
            if (convertView == null) {
                convertView = View.inflate(AreaCodeActivity.this, R.layout.area_code_item, null);
            }
            SortModel model = list.get(position);
            TextView tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            tv_letter.setText(model.getSortLetters());
            // The letter shows on the first row and wherever the letter differs from the row
            // above. Example: rows A, A, B show a letter on rows 0 and 2 only.
            tv_letter.setVisibility(position == 0
                    || !model.getSortLetters().equals(list.get(position - 1).getSortLetters())
                    ? View.VISIBLE : View.GONE);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(model.getName());
            ((TextView) convertView.findViewById(R.id.tv_code)).setText("+" + model.getCode());
            return convertView;
        }
    }
}
