/*
 * Binds a list of orders to rows that show doctor, hospital, price, visit time and a
 * status-dependent set of action buttons. Taps on those buttons are routed to payment, a message
 * resend request, a comment popup, a disease report or a doctor home page. listType chooses
 * between two status schemes: 1 reads each order's status code, and any other value reads its
 * order status through bindStatus. A null final entry is drawn as a shared footer view, and each
 * button carries its row position as a tag so onClick's handlers can look the order up again.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.patientcase.DiseaseSituationSubmitActivity;

public class MyOrderListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Package-private, like fragment, serverStub and listType, so that the popup adapter, its
     * click listener and the resend task can reach it.
     */
    Activity activity;
    private OrderListEntity orderListEntity;
    /**
     * getView also compares convertView against this view, so a recycled footer is never treated
     * as an order row.
     */
    private View footerView;
    StatisticsableFragment fragment;


    ITalriroServerStub serverStub;

    /**
     * A value of 1 selects status-code buttons and the onItemBtnClick path, and other values
     * select bindStatus and handleFirstBtn. It is also sent with resend requests and passed to the
     * comment and disease-report screens.
     */
    int listType;

    public MyOrderListAdapter(Activity activity, OrderListEntity orderListEntity, StatisticsableFragment fragment,
                              ITalriroServerStub serverStub, int listType) {
        super();
        this.activity = activity;
        this.orderListEntity = orderListEntity;
        this.fragment = fragment;
        this.serverStub = serverStub;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        // A null order list counts as empty, so the list shows no rows instead of throwing.
        return orderListEntity.getOrderList() == null?0:orderListEntity.getOrderList().size();
    }

    @Override
    public Object getItem(int position) {
        return orderListEntity.getOrderList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MyOrderListAdapter$ViewHolder viewHolder;

        // a null entry at the end of the list stands for the footer row
        if (position != orderListEntity.getOrderList().size() - 1 || getItem(position) != null) {
            // A recycled footer carries no ViewHolder tag, so it is handled like a missing view
            // and a fresh row is inflated.
            if (convertView == null || convertView == footerView) {
                viewHolder = new MyOrderListAdapter$ViewHolder(this);
                convertView = LayoutInflater.from(activity).inflate(R.layout.my_order_list_item, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.doctor_name);
                viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);
                viewHolder.deptView = (TextView) convertView.findViewById(R.id.hospital_dept);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.price);
                viewHolder.statusView = (TextView) convertView.findViewById(R.id.status);
                viewHolder.detailView = (TextView) convertView.findViewById(R.id.detail);
                viewHolder.feeLabel = (TextView) convertView.findViewById(R.id.rmb_label);
                viewHolder.commentBtn = (Button) convertView.findViewById(R.id.comment_btn);
                viewHolder.complaintBtn = (Button) convertView.findViewById(R.id.complaint_btn);
                viewHolder.payBtn = (Button) convertView.findViewById(R.id.pay_btn);
                viewHolder.statusText = (TextView) convertView.findViewById(R.id.status_text);

                viewHolder.divider = convertView.findViewById(R.id.divider_padding);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyOrderListAdapter$ViewHolder) convertView.getTag();
            }

            // Only the first row hides its divider. Both states are set because a recycled view
            // may come from another position.
            if (position != 0)
                viewHolder.divider.setVisibility(View.VISIBLE);
            else
                viewHolder.divider.setVisibility(View.GONE);

            viewHolder.nameView.setText(orderListEntity.getOrderList().get(position).getDoctorName());
            viewHolder.dateView.setText(orderListEntity.getOrderList().get(position).getDeptName());
            viewHolder.deptView.setText(orderListEntity.getOrderList().get(position).getHospitalName());
            viewHolder.deptView.setVisibility(View.VISIBLE);
            // A price of "0" or an empty price shows no amount and hides the fee label. Any other
            // value is parsed with Integer.parseInt before formatting, so a non-numeric price
            // throws NumberFormatException.
            if (!"0".equals(orderListEntity.getOrderList().get(position).getPrice()) && !StringUtils.isEmpty(orderListEntity.getOrderList().get(position).getPrice())) {
                viewHolder.feeLabel.setVisibility(View.VISIBLE);
                viewHolder.priceView.setText(FormatUtils.formatPercent(Integer.parseInt(orderListEntity.getOrderList().get(position).getPrice())));
            } else {
                viewHolder.priceView.setText("");
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                viewHolder.feeLabel.setVisibility(View.INVISIBLE);
            }
            viewHolder.statusView.setText(orderListEntity.getOrderList().get(position).getStatusName());
            viewHolder.detailView.setText(FormatUtils.formatDate(orderListEntity.getOrderList().get(position).getVisitDate()) + "  " + orderListEntity.getOrderList().get(position).getTimeRange());
            // All four status widgets are hidden first because rows are recycled. The branches
            // below only turn on what the current order needs, and without this reset a row could
            // keep another order's button.
            viewHolder.commentBtn.setVisibility(View.GONE);
            viewHolder.complaintBtn.setVisibility(View.GONE);
            viewHolder.payBtn.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.GONE);

            // With listType 1 the status code decides. Code 1 shows pay, and 2 shows the complaint
            // button only when complaintState is non-zero. Codes 3 and 4 or 10 show the comment
            // button with different labels, and any other code shows the order status as plain
            // text.
            if (listType == 1) {
                if ("2".equals(orderListEntity.getOrderList().get(position).getStatusCode())) {
                    if (orderListEntity != null && orderListEntity.getOrderList() != null && orderListEntity.getOrderList().get(position) != null && orderListEntity.getOrderList().get(position).getComplaintState() == 0) {
                        viewHolder.commentBtn.setVisibility(View.GONE);
                        viewHolder.complaintBtn.setVisibility(View.GONE);

                    } else {
                        viewHolder.complaintBtn.setVisibility(View.VISIBLE);
                        viewHolder.complaintBtn.setText("病情主诉");
                    }
                } else if ("1".equals(orderListEntity.getOrderList().get(position).getStatusCode())) {
                    viewHolder.payBtn.setVisibility(View.VISIBLE); // 去支付
                    viewHolder.payBtn.setText("去支付");
                } else if ("3".equals(orderListEntity.getOrderList().get(position).getStatusCode())) {
                    viewHolder.commentBtn.setVisibility(View.VISIBLE);
                    viewHolder.commentBtn.setText("就诊评价");
                } else if ("4".equals(orderListEntity.getOrderList().get(position).getStatusCode()) || "10".equals(orderListEntity.getOrderList().get(position).getStatusCode())) {
                    viewHolder.commentBtn.setVisibility(View.VISIBLE);
                    viewHolder.commentBtn.setText("复诊预约");
                } else {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(orderListEntity.getOrderList().get(position).getOrderStatus());
                }
            } else {
                bindStatus(viewHolder, orderListEntity.getOrderList().get(position), position);
            }

            // The tags hold the row position, which is the only link onClick's handlers have back
            // to the order. They are rewritten on every bind so a recycled button never points at
            // its old row.
            viewHolder.commentBtn.setTag(position);
            viewHolder.complaintBtn.setTag(position);
            viewHolder.payBtn.setTag(position);

            // One listener, this adapter, serves every row, and onClick tells the buttons apart by
            // view id.
            viewHolder.commentBtn.setOnClickListener(this);
            viewHolder.complaintBtn.setOnClickListener(this);
            viewHolder.payBtn.setOnClickListener(this);
        } else {
            // The footer is inflated once and reused for every footer row. The list may hand it
            // back as convertView for an order row, which then inflates a row of its own.
            if (footerView == null) {
                footerView = LayoutInflater.from(activity).inflate(
                        R.layout.common_list_footer_item, parent,
                        false);
            }
            return footerView;
        }
        return convertView;
    }
    /**
     * Parses getOrderStatus as an int, so a non-numeric status throws NumberFormatException.
     * Statuses 1, 2 and 4 reveal a button, and 3, 5, 6, 8, 9 and 11 reveal statusText with a fixed
     * label. Any other value, such as 7 or 10, leaves the four status widgets hidden as getView
     * left them.
     */
    private void bindStatus(MyOrderListAdapter$ViewHolder holder, OrderEntity orderEntity, int pos) {
        switch (Integer.parseInt(orderEntity.getOrderStatus())) {
            case 1:
                holder.complaintBtn.setVisibility(View.VISIBLE);   // 病情主诉
                holder.complaintBtn.setText("病情主诉");
                break;
            case 2:
                holder.commentBtn.setVisibility(View.VISIBLE);
                holder.commentBtn.setText("患者评价");
                break;
            case 3:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已取消");
                break;
            case 4:
                holder.commentBtn.setVisibility(View.VISIBLE);
                holder.commentBtn.setText("复诊预约");
                break;
            case 5:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("未就诊");
                break;
            case 6: // 已停诊
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已停诊");
                break;
            case 8: // 退费成功
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("退费成功");
                break;

            case 9: // 退费失败
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("退费失败");
                break;

            case 11: // 退费申请中
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("退费申请中");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // What the comment button does depends on listType, while the complaint and pay buttons
        // each have a single handler. For example, a comment tap with listType 2 goes to
        // handleFirstBtn.
        switch (view.getId()) {
            case R.id.comment_btn:
                if (listType == 1) {
                    onItemBtnClick(view);
                } else {
                    handleFirstBtn(view);
                }
                break;
            case R.id.complaint_btn:
                openDiseaseSubmit(view);
                break;
            case R.id.pay_btn:
                onItemBtnClick(view);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the tapped row's order status, not its status code. Status 1 starts a resend task, 2
     * opens the visit-comment popup, 4 or 10 opens the doctor's home page, and any other value
     * does nothing.
     */
    private void handleFirstBtn(View view) {
        int pos = (Integer) (((Button) view).getTag());
        String status = orderListEntity.getOrderList().get(pos).getOrderStatus();
        if ("1".equals(status)) { // 重发信息
            String orderId = orderListEntity.getOrderList().get(pos).getOrderId();
            MyOrderListAdapter$sendOrderNotice orderNotice = new MyOrderListAdapter$sendOrderNotice(this, activity, orderId);
            orderNotice.execute();
        } else if ("2".equals(status)) {
            showCommentDialog(orderListEntity.getOrderList().get(pos).getOrderId(), listType);
        } else if ("4".equals(status) || "10".equals(status)) {////复诊预约
            openDoctorHome(orderListEntity.getOrderList().get(pos));
        }
    }
    /**
     * Serves listType 1 comment taps and every pay tap, keyed on the status code. Code 1 opens
     * payment, 2 starts a resend, 3 opens the comment popup, 4 or 10 opens the doctor home page,
     * and other codes do nothing.
     */
    public void onItemBtnClick(View v) {
        int index = (Integer) (((Button) v).getTag());
        String status = orderListEntity.getOrderList().get(index).getStatusCode();
        if ("1".equals(status)) { // 去支付
            startPayActivity(orderListEntity.getOrderList().get(index));
        } else if ("2".equals(status)) { // 重发信息
            String orderId = orderListEntity.getOrderList().get(index).getOrderId();
            MyOrderListAdapter$sendOrderNotice orderNotice = new MyOrderListAdapter$sendOrderNotice(this, activity, orderId);
            orderNotice.execute();
        } else if ("3".equals(status)) { // 评价
            showCommentDialog(orderListEntity.getOrderList().get(index).getOrderId(), listType);
        } else if ("4".equals(status) || "10".equals(status)) {
            openDoctorHome(orderListEntity.getOrderList().get(index));
        }
    }

    public void openDiseaseSubmit(View view) {
        int index = (Integer) (((Button) view).getTag());
        String status = orderListEntity.getOrderList().get(index).getStatusCode();
        String ostatus = orderListEntity.getOrderList().get(index).getOrderStatus();
        // Mirrors the status part of the complaint button's visibility rule: status code 2 on list
        // type 1, and order status 1 otherwise. A tap opens the report screen only for those
        // statuses.
        if ((listType == 1 && "2".equals(status)) ||
                (listType != 1 && "1".equals(ostatus))) {
            activity.startActivity(
                    DiseaseSituationSubmitActivity.createOrderIntent(activity,
                            orderListEntity.getOrderList().get(index).getOrderId(),
                    orderListEntity.getOrderList().get(index).getPatientId(),
                    orderListEntity.getOrderList().get(index).getHospitalId(), listType,
                    2));
        }
    }

    private void startPayActivity(OrderEntity orderInfo) {

        // The price string becomes an Integer here, so an empty or non-numeric price throws
        // NumberFormatException before the pay screen opens.
        Intent intent = AppointmentPayChannelActivity.createIntent(activity,
                orderInfo.getHospitalId(), orderInfo.getOrderId(),
                Integer.valueOf(orderInfo.getPrice()),
                orderInfo.getDoctorName(),
                orderInfo.getDoctorPhoto());
        fragment.startActivityForResult(intent, 65025);
    }

    private void openDoctorHome(OrderEntity orderEntity) {
        // Copies the order's doctor, hospital and department fields into a brief entity, while the
        // intent for the screen is built from the doctor id alone.
        DoctorBriefEntity doctorBriefEntity = new DoctorBriefEntity();
        doctorBriefEntity.setHospitalId(orderEntity.getHospitalId());
        doctorBriefEntity.setHospitalName(orderEntity.getHospitalName());
        doctorBriefEntity.setDoctorTitle(orderEntity.getDoctorTitle());
        doctorBriefEntity.setDoctorGrade(orderEntity.getDoctorGrade());
        doctorBriefEntity.setDoctorPhoto(orderEntity.getDoctorPhoto());
        doctorBriefEntity.setDeptId(orderEntity.getDeptId());
        doctorBriefEntity.setDeptName(orderEntity.getDeptName());
        doctorBriefEntity.setDoctorId(orderEntity.getDoctorId());
        doctorBriefEntity.setDoctorName(orderEntity.getDoctorName());
        Department lastedDepartment = new Department();
        lastedDepartment.setId(orderEntity.getDeptId());
        lastedDepartment.setName(orderEntity.getDeptName());
        fragment.startActivity(DoctorHomeActivity.createIntent(activity, doctorBriefEntity.getDoctorId()));
    }

    private void showCommentDialog(String orderId, int type) {
        // The popup adapter styles the last label separately, and the click listener acts on
        // positions 0 and 1 only. The cancel label must therefore stay last, and the two answers
        // must keep this order.
        final String[] arrComment = new String[]{
                "是，我已就诊",
                "否，我未就诊",
                "取消"
        };
        // Each call builds a new popup. The listener holds on to the popup so it can dismiss it
        // after any tap.
        PopWindowDialog mCommentDialog = new PopWindowDialog(activity, new MyOrderListAdapter$1(this, arrComment));
        mCommentDialog.getHeaderView().setVisibility(View.VISIBLE);
        mCommentDialog.getListView().setOnItemClickListener(new MyOrderListAdapter$2(this, orderId, type, mCommentDialog));
    }
}
