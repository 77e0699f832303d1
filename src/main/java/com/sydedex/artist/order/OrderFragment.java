/*
 * Lists orders page by page for one of four modes, chosen through the "mode" argument set in
 * newInstance. loadData sends an order-list request with the mode's state filter and the current
 * cursor; the reply arrives on the event bus, getOrderList drops replies whose state does not
 * match this mode, and loadMore either starts the list or appends to it. mIsRequest keeps
 * scroll-to-bottom and pull-to-refresh from starting overlapping loads. Row buttons either open a
 * shipment dialog for pending orders or start a shipment lookup, then an express lookup, that ends
 * in a web page.
 */
package com.sydedex.artist.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.order.adapter.OrderAdapter;
import com.sydedex.artist.person.UserActivity;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexDisplayUtil;
import com.sydedex.core.util.SydedexStringUtil;
import com.sydedex.core.util.SydedexTimeUtil;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.core.widget.DividerItemDecoration;
import com.sydedex.core.widget.SydedexDialog;
import com.sydedex.core.widget.listener.OnRcvScrollListener;
import com.sydedex.event.DeliveEvent;
import com.sydedex.protocol.common.Order;
import com.sydedex.protocol.common.ShipMent;
import com.sydedex.protocol.request.RQExpress;
import com.sydedex.protocol.request.RQOrderList;
import com.sydedex.protocol.request.RQPostShipment;
import com.sydedex.protocol.request.RQShipment;
import com.sydedex.protocol.respones.RPExpress;
import com.sydedex.protocol.respones.RPOrderList;
import com.sydedex.protocol.respones.RPPostShipment;
import com.sydedex.protocol.respones.RPShipment;
import com.squareup.otto.Subscribe;

@HYLayout(R.layout.fragment_order_layout)
public class OrderFragment extends BaseFragment {

    /**
     * Mode values; each selects the state filter used in both loadData and getOrderList.
     */
    public static final int ALL = 0;
    public static final int WAIT_PAY = 1;
    public static final int WAIT_DELIVER = 2;
    public static final int WAIT_SIGN = 3;
    private int mode;

    @HYView(R.id.rv_list)
    RecyclerView rv_list;

    @HYView(R.id.flush)
    SwipeRefreshLayout flush;

    LinearLayoutManager linearLayoutManager;

    OrderAdapter orderAdapter;

    /**
     * Paging cursor taken from the last reply; null means the next load fetches the first page.
     */
    String after;

    /**
     * Page size, sent as a string in every order-list request.
     */
    private String limit = "10";

    /**
     * True while an order-list request is outstanding; loadMore and handleError clear it.
     */
    boolean mIsRequest;

    /**
     * Latest shipment dialog, read by its own confirm button and by getDelive to fill in fields.
     */
    SydedexDialog dialog;

    /**
     * Carrier type received from a DeliveEvent; it must be non-empty before a shipment can be
     * posted.
     */
    String type;

