/*
 * Shows a screen whose RecyclerView lists two fixed entries taken from string resources. Tapping
 * an entry opens NewPlateOneActivity with that entry's id and name, but only while the checkbox is
 * checked; otherwise it shows a toast. Tapping the apply layout toggles the checkbox, tv_flsm
 * opens NewPlateFLSMActivity, and the left layout closes the screen. The activity registers with
 * the default EventBus in onCreate and unregisters in onDestroy, and it closes itself when an
 * EXIT_NEW message arrives.
 */
package com.zennoren.activity.tab1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.bean.NewPlateOneBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPlateZeroActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.recy_view)
    RecyclerView recy_view;
    ArrayList<NewPlateOneBean.DataBean> newPlateBeans = new ArrayList<>();
    ViewHoderAdaapters adaapters;

    @BindView(R.id.tv_flsm)
    TextView tv_flsm;
    @BindView(R.id.layout_apply)
    LinearLayout layout_apply;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_plate_zero_activity);
        // Binding must come after setContentView, because the binder searches the decor view, and
        // before initView, which uses every bound field.
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        // Matched by the unregister in onDestroy, so events stop reaching the activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where finish() is called; any message
     * other than EXIT_NEW is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == EventBusParam.EXIT_NEW) {//退出
            finish();
        }
    }

    private void initView() {
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);
        tx_title.setVisibility(View.GONE);
        layout_left.setOnClickListener(this);
        layout_main.setBackgroundColor(Color.parseColor("#ffffff"));
        recy_view.setLayoutManager(new LinearLayoutManager(this));
        tv_flsm.setOnClickListener(this);
        layout_apply.setOnClickListener(this);

        // The list data is built here rather than loaded: ids "1" and "2", with names from
        // zero_item1 and zero_item2. The adapter gets exactly these two rows, in that order.
        NewPlateOneBean newPlateOneBean = new NewPlateOneBean();//假数据

        List<NewPlateOneBean.DataBean> dataBeans = new ArrayList<>();
        NewPlateOneBean.DataBean dataBean = new NewPlateOneBean.DataBean();
        dataBean.setId("1");
        dataBean.setName(getResources().getString(R.string.zero_item1));
        dataBeans.add(dataBean);

        NewPlateOneBean.DataBean dataBeans1 = new NewPlateOneBean.DataBean();
        dataBeans1.setId("2");
        dataBeans1.setName(getResources().getString(R.string.zero_item2));
        dataBeans.add(dataBeans1);

        newPlateOneBean.setData(dataBeans);


        adaapters = new ViewHoderAdaapters(this, newPlateOneBean);
        recy_view.setAdapter(adaapters);

    }

    @Override
    public void onClick(View view) {
        // Only the three ids registered in initView reach this switch; any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_flsm:
                startActivity(new Intent(NewPlateZeroActivity.this, NewPlateFLSMActivity.class));
                break;
            case R.id.layout_apply:

                // Flips the current state, so each tap on the apply row inverts the checkbox. The
                // row listeners read this state when clicked.
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }

                break;
        }
    }

    /**
     * Inner class so its click listener can read the activity's checkbox and call startActivity.
     * Every row is read from the bean's data list by adapter position.
     */
    class ViewHoderAdaapters extends RecyclerView.Adapter {

        private NewPlateOneBean newPlateBeans;
        private Context context;

        public ViewHoderAdaapters(Activity context, NewPlateOneBean newPlateBeans) {
            this.context = context;
            this.newPlateBeans = newPlateBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHoders(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_plate_one_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((ViewHoders) holder).tv_name.setText(newPlateBeans.getData().get(position).getName());
            // The checkbox is read at click time, not bind time, so checking it later enables rows
            // that are already bound. Example: with it checked, tapping position 0 sends
            // ywlxTypeId "1" and the zero_item1 name.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkbox.isChecked()) {
                        startActivity(new Intent(NewPlateZeroActivity.this, NewPlateOneActivity.class)
                                .putExtra("ywlxTypeId", newPlateBeans.getData().get(position).getId())
                                .putExtra("name", newPlateBeans.getData().get(position).getName())
                        );

                    } else {
                        ToastHelper.show(getResources().getString(R.string.no_read_declare));
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count comes straight from the data list, so getData() must not be null when the
            // RecyclerView lays out.
            return newPlateBeans.getData().size();
        }

        /**
         * Looks up the row's views once per inflated item, so onBindViewHolder only sets text on
         * reused holders.
         */
        class ViewHoders extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private RelativeLayout layout_item;

            //constructor必须要有否则会报错
            public ViewHoders(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                layout_item = (RelativeLayout) itemView.findViewById(R.id.layout_item);
            }
        }
    }


}
