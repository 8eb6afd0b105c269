/*
 * Loads one approval by id, shows it in the same form as the add screen, and sends updates or a
 * deletion through AddApprovalActivity's static helpers. initView reads the id and, when it is
 * present, fetches the record with httpApprovalInfo, which fills the text fields and the ports
 * array. PortAdapter shows the ports as a two-column grid and writes taps back into that array,
 * which btn_next turns into the passPort string. putId adds the id to every request, so fetch,
 * update and delete all name the same record.
 */
package com.zennoren.activity.tab3;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.bean.ApprovalDetailBean;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.ToastHelper;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批详情 of the String extra "id": the same form as the add screen, filled by URL_APPROVAL_INFO,
 * with the ports as boxes in recy_view. btn_next saves, btn_delete_approval deletes after asking;
 * either posts APPROVAL_REFRESH and closes the screen.
 */
public class ApprovalDetailActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.layout_right)
    RelativeLayout layout_right;
    @BindView(R.id.approvalNo)
    EditText approvalNo;
    @BindView(R.id.localLicence)
    EditText localLicence;
    @BindView(R.id.edt_hkLicence)
    EditText edt_hkLicence;
    @BindView(R.id.edt_amLicence)
    EditText edt_amLicence;
    @BindView(R.id.tv_time_start)
    TextView tv_time_start;
    @BindView(R.id.mainDriverName)
    EditText mainDriverName;
    @BindView(R.id.tv_time_end)
    TextView tv_time_end;
    @BindView(R.id.recy_view)
    RecyclerView recy_view;
    @BindView(R.id.btn_temp)
    Button btn_temp;
    @BindView(R.id.edt_driverName1)
    EditText edt_driverName1;
    @BindView(R.id.edt_driverName2)
    EditText edt_driverName2;
    @BindView(R.id.btn_delete_approval)
    Button btn_delete_approval;
    @BindView(R.id.edt_shanghao)
    EditText edt_shanghao;
    @BindView(R.id.edt_ncdw)
    EditText edt_ncdw;

    /**
     * Set once in initView; null when the extra is missing, and JSONObject.put with a null value
     * leaves the id key out of later requests.
     */
    String id;
    /** Which of AddApprovalActivity.PORTS are chosen. */
    boolean[] ports = new boolean[AddApprovalActivity.PORTS.length];
    /**
     * Reads and writes ports; created with the activity, before any view is bound.
     */
    PortAdapter portAdapter = new PortAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_detail_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        initView();
    }

    private void initView() {
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);
        tx_title.setText(getResources().getString(R.string.approval_detail_title));
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();
        tv_time_start.setOnClickListener(this);
        tv_time_end.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_delete_approval.setOnClickListener(this);
        // Seven ports in two columns make four rows, the last holding one box.
        recy_view.setLayoutManager(new GridLayoutManager(this, 2));
        recy_view.setNestedScrollingEnabled(false);
        recy_view.setAdapter(portAdapter);

        id = getIntent().getStringExtra("id");
        // Without an id the form stays empty, and a save still goes to the update URL.
        if (id != null) {
            httpApprovalInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_time_start:
            case R.id.tv_time_end:
                AddApprovalActivity.pickDate(this, (TextView) v);
                break;
            case R.id.btn_next:
                String passPort = "";
                // Unlike the add screen, the names come from the PORTS string resources in PORTS
                // order, e.g. ports 0 and 3 give their two names joined by a comma.
                for (int i = 0; i < ports.length; i++) {
                    if (ports[i]) {
                        passPort += (passPort.length() > 0 ? "," : "") + getString(AddApprovalActivity.PORTS[i]);
                    }
                }
                if (AddApprovalActivity.checkData(this, approvalNo, mainDriverName, tv_time_start, tv_time_end)) {
                    JSONObject jsonObject = AddApprovalActivity.approvalJson(this, passPort, approvalNo, localLicence, edt_hkLicence, edt_amLicence,
                            mainDriverName, edt_driverName1, edt_driverName2, tv_time_start, tv_time_end, edt_shanghao, edt_ncdw);
                    // The id is what makes the same set of fields an update of an existing record.
                    putId(jsonObject);
                    // On success this screen closes and APPROVAL_REFRESH is posted, as after an
                    // add.
                    AddApprovalActivity.httpApproval(this, Apis.URL_APPROVAL_UPDATE, jsonObject, R.string.approval_update_success);
                }
                break;
            case R.id.btn_delete_approval:
                deleteApproval();
                break;
        }
    }

    /**
     * Adds this approval's id to a request; returns the same object.
     */
    private JSONObject putId(JSONObject jsonObject) {
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Asks first, as the log-out does; only "yes" deletes.
     */
    private void deleteApproval() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Transparent));
        View contentView = View.inflate(this, R.layout.dialog_view_normal, null);
        builder.setView(contentView);
        ((TextView) contentView.findViewById(R.id.tv_1)).setText(getResources().getString(R.string.approval_delete_0));
        ((TextView) contentView.findViewById(R.id.tv_2)).setText(getResources().getString(R.string.approval_delete));
        Button btn_no = (Button) contentView.findViewById(R.id.btn_no);
        Button btn_yes = (Button) contentView.findViewById(R.id.btn_yes);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        // The button listeners are attached after show, on views of the content layout that is
        // already displayed.
        alertDialog.show();
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // A delete carries only the common fields and the id.
                AddApprovalActivity.httpApproval(ApprovalDetailActivity.this, Apis.URL_APPROVAL_DELETE,
                        putId(AddApprovalActivity.commonJson(ApprovalDetailActivity.this)), R.string.approval_delete_success);
            }
        });
    }

    /**
     * 审批详情
     */
    private void httpApprovalInfo() {
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        // The fetch carries only the common fields and the id.
        JSONObject jsonObject = putId(AddApprovalActivity.commonJson(this));
        OkGo.post(Apis.URL_APPROVAL_INFO)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject.toString())
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        BaseHttpBean base = gson.fromJson(s, BaseHttpBean.class);
                        // The body is parsed twice: as BaseHttpBean for the code, then, only on
                        // success, as ApprovalDetailBean for the data.
                        if (base.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            ApprovalDetailBean.DataBean data = gson.fromJson(s, ApprovalDetailBean.class).getData();
                            approvalNo.setText(data.getApprovalNo());
                            localLicence.setText(data.getLocalLicence());
                            edt_hkLicence.setText(data.getHkLicence());
                            edt_amLicence.setText(data.getAmLicence());
                            mainDriverName.setText(data.getMainDriverName());
                            edt_driverName1.setText(data.getDriverName1());
                            edt_driverName2.setText(data.getDriverName2());
                            // The dates are shown as the server sends them; pickDate replaces them
                            // with yyyy-MM-dd text.
                            tv_time_start.setText(data.getExpiryStartDate());
                            tv_time_end.setText(data.getExpiryEndDate());
                            edt_shanghao.setText(data.getFirmName());
                            edt_ncdw.setText(data.getInnerUnit());
                            // A null passPort becomes "", whose split yields one empty item that
                            // matches no port. Matching is exact: a value of two port names joined
                            // by a comma checks exactly those two, and a name with a space beside
                            // the comma matches nothing.
                            List<String> chosen = Arrays.asList((data.getPassPort() == null ? "" : data.getPassPort()).split(","));
                            for (int i = 0; i < ports.length; i++) {
                                ports[i] = chosen.contains(getString(AddApprovalActivity.PORTS[i]));
                            }
                            // The adapter reads ports only when binding, so the grid has to be
                            // redrawn after the array changes.
                            portAdapter.notifyDataSetChanged();
                        } else if (base.getCode().equals(ApiResultCode.TOKEN_GUOQI)) {
                            // Same logout as the add screen; this screen stays open beneath the
                            // login screen.
                            AddApprovalActivity.tokenGuoqi(ApprovalDetailActivity.this);
                        } else {
                            ToastHelper.show(base.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The form keeps what it had, which is empty on the first load.
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                    }
                });
    }

    /**
     * One box per port, checked while it is chosen.
     */
    class PortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.approval_port_item, parent, false);
            // An empty anonymous holder is enough, because the box is found by id on each bind.
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.checkbox_port);
            // The listener goes before the state is set again, as holders are reused.
            checkBox.setOnCheckedChangeListener(null);
            // Position i always shows PORTS[i], so the label and the ports index stay aligned.
            checkBox.setText(AddApprovalActivity.PORTS[position]);
            checkBox.setChecked(ports[position]);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is final and the list never reorders, so it still names the right
                    // port when the box is tapped.
                    ports[position] = isChecked;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always seven items, one per entry of PORTS.
            return ports.length;
        }
    }
}