    /**
     * Set only by a tap on a processing order's button, so getExpress opens the tracking page only
     * for a lookup the user started.
     */
    boolean isClick = false;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance, and this line would
        // then throw.
        mode = getArguments().getInt("mode");
        initRecycleView();
        loadData();

    }

    public void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        orderAdapter = new OrderAdapter(getActivity()) {

            @Override
            public void onHYBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onHYBindViewHolder(holder, position);
                final OrderHolder orderHolder = (OrderHolder) holder;
                Order order = orderAdapter.getList().get(position);
                // Only "pending" and "processing" rows get a click listener here; other states
                // keep whatever the superclass bound.
                switch (order.getShipment_state()) {
                    case "pending":
                        // The row index is stored in the tag so the shared listener can find its
                        // order when clicked.
                        orderHolder.btn_right.setTag(position);
                        orderHolder.btn_right.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // p indexes the adapter list as it stands at click time, not at
                                // bind time.
                                final int p = SydedexStringUtil.toInt(v.getTag().toString());
                                // The dialog's confirm listener posts the shipment, and the second
                                // listener opens the carrier picker; getDelive later writes the
                                // chosen carrier into the dialog's et_name field.
                                dialog = SydedexDialog.build(new SydedexDialog.Builder(mContext).title(getResources().getString(R.string.deliver)).manClickListerner(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null) {
                                            EditText editText = (EditText) dialog.getmBuilder().getmView().findViewById(R.id.et_num);
                                            String number = editText.getText().toString();
                                            // Both the typed tracking number and a carrier type
                                            // are required; otherwise a toast asks for them and
                                            // nothing is sent.
                                            if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(type)) {
                                                showLoadingDialog();
                                                // Sends the order id, carrier type, tracking number
                                                // and the current UTC time; postShipment handles the
                                                // reply.
                                                ApiClient.getInstance().postShipment(RQPostShipment.build(orderAdapter.getList().get(p).getId(), type, number, SydedexTimeUtil.getUtcTime()));
                                            } else {
                                                SydedexToastUtil.showShoreToast(getActivity(), R.string.deliver_empty);
                                            }
                                        }
                                    }
                                }).
                                        grilClickListerner(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                UserActivity.launchDeliver(getActivity());
                                            }
                                        }
                                ).deliver(true)).show();
                            }
                        });
                        break;

                    case "processing":
                        orderHolder.btn_right.setTag(position);
                        orderHolder.btn_right.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                final int p = SydedexStringUtil.toInt(v.getTag().toString());
                                showLoadingDialog();
                                // The flag is set before the request so the express reply chained
                                // from getShipment opens the page.
                                isClick = true;
                                ApiClient.getInstance().getShipment(RQShipment.build(orderAdapter.getList().get(p).getId()));
                            }
                        });
                        break;
                }
            }
        };

        orderAdapter.setMode(mode);
        rv_list.setAdapter(orderAdapter);
        // Rows are separated by a 15dp light-grey divider.
        rv_list.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, SydedexDisplayUtil.dp2Px(getActivity(), 15), Color.parseColor("#f5f5f5")));
        rv_list.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // Loads the next page only when no request is running and a cursor exists; before
                // the first reply after is null, so reaching the bottom then does nothing.
                if (!mIsRequest && !TextUtils.isEmpty(after)) {
                    mIsRequest = true;
                    loadData();
                }
            }
        });

        flush.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!mIsRequest) {
                    // Resetting the cursor and the list makes the next reply rebuild from the
                    // first page.
                    after = null;
                    orderAdapter.setList(null);
                    mIsRequest = true;
                    loadData();
                } else {
                    // A load is already running, so the spinner is stopped and no second request
                    // is sent.
                    flush.setRefreshing(false);
                }
            }
        });

    }

    public void loadData() {
        // Set here as well so a direct call, such as the first load from onViewCreated, also
        // blocks overlapping loads.
        mIsRequest = true;
        switch (mode) {
            case ALL:
                // ALL sends no state filter. For example, WAIT_DELIVER with no cursor yet sends
                // (null, null, "10", "ship_processing").
                ApiClient.getInstance().getOrderList(RQOrderList.build(null, after, limit, null));
                break;
            case WAIT_PAY:
                ApiClient.getInstance().getOrderList(RQOrderList.build(null, after, limit, "ship_pending"));
                break;
            case WAIT_DELIVER:
                ApiClient.getInstance().getOrderList(RQOrderList.build(null, after, limit, "ship_processing"));
                break;
            case WAIT_SIGN:
                ApiClient.getInstance().getOrderList(RQOrderList.build(null, after, limit, "completed"));
                break;
        }
    }

    @Subscribe
    public void getOrderList(RPOrderList rpOrderList) {
        // The reply's state must match this mode's filter; a "ship_pending" reply reaching a
        // WAIT_DELIVER fragment is ignored and leaves mIsRequest unchanged.
        switch (mode) {
            case ALL:
                if (rpOrderList.getState() == null) {
                    loadMore(rpOrderList);
                }
                break;
            case WAIT_PAY:
                if ("ship_pending".equals(rpOrderList.getState())) {
                    loadMore(rpOrderList);
                }
                break;
            case WAIT_DELIVER:
                if ("ship_processing".equals(rpOrderList.getState())) {
                    loadMore(rpOrderList);
                }
                break;
            case WAIT_SIGN:
                if ("completed".equals(rpOrderList.getState())) {
                    loadMore(rpOrderList);
                }
                break;
        }

    }

    public void loadMore(RPOrderList rpOrderList) {
        flush.setRefreshing(false);
        // A null list means this reply is the first page, either the first load or one that
        // follows a refresh that cleared the list.
        if (orderAdapter.getList() == null && mIsRequest) {
            //返回数据为空则显示空数据布局
            if (rpOrderList.getData() == null || rpOrderList.getData().size() == 0) {
                orderAdapter.setHeadImageRes(R.mipmap.icon_search_faile);
                orderAdapter.setHeadText(getString(R.string.empty_order));
                orderAdapter.showHead();
                orderAdapter.hideFooter();
                orderAdapter.notifyDataSetChanged();
                // The early return skips the shared tail, so the flag is cleared here.
                mIsRequest = false;
                return;
            }
            //有数据时隐藏HeadView
            orderAdapter.hideHead();
            orderAdapter.setList(rpOrderList.getData());
            // A non-empty next link means more pages exist; the reply's after cursor is kept for
            // the following load.
            if (!TextUtils.isEmpty(rpOrderList.getPaging().getNext())) {
                orderAdapter.showFooter();
            } else {
                orderAdapter.hideFooter();
            }
            // The cursor is kept even when next is empty; onBottom only checks whether after is
            // empty.
            after = rpOrderList.getPaging().getCursors().getAfter();
        } else {
            // Any later page is appended to the list already shown.
            orderAdapter.hideHead();
            // Appends the page; a page without data adds nothing.
            if (rpOrderList.getData() != null)
                orderAdapter.getList().addAll(rpOrderList.getData());
            if (!TextUtils.isEmpty(rpOrderList.getPaging().getNext())) {
                orderAdapter.showFooter();
            } else {
                orderAdapter.hideFooter();
            }
            after = rpOrderList.getPaging().getCursors().getAfter();
        }
        // One full refresh covers the head, footer and list changes made above.
        orderAdapter.notifyDataSetChanged();
        mIsRequest = false;
    }

    @Subscribe
    public void getDelive(DeliveEvent deliveEvent) {
        // The type is stored even when no dialog is open, so a later confirm can still use it.
        type = deliveEvent.getType();
        if (dialog != null) {
            EditText editText = (EditText) dialog.getmBuilder().getmView().findViewById(R.id.et_name);
            editText.setText(deliveEvent.getDelive());
        }
    }

    @Subscribe
    public void postShipment(RPPostShipment rpPostShipment) {
        // Hides the loading indicator and dismisses the dialog, then confirms success with a
        // toast.
        hideLoadingDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        SydedexToastUtil.showShoreToast(getActivity(), R.string.deliver_success);
    }

    @Subscribe
    public void getShipment(RPShipment rpShipment) {
        // Only the first shipment of the order is used for the express lookup; an empty list ends
        // the chain with a toast.
        if (rpShipment.getList().size() > 0) {
            ApiClient.getInstance().getExpress(RQExpress.build(rpShipment.getList().get(0).getNumber(), rpShipment.getList().get(0).getType()));
        } else {
            hideLoadingDialog();
            SydedexToastUtil.showShoreToast(getActivity(), R.string.empty_deliver);
        }
    }

    @Subscribe
    public void getExpress(RPExpress rpExpress) {
        // The loading indicator is hidden for every express reply, but the page opens only when
        // isClick is set, and the flag is then reset.
        hideLoadingDialog();
        if (isClick) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "物流信息");
            bundle.putString("url", rpExpress.getUrl());
            UserActivity.launchWeb(getActivity(), bundle);
            isClick = false;
        }
    }

    @Subscribe
    public void handleError(SydedexErrorHandler sydedexErrorHandler) {
        // Handles only order-list errors: clearing mIsRequest lets the next scroll or refresh load
        // again, and the footer and spinner are reset.
        if (sydedexErrorHandler.getClassName().equals(RQOrderList.class.getSimpleName())) {
            handleError(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage());
            mIsRequest = false;
            orderAdapter.hideFooter();
            flush.setRefreshing(false);
        }
    }


    @Override
    public String getTitle() {
        // The same title is returned for every mode.
        return getString(R.string.all_order);
    }

    /**
     * The mode is passed in arguments so onViewCreated can read it back with getArguments.
     */
    public static Fragment newInstance(int mode) {
        Fragment f = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        f.setArguments(bundle);
        return f;
    }
}
